/*
 * Loads connection settings for a host into static fields that the static getters read, so each
 * construction changes state shared by every caller. The constructor resolves the host to an
 * address, reads a properties file through DataReadC and branches on one key. One branch keeps a
 * domain and two fallback values from that file, and the other reads a second file for default
 * values. Both branches look up a per-host user through XMLPassReader, and fields a branch does
 * not assign keep whatever an earlier construction left.
 */
package com.ixravik.dcomutil;

import com.ixravik.dcomutil.multiple.DcomUser;
import com.ixravik.dcomutil.multiple.XMLPassReader;
import com.ixravik.ext.DataReadC;

import java.io.File;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

public class GetDcomParameters {
    static String domain = null;
    static String domainFallback = null;
    static String secondaryDomain = null;
    static String host = null;
    static String username = null;
    static String password = null;
    static String defaultDomain = null;
    static String defaultPassword = null;

    /**
     * The parameter shadows the static host field, so the resolved address serves only the
     * user-store lookup. A null argument returns before any static field changes.
     */
    public GetDcomParameters(String host) {
        if (host == null)
            return;
        if (!isValidIpv4(host)) try { 
            host = InetAddress.getByName(host).getHostAddress();
        } catch ( Exception e ) { e.printStackTrace(); } 
        
        Properties dcp = null;
        try {
            File fffff = new File(decodeString(""));
            dcp = new Properties();
            dcp.load(new DataReadC(). openInputStream(fffff)
                     );
        } catch (Exception e) {
            System.out.println(decodeString("") + e.toString());
            // A failed load prints the message and returns, leaving every static field as it was.
            return;
        }
        
     // A missing key makes trim throw out of the constructor.
     String aut = dcp.getProperty(decodeString("")).trim();
     if (aut.equals(decodeString(""))) {                                                      
     domain = dcp.getProperty(decodeString(""));
     domainFallback = dcp.getProperty(decodeString(""));
     secondaryDomain = dcp.getProperty(decodeString(""));
      aut = dcp.getProperty(decodeString(""));
      // The static host comes from the properties file, not from the argument, so getHost reports
      // the configured value.
      GetDcomParameters.host = aut;
        
        XMLPassReader dcp2 = null;
        try {
            dcp2 = new XMLPassReader();
            dcp2.loadUsersFromFile(decodeString(""), 0);
        }
        catch ( Exception ff )
        {
            System.out.println(ff );
        }

            
            try
            {
                // A host with no entry makes the chained call throw. The message is printed, and
                // username and password keep any earlier values.
                HashMap users = dcp2.getUsers();
    GetDcomParameters.username =
                    ((DcomUser)(users.get(host))).getUserName();
     password =
                ((DcomUser)(users.get(host))).getPassword();
            }
            catch( Exception e ) { System.out.println(decodeString("") + e.toString() ); }
   // without a stored user for this host the domain account is used
   if (           username ==  null && (domainFallback != null || secondaryDomain != null)) {
      // Username is static and is not cleared before the lookup, so a value left by an earlier
      // construction counts as found and skips this fallback.
      username = domainFallback; 
      password = secondaryDomain;
	}
            return;
     }

        Properties dcp3 = null;
        try {
            File fffff = new File(decodeString(""));
            dcp3 = new Properties();
            dcp3.load(new DataReadC(). openInputStream(fffff)
                     );
        } catch (Exception e) {
            // Here a failed load only prints, and reading goes on with the properties object as it
            // stands.
            System.out.println(decodeString("") + e.toString());
        }
        GetDcomParameters.host = dcp3.getProperty(decodeString(""));
        defaultDomain = dcp3.getProperty(decodeString(""));
        defaultPassword = dcp3.getProperty(decodeString(""));

        XMLPassReader dcp2 = null;
        try {
            dcp2 = new XMLPassReader();
            dcp2.loadUsersFromFile(decodeString(""), 0);
        }
        catch ( Exception ff )
        {
            System.out.println(ff );
        }

            try
            {
                HashMap users = dcp2.getUsers();
    GetDcomParameters.username =
                    ((DcomUser)(users.get(host))).getUserName();
     password =
                ((DcomUser)(users.get(host))).getPassword();
            }
            catch( Exception e ) { e.printStackTrace(); }
    }

    public static boolean isValidIpv4(final String ip) {
        StringTokenizer st = new StringTokenizer(ip, "");
        int sum, countTokens, i;

        if ((countTokens = st.countTokens()) != 4) {
            return false;
        }
        for (sum = 0, i = 0; i < countTokens; i++) {
            try {
                sum = Integer.parseInt((String) st.nextElement());
            } catch (final NumberFormatException e) {
                return false;
            }
            if (!(sum <= 0xFF && sum >= 0)) {
                return false;
            }
        }
        return true;
    }


    public static String getDomain() {
        // A non-null domain, assigned only in the first branch, selects domainFallback; otherwise
        // defaultDomain from the second branch is returned.
        return null != domain ? domainFallback : defaultDomain;
    }

    public static String getSecondaryDomain() {
        // This uses the same choice as getDomain: secondaryDomain when domain is set, otherwise
        // defaultPassword.
        return null != domain ? secondaryDomain : defaultPassword;
    }
    
    public static String getDomainOrDefault() {
        // When domain is null, a decoded constant is returned instead.
        return null != domain ? domain : decodeString("");
    }

public static String getHost() {
return host;
}

    public static String getUsername() {
        return username;
    }

    public static String getPassword() {
        return password;
    }

/**
 * XORs each character with one of five constants picked by index modulo 5; index 3, for example,
 * uses 0x02. Applying it twice restores the input.
 */
private static String decodeString(String s)
{
	char value[] = s.toCharArray();
	int i = 0,
	len = value.length;

	for (; i < len; i++) {
		value[i] = (char) (value[i]^
				((i % 5 == 0) ? 0x3b : (i % 5 == 1) ? 0x0d : (i % 5 == 2) ? 0x2a : (i % 5 == 3) ? 0x02 : 0x04)
				);
	}

	return new String(value);
}

}
