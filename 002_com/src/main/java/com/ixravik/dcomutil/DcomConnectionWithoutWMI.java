/*
 * Finds the domain, user name and password for one remote host as soon as it is constructed.
 * loadConfiguration turns a host name into its address and reads a properties file through
 * DataReadC. By the value of one key there, it takes one of two paths. One path reads a second
 * properties file and a per-host user store through XMLPassReader. The other takes an account from
 * the first file but prefers a per-host entry from the store. Results are exposed only through the
 * getters and stay null when loading stops early, with errors going to the console or to Swing
 * error dialogs.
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

import javax.swing.JOptionPane;


public class DcomConnectionWithoutWMI {
    String host   = null;
    String domain = null;
    String username = null;
    String password = null;

    /**
     * Configuration is loaded inside the constructor, so the getters already hold their final
     * values when it returns.
     */
    public DcomConnectionWithoutWMI(String host) {
        this.host = host;
        loadConfiguration();
    }

    public String getDomain() {
        return domain;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    private void loadConfiguration() {
        try {
            // The catch absorbs the exception a null host would raise here, so printing does not
            // stop loading.
            System.out.println(host.toLowerCase());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A host that fails the check is replaced by its resolved address text, so the later
        // user-store lookup is keyed by that text; if resolution fails, the host is kept as given.
        if ((host != null) && (!isValidIpv4(host))) {
            try {
                host = InetAddress.getByName(host).getHostAddress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Properties properties = null;
        File file;

        String id;

        try {
            file = new File(decodeString(""));
            properties = new Properties();

            // A failed load prints the message and returns, leaving domain, username and password
            // null.
            properties.load(new DataReadC().openInputStream(file));
        } catch (Exception e) {
            System.out.println(decodeString("") + e.toString());
            return;
        }

        // A missing key makes trim throw, and the exception leaves the constructor.
        id = properties.getProperty(decodeString("")).trim();

        if (!(id.equals(decodeString("")))) {
        	Properties configurationFile = null;
            try {
                file = new File(decodeString(""));
                configurationFile = new Properties();

                // On a failed load the message is printed and reading goes on with the properties
                // object as it stands.
                configurationFile.load(new DataReadC().openInputStream(file));
            } catch (Exception e) {
                System.out.println(decodeString("") + e.toString());
            }

            configurationFile.getProperty(decodeString(""));
            configurationFile.getProperty(decodeString(""));
            configurationFile.getProperty(decodeString(""));

            XMLPassReader dcp = null;

            try {
                dcp = new XMLPassReader();

                dcp.loadUsersFromFile(decodeString(""), 0);
            } catch (Exception e) {
                // The dialog blocks until dismissed; the lookup below then still runs on whatever
                // the reader holds.
                JOptionPane.showMessageDialog(null, decodeString("") +
                                              e.getMessage(), decodeString(""),
                                              JOptionPane.ERROR_MESSAGE);
            }
            HashMap users = null;
            String aunt = null;
            String pwd = null;
            // A host with no entry makes get return null and the chained call throw, and the empty
            // catch then leaves both values null.
            try {
            users = dcp.getUsers();

            aunt =
                            ((DcomUser) (users.get(host))).getUserName();
            pwd = ((DcomUser) (users.get(host))).getPassword();
            } catch( Exception e ) {
            }
            // One non-null value is enough to enter. Domain is set before the trims, so a null
            // value makes its trim throw into the dialog while domain, and possibly username, are
            // already set.
            if (aunt != null || pwd != null) {
                try {
                    domain = decodeString("");
                    username = aunt.trim();
                    password = pwd.trim();
                } catch (Exception e) {
                    JOptionPane.showMessageDialog(null, decodeString("") +
                                                  e.getMessage(), decodeString(""),
                                                  JOptionPane.ERROR_MESSAGE);
                    e.printStackTrace();
                }
            }
        }
   else {
            // This path takes the domain and a fallback account straight from the first properties
            // file.
            domain = properties.getProperty(decodeString(""));
            String configUser = properties.getProperty(decodeString(""));
            String configPassword = properties.getProperty(decodeString(""));
            properties.getProperty(decodeString(""));
        
        
        XMLPassReader dcp = null;

try {
    dcp = new XMLPassReader();

dcp.loadUsersFromFile(decodeString(""), 0);
} catch (Exception e) {
    JOptionPane.showMessageDialog(null, decodeString("") + e.getMessage(), decodeString(""), JOptionPane.ERROR_MESSAGE);
}

String aunt = null,aut = null;

// As in the other path, a host with no entry leaves both stored values null, because the exception
// is swallowed.
try {
   
   HashMap users = dcp.getUsers();
    

    aunt = ((DcomUser)(users.get(host))).getUserName();
    aut = ((DcomUser)(users.get(host))).getPassword();
} catch( Exception e ) {
    }

// With neither configured value present the method returns here, so even a stored per-host user is
// ignored and username and password stay null.
if (configUser == null && configPassword == null) {
    return;
}

// without a stored user for this host the configured account is used
if (aunt == null) {
    // Calling trim on a null configured value throws into the dialog, and username may already be
    // set when password fails.
    try {
        username = configUser.trim();
        password = configPassword.trim();
    } catch (Exception e ) { 
        JOptionPane.showMessageDialog(null, decodeString("") + e.getMessage(), decodeString(""), JOptionPane.ERROR_MESSAGE);
        e.printStackTrace(); }
} else {
    // Stored per-host values are used untrimmed, unlike in the other path.
    try {
        username = aunt;
        password = aut;
    } catch (Exception e ) { 
        JOptionPane.showMessageDialog(null, decodeString("") + e.getMessage(), decodeString(""), JOptionPane.ERROR_MESSAGE);
        e.printStackTrace(); }
}

        }

        return;
    }

    /**
     * Returns true only when the tokenizer, splitting on the delimiter set given here, yields
     * exactly four tokens and each parses to an integer from 0 to 255; any parse failure returns
     * false.
     */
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

	/**
	 * XORs each character with one of five constants chosen by its index modulo 5; index 7, for
	 * example, uses 50. Running the result through again restores the input, since XOR with the
	 * same value cancels.
	 */
	private static String decodeString(String s)
	{
		char value[] = s.toCharArray();
		int i = 0,
		len = value.length;

		for (; i < len; i++) {
			value[i] = (char) (value[i]^
					((i % 5 == 0) ? 47 : (i % 5 == 1) ? 23 : (i % 5 == 2) ? 50 : (i % 5 == 3) ? 92 : 123)
					);
		}

		return new String(value);
	}

}
