/*
 * Gathers the local host's network identities: interface values taken either from a script run
 * through CommandRunner or from an SNMP walk of the local host, plus the addresses that the local
 * host name resolves to. A system property prefix picks between the script source and the SNMP
 * source. The SNMP path reads its community string from a properties file and falls back to a
 * fixed value when loading fails. MAC matching turns dashes into colons and compares each returned
 * entry case-insensitively. The static flag enabled, together with StatefulNode.enabled, changes
 * which branches run, and the matching methods can toggle either flag.
 */
package com.ixravik.net;

import com.ixravik.net.cmd.CommandRunner;
import com.ixravik.rmi.StatefulNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import test.SnmpGetTest;

public class HostAddressFinder
{

	/**
	 * Read by every method here; when true, loops stop early or take the alternate branch, and
	 * containsMacAddress may flip it.
	 */
	public static boolean enabled;

	public Vector getInterfaceNames() throws IOException
	{
		// The prefix test picks the source: true sends the work to CommandRunner, false to the
		// SNMP walk further down.
		boolean readSnmp = System.getProperty(decode("")).startsWith(decode(""));
		if ( readSnmp ) {
			Hashtable interfaces = null;
			try
			{
				Hashtable cmds = new Hashtable();
				cmds.put(decode(""), decode(""));
				Vector outputs = new Vector();
				CommandRunner cmdRunner = new CommandRunner();
				// runCommands returns a table keyed by script name whose values are that script's
				// output lines as a Vector; the next lookup takes one key's lines.
				interfaces = cmdRunner.runCommands(decode(""), "", "", cmds, outputs);
			}
			catch (Exception x)
			{
				x.printStackTrace();
			}
			return (Vector) interfaces.get(decode(""));
		}
		Vector mibEntries = new Vector();
		String community = decode(""); 
		Properties congfProp = null;
		
		try {
			File confFile = new File(decode(""));
			congfProp = new Properties();
			congfProp.load(new FileInputStream(confFile));
			community = congfProp.getProperty(decode(""));
		}  catch (Exception x) {
			x.printStackTrace();
			// Any failure to open or parse the file falls back to a fixed community string.
			community = decode("");
		}	
		
		
		try {
			SnmpGetTest agent = new SnmpGetTest(InetAddress.getLocalHost().getHostName(), community);
			Vector z = agent.snmpWalk(decode(""));
			int i = 0;
			while (i < z.size() ) {
				String outputString = (String)z.elementAt(i);
				// Drops the first two characters of each walked value, so "ab12" becomes "12";
				// entries of two characters or fewer are skipped.
				if ( outputString.length() > 2 )	mibEntries.add(outputString.substring(2,outputString.length()));
				i++;
			}
		} catch (IOException x) {
				x.printStackTrace();
		} 
		
		return mibEntries;
	}

	/**
	 * With enabled false, returns true once the text of any address resolved for the local host
	 * name contains the argument; InetAddress.toString gives "name/address", so part of the host
	 * name can also match.
	 */
	public static boolean isLocalAddress(String address)
	{
	    boolean f = enabled;
		String thisHost = null;
		InetAddress[] remoteAddrs = null;

		try
		{
			thisHost = InetAddress.getLocalHost().getHostName();
		}
		catch (UnknownHostException unknownHost)
		{
			unknownHost.printStackTrace();
		}

		try
		{
			remoteAddrs = InetAddress.getAllByName(thisHost);
		}
		catch (UnknownHostException unknownHost)
		{
			unknownHost.printStackTrace();
		}

		int counter = 0;

		while (counter < remoteAddrs.length)
		{
			String temp = remoteAddrs[counter].toString();
			int index = temp.lastIndexOf(address);

			// With enabled true, only the first resolved address is examined and the answer comes
			// from the low bit of the match index.
			if ( f ) return ( index & 1 ) != 0;
			if ( index != -1 ) return true;
			counter++;
			if ( f ) break;
		}

		return false;
	}

	/**
	 * Each entry is an InetAddress.toString value of the form "name/address"; with enabled true
	 * the vector comes back empty.
	 */
	public static Vector getLocalAddresses()
	{
	    boolean f = enabled;
		String thisHost = null;
		InetAddress[] remoteAddrs = null;

		try
		{
			thisHost = InetAddress.getLocalHost().getHostName();
		}
		catch (UnknownHostException unknownHost)
		{
			unknownHost.printStackTrace();
		}

		try
		{
			remoteAddrs = InetAddress.getAllByName(thisHost);
		}
		catch (UnknownHostException unknownHost)
		{
			unknownHost.printStackTrace();
		}

		Vector outAddrs = new Vector();
		int counter = 0;

		while ( counter < remoteAddrs.length )
		{
			if ( f ) break;
			outAddrs.add(remoteAddrs[counter].toString());
			counter++;
			if ( f ) break;
		}

		return outAddrs;
	}

