/*
 * Copies fields of version 6 IP packets into a row of named columns: matches accepts IPPackets
 * whose version is 6, and process clears the shared values table and refills it under the static
 * keys. getValue(String), getValue(int) and getValues read the table as stored, with no
 * conversion. Because the table is cleared before the match test, a non-IPv6 packet leaves every
 * column null.
 */
package app.capture;

import java.util.Hashtable;

import net.sourceforge.jpcap.net.EthernetPacket;
import net.sourceforge.jpcap.net.IPPacket;

public class IpV6Handler extends PacketFilter {

    public boolean matches(EthernetPacket p) {

        return (p instanceof IPPacket && ((IPPacket) p).getVersion() == 6);

    }

    /**
     * getName - returns the name of this Packet Filter
     *
     * @return String
     */
    public String getName() {

        return decode("");

    }

    public IpV6Handler() {

        kind = PacketFilter.KIND_ARP;

    }

    /**
     * getColumnNames - returns a list of columns used in the getValue() call
     *
     * @return String[]
     */
    public String[] getColumnNames() {

        return keys;

    }

    public void process(net.sourceforge.jpcap.net.EthernetPacket p) {

        values.clear();

        if (matches(p)) {

            IPPacket ip = (IPPacket) p;

            // keys[0] and keys[2] are both fixed at 6 because matches has already required version
            // 6; keys[1] is fixed at -1.
            values.put(keys[0], new Integer(6));

            values.put(keys[1], new Integer(-1));

            values.put(keys[2], new Integer(6));

            values.put(keys[3], new Integer(ip.getLength()));

            values.put(keys[4], new Integer(ip.getProtocol()));

            values.put(keys[5], new Integer(ip.getTimeToLive()));

            // The source and destination addresses are each stored twice, under keys 6 and 7 and
            // again under keys 8 and 9, from the same getter calls.
            values.put(keys[6], ip.getSourceAddress());

            values.put(keys[7], ip.getDestinationAddress());

            try {

                values.put(keys[8], ip.getSourceAddress());

            } catch (Exception e) {

                values.put(keys[8], ip.getSourceAddress());

            }

            try {

                values.put(keys[9], ip.getDestinationAddress());

            } catch (Exception e) {

                values.put(keys[9], ip.getDestinationAddress());

            }

        }
    }

    /**
     * getValue - returns a value specified by the string that was displayed in
     * the header
     *
     * @return Object
     */
    public Object getValue(String name) {

        return (values.get(name));

    }

    /**
     * Package-private, unlike getValue(String); an index outside keys returns null.
     */
    Object getValue(int i) {

        return ((i < 0 || i >= keys.length) ? null : values.get(keys[i]));

    }

    /**
     * Reads the table directly, so the row is in keys order and holds null for any column process
     * did not fill.
     */
    public Object[] getValues() {

        Object objects[] = new Object[keys.length];

        for (int i = 0; i < keys.length; i++) {

            objects[i] = values.get(keys[i]);

        }

        return (objects);
    }

    /**
     * Package-private, so classes in app.capture can read or change the current row directly.
     */
    Hashtable values = new Hashtable();

    /**
     * Ten column labels that process fills at positions 0 to 9.
     */
    private static final String[] keys = {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")

    };

    /**
     * decode -decodes obfuscated properties
     *
     * @return String
     */
    private static String decode(String theStringToDecodePlease) {

        // XORs each char with one of five constants chosen by its index mod 5; the result has the
        // same length, and decoding twice gives back the input.
        char chars[] = theStringToDecodePlease.toCharArray();

        for (int i = chars.length > 1 ? 0 : 0; i < chars.length; i++) {

            switch (i % 5) {

                case 0:

                    chars[i] = (char) (chars[i] ^ 4);

                    break;

                case 1:

                    chars[i] = (char) (chars[i] ^ 38);

                    break;

                case 2:

                    chars[i] = (char) (chars[i] ^ 124);

                    break;

                case 3:

                    chars[i] = (char) (chars[i] ^ 63);

                    break;

                default:

                    chars[i] = (char) (chars[i] ^ 86);

                    break;

            }

        }

        return new String(chars);

    }

}
