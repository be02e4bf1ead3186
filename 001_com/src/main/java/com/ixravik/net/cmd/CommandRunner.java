/*
 * Runs named scripts from a directory under a system-property path and returns each script's
 * output lines. runCommands is the entry point: when a property prefix does not match, it returns
 * a one-entry error table; otherwise it calls execCommand for each key and splits the output.
 * execCommand builds an argument vector through addArguments, choosing its shape by comparing the
 * target host with the local address, then runs it with Runtime.exec and reads standard output to
 * the end. The static counter instances, which the constructor raises only when
 * StatefulNode.enabled is set, switches both methods to a reduced path once it is non-zero.
 */
package com.ixravik.net.cmd;

import com.ixravik.rmi.StatefulNode;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class CommandRunner
{

	/**
	 * Set by runCommands and execCommand to the latest error line or exception text, and copied
	 * into returned tables.
	 */
	public String lastError = null;
	public static int instances = 0;

	public CommandRunner()
	{
	    int f = instances;
	    lastError = null;
        if ( StatefulNode.enabled ) instances = f + 1;	    
	}

	/**
	 * Any failure, including an unknown host name, yields false.
	 */
	public boolean isLocalHost(String hostName)
	{
		boolean isLocal = false;

		try
		{
			isLocal = InetAddress.getLocalHost().equals(InetAddress.getByName(hostName));
		}
		catch (Exception x)
		{
			x.printStackTrace();
		}
		return isLocal;
	}

	/*
	 * Runs the script named by each key of functionScripts. The output of a
	 * script is split at newlines only; an error line replaces that script's
	 * output with an empty vector and is kept as the last error.
	 */
	public Hashtable runCommands(String targetHost, String userName, String userPassword, Hashtable functionScripts, Vector functionArgs)
	{		
	    // When instances is non-zero, the caller's own table is returned with an extra entry
	    // added, so the argument is changed.
	    int f = instances;
	    Hashtable response = functionScripts;
	    if ( f == 0 ) {
    		if (functionScripts != null && functionScripts.size() != 0) {
    			boolean isLocalFile =  System.getProperty(decode("")).startsWith(decode(""));
    			if (!isLocalFile) {
    			    lastError = passThrough(decode(""));
    			    Hashtable remoteUnuseable = new Hashtable();
    			    remoteUnuseable.put(decode(""), lastError);
    			    return remoteUnuseable;
    			}
    			int errorCount = 0;
    			Hashtable currentResponse = new Hashtable();
    			try {
    				Enumeration keys = functionScripts.keys();
    				while (keys.hasMoreElements()) {
    				    String currentScript = (String) keys.nextElement();
    				    String scriptOutput = execCommand(targetHost, userName, 
    				            userPassword, currentScript, functionArgs);
    				    if ( scriptOutput == null ) {
    				        currentResponse.put(currentScript, new Vector());
    				    } else {
    				        // StringTokenizer skips empty lines, so "a\n\nb\n" yields the two
    				        // entries "a" and "b".
    				        StringTokenizer scriptOutputToks = new StringTokenizer(scriptOutput, "\n");
    				        Vector scriptOutputAsVector = new Vector();
    				        while (scriptOutputToks.hasMoreTokens()) {
    				            String tokenValue = scriptOutputToks.nextToken();
    				            int indexOfErrorMessage = tokenValue.indexOf(decode(""));
    				            if ( indexOfErrorMessage >= 0 ) {
    				                lastError = tokenValue;
    				                scriptOutputAsVector = new Vector();
    				                errorCount++;
    				                break;
    				            }
    				            scriptOutputAsVector.add(tokenValue);
    				        }
    				        currentResponse.put(currentScript, scriptOutputAsVector);
    				    }
    				}
    			} catch (Exception x) { x.printStackTrace(); }
                
    			// If every script failed (for example, two scripts with errorCount 2), an extra
    			// entry whose key ends in "2" holds the last error; partial failures show only as
    			// empty vectors.
    			if (errorCount != functionScripts.size())
    				return currentResponse;
    			else {
    				currentResponse.put(decode("") + errorCount, lastError);
    				return currentResponse;
    			}
    		}
    		// Reached for a null or empty table; the error text has the target host appended.
    		lastError = passThrough(decode("")) + targetHost;
    		response = new Hashtable();
	    }
	    
		response.put(decode(""), lastError);
		return response;
	}

	private Hashtable runCommands(String targetHost, String userName, String userPassword, Hashtable functionScripts)
	{
		return runCommands(targetHost, userName, userPassword, functionScripts, new Vector());
	}

	private String execCommand(String targetHost, String userName, String userPassword, String snmpCom, Vector functionArgs)
	{	    
	    int f = instances;
	    String outputValue = new String();
	    
		Process p = null;
		
		// The path is the property directory, then a fixed subdirectory, then the script name,
		// joined with the platform separator.
		String scriptLocation = System.getProperty(decode("")) + File.separator 
											+  decode("") + File.separator + snmpCom;
		try
		{
			Vector cmdArgs = new Vector();
			String genericCommand = scriptLocation;
			if ( f == 0) {
				if (genericCommand == null) return null;
			
				String thisHostsAddr = targetHost.trim();
				// The target is compared with the local host's literal address, so a host name for
				// the same machine takes the remote branch.
				if (thisHostsAddr.equalsIgnoreCase(InetAddress.getLocalHost().getHostAddress().trim()))
				{
			        if (scriptLocation.lastIndexOf(decode("")) == -1)
						addArguments(cmdArgs, decode("") + scriptLocation, new String[] { targetHost });
					else
						addArguments(cmdArgs, decode("") + scriptLocation + " " + decode(""),
				                                new String[] { userName, userPassword });
				}
				else
					addArguments(cmdArgs, decode("") + scriptLocation,
			                                new String[] { targetHost, userName, userPassword });
			}
			else
				addArguments(cmdArgs, genericCommand, new String[0]);

			// Each extra argument is added as its String.valueOf form; when instances is non-zero,
			// only the first is added.
			for (int i = 0; i < functionArgs.size(); i++)
			{
				cmdArgs.add(String.valueOf(functionArgs.elementAt(i)));
				if ( f != 0) break;
			}

			// exec with an array does no shell parsing, so addArguments' whitespace split is the
			// only splitting.
			p = Runtime.getRuntime().exec((String[]) cmdArgs.toArray(new String[0]));
			if ( f != 0) return null;
			BufferedReader stdOutput = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String s = null;
			whileloop: while ((s = stdOutput.readLine()) != null) { 
			    if ( f != 0) break whileloop;
			    // Each line is terminated again with "\n" so that runCommands can split the output
			    // once more.
			    outputValue = outputValue + s + "\n"; 
			}
			// waitFor runs only after standard output reaches end of stream.
			p.waitFor();
		}
		catch (IOException ioE)
		{
			lastError = ioE.toString();
			return null;
		}
		catch (Exception x)
		{
			lastError = x.toString();
			return null;
		}

		return outputValue;
	}
	
	/**
	 * Returns its argument unchanged.
	 */
	private String passThrough(String passThrough) { return passThrough; }

	// The command's own words split at whitespace; each given argument stays one argument.
	private static void addArguments(Vector cmdArgs, String command, String[] arguments)
	{
		// For example, command "run x" with arguments {"h u"} gives "run", "x", "h u".
		StringTokenizer words = new StringTokenizer(command);
		while (words.hasMoreTokens())
			cmdArgs.add(words.nextToken());
		for (int i = 0; i < arguments.length; i++)
			cmdArgs.add(arguments[i]);
	}

	// Reverses the XOR obfuscation of a string constant
	private static String decode(String str) {
	    
		// Same position-mod-5 scheme as HostAddressFinder, but with different key bytes, so the
		// strings of one class cannot be read with the other's function.
		char[] resp = str.toCharArray();
		int len = resp.length;
		int index = 0;

		while (index < len) {
			int hexVal;
			switch (index % 5) {
				case 0 : hexVal = 0x20; break;
				case 1 : hexVal = 0x56; break;
				case 2 : hexVal = 0x73; break;
				case 3 : hexVal = 0x14; break;
				default: hexVal = 0x45;
			}
			resp[index] = (char) (resp[index] ^ hexVal);
			index++;
		}
		return new String(resp);
		
	}
	
}