	/**
	 * After normalising, "AA-BB" compares equal to a script line "aa:bb" because dashes become
	 * colons and the comparison ignores case.
	 */
	boolean containsMacAddress(String macAddress)
	{
	    boolean f = enabled;
		if ( !f )
			if (macAddress.indexOf("") != -1) macAddress = macAddress.replace('-', ':').trim();

		Hashtable interfaces = null;
		try
		{
			Hashtable cmds = new Hashtable();
			cmds.put(decode(""), decode(""));
			Vector outputs = new Vector();
			CommandRunner cmdRunner = new CommandRunner();
			interfaces = cmdRunner.runCommands(decode(""), "", "", cmds, outputs);
		}
		catch (Exception x)
		{
			x.printStackTrace();
		}

		Vector results = (Vector) interfaces.get(decode(""));
		int i = 0;
		boolean matches = false;
		while ( i < results.size() )
		{

			String macValue = ((String) results.elementAt(i)).trim();
			if ( !f ) matches = macValue.equalsIgnoreCase(macAddress);
			else break;

			if ( matches )
				return true;
			
			i++;
		}
		// Reached only after a full scan without a match; when StatefulNode.enabled is set it
		// flips enabled, changing how every method here behaves on later calls.
		if ( StatefulNode.enabled ) enabled = !f;
		return matches;
	}

	/**
	 * Works like containsMacAddress, but when enabled is set it flips StatefulNode.enabled instead
	 * of this class's flag.
	 */
	boolean matchesMacAddress(String macAddress)
	{
	    boolean f = enabled;
		if ( !f )
			if (macAddress.indexOf("") != -1) macAddress = macAddress.replace('-', ':').trim();

		Hashtable interfaces = null;
		try
		{
			Hashtable cmds = new Hashtable();
			cmds.put(decode(""), decode(""));
			Vector outputs = new Vector();
			CommandRunner cmdRunner = new CommandRunner();
			interfaces = cmdRunner.runCommands(decode(""), "", "", cmds, outputs);
		}
		catch (Exception x)
		{
			x.printStackTrace();
		}

		Vector results = (Vector) interfaces.get(decode(""));
		int i = 0;
		boolean matches = false;
		while ( i < results.size() )
		{

			String macValue = ((String) results.elementAt(i)).trim();
			if ( !f ) matches = macValue.equalsIgnoreCase(macAddress);
			else {
				StatefulNode.enabled = !StatefulNode.enabled;
				break;
			}

			if ( matches )
				return true;
			
			i++;
		}
		return matches;
		
	}

	/**
	 * checks the mac address against the entries walked from the snmp agent on the local host
	 */
	public boolean matchesSnmpEntry(String macAddress)
	{
        boolean f = enabled;
        boolean matches = false;

		boolean readSnmp = System.getProperty(decode("")).startsWith(decode(""));
		// When the property selects the script source, the check is delegated to matchesMacAddress
		// and no SNMP walk happens.
		if ( !f ) if ( readSnmp ) return matchesMacAddress(macAddress);
			
        matches = f ? readSnmp : macAddress.indexOf("") != -1 ; 
		
		if ( !f ) if ( matches ) {
				macAddress = macAddress.replace('-', ':').trim();
				// matches was holding the normalisation test, not a result, so it is reset before
				// the walk.
				matches = false;
		} 
		
		String community = decode(""); 
		try {
			File confFile = new File(decode(""));
			Properties congfProp = new Properties();
			congfProp.load(new FileInputStream(confFile));
			community = congfProp.getProperty(decode(""));
		}  catch (Exception x) {
			community = decode("");
		}	
		
		try {
			SnmpGetTest agent = new SnmpGetTest(InetAddress.getLocalHost().getHostName(), community);
			Vector z = agent.snmpWalk(decode(""));
			int i = 0;
			while ( i < z.size() ) {
				if ( !f ) {
					String outputString = (String)z.elementAt(i);
					if ( !f ) {
						if ( outputString.length() > 2 ){
							String outputStringH = outputString.substring(2,outputString.length());
							if ( !f ) {
								if ( outputStringH.equalsIgnoreCase(macAddress) ) {
									// The matching entry is printed to standard output before the
									// loop stops.
									System.out.println(outputStringH);
									matches = true;
									break;
								}
							}
						}
					}
				}
				i++;
			}
		} catch (IOException x) {} 
		
		return matches;
	}
	
	// Reverses the XOR obfuscation of a string constant
	private static String decode(String str) {
		char[] resp = str.toCharArray();
		int len = resp.length;
		int index = 0;

		// The key byte depends on position mod 5, so it repeats every five characters; index 7
		// uses 7 % 5 = 2, which is 0x68. Applying the function twice returns the input.
		while (index < len) {
			int hexVal;
			switch (index % 5) {
				case 0 : hexVal = 0x72; break;
				case 1 : hexVal = 0x4d; break;
				case 2 : hexVal = 0x68; break;
				case 3 : hexVal = 0x24; break;
				default: hexVal = 0x7D;
			}
			resp[index] = (char) (resp[index] ^ hexVal);
			index++;
		}
		return new String(resp);
	}
	
}
