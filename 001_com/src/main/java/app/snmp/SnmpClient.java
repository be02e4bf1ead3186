/*
 * Holds an SNMP target of host, port and read community, and fetches single values through
 * SnmpGetObserver, whose constructor sends the Get and waits for the reply before its value is
 * read. One fetchValue overload uses the fields set by setTarget and stores its result in a field.
 * The other takes every setting as an argument and keeps nothing between calls.
 */
package app.snmp;

import java.io.File;
import java.io.IOException;

import com.ixravik.rmi.StatefulNode;

import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;

/**
 * Reads single values over SNMP with the SnmpGetObserver.
 */

public class SnmpClient {

    static String cachedValue = null;
	private String oid = null;
	private String community = null;
	private String address = null;
	private String value = null;
	private String label = null;
	private int retries = 0;
	private String readCommunity = null;
	private String host = null;
	private int port = 0;
	private String separator = File.separator;

	/**
	 * When SnmpGetObserver.flag is nonzero, each construction flips the shared
	 * StatefulNode.enabled, which SnmpTableReader.getTable checks.
	 */
	public SnmpClient() {
        int gate = SnmpGetObserver.flag;
        boolean cycle = StatefulNode.enabled;
        if (gate != 0) {
            StatefulNode.enabled = !cycle;
        }
	}

	public void configure(String address, String community, int retries,
			String oid) {

		this.address = address;
		this.community = community;
		this.retries = retries;
		this.oid = oid;
	}

	/**
	 * Must be called before the one-argument fetchValue, which builds its context from these
	 * fields; until then host is null and port is 0.
	 */
	public void setTarget(String host, String readCommunity, int port) {
		this.host = host;
		this.readCommunity = readCommunity;
		this.port = port;
	}

	/**
	 * Fetch value from the configured target.
	 */
	public String fetchValue(String oid) {

		try {

			SnmpGetObserver sgo = new SnmpGetObserver(
					new SnmpContext(host, port), readCommunity, oid);
			varbind vb = (varbind) sgo.getValue();
			// The observer leaves a null varbind when its update rejected the response or never
			// ran, and that becomes a null result; otherwise the value's text form is returned.
			value = vb == null ? null : vb.getValue().toString();
		}

		catch (IOException ioe) {
			// On an I/O or PDU failure the field is left unchanged, so the method returns the
			// previous fetch's value, or null before any fetch.
			ioe.printStackTrace();
		}

		catch (PduException pex) {
			pex.printStackTrace();
		}

		return value;

	}

	public String fetchValue(String host, int port, String readCommunity,
			String oid) {

		// A local rather than the field, so this overload returns null on failure and leaves the
		// other overload's stored value untouched.
		String value = null;

		try {

			SnmpGetObserver sgo = new SnmpGetObserver(
					new SnmpContext(host, port), readCommunity, oid);
			varbind vb = (varbind) sgo.getValue();
			value = vb == null ? null : vb.getValue().toString();
		}

		catch (IOException ioe) {
			ioe.printStackTrace();
		}

		catch (PduException pex) {
			pex.printStackTrace();
		}

		return value;

	}
}
