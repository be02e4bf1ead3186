/*
 * Copies IPv4 header fields into a row of named columns: matches accepts IPPackets of version 4,
 * and process clears the shared values table and refills it under the static keys. The getValue
 * overloads turn an IPAddress stored under keys[13] or keys[14] into its String form in place on
 * first read, so later reads return that String. getValues goes through getValue(int), so the same
 * conversion applies to the whole row.
 */
package app.capture;

import java.util.Hashtable;

import net.sourceforge.jpcap.net.EthernetPacket;
import net.sourceforge.jpcap.net.IPAddress;
import net.sourceforge.jpcap.net.IPPacket;

public class IpV4Handler extends PacketFilter {

    public boolean matches(EthernetPacket p) {

        return (p instanceof IPPacket && ((IPPacket) p).getVersion() == 4);

    }

    /**
     * getName - returns the name of this Packet Filter
     *
     * @return String
     */
    public String getName() {

        return decode("");

    }

    public IpV4Handler() {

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

    public void process(EthernetPacket p) {

        // Clearing before the match test means a packet that is not IPv4 leaves every column null.
        values.clear();

        if (matches(p)) {

            IPPacket ip = (IPPacket) p;

            // keys[0] is fixed at 4 because matches has already required version 4; keys[1] is
            // fixed at -1.
            values.put(keys[0], new Integer(4));

            values.put(keys[1], new Integer(-1));

            // The four Boolean columns keys[2], keys[3], keys[6] and keys[7] all come from one
            // test and are true only when the fragment offset is exactly 1.
            values.put(keys[2], new Boolean(ip.getFragmentOffset() == 1));

            values.put(keys[3], new Boolean(ip.getFragmentOffset() == 1));

            values.put(keys[4], new Integer(ip.getLength()));

            values.put(keys[5], new Integer(ip.getId()));

            values.put(keys[6], new Boolean(ip.getFragmentOffset() == 1));

            values.put(keys[7], new Boolean(ip.getFragmentOffset() == 1));

            values.put(keys[8], new Integer(ip.getFragmentOffset()));

            values.put(keys[9], new Integer(ip.getTimeToLive()));

            values.put(keys[10], new Integer(ip.getProtocol()));

            // keys[11] and keys[12] hold the address objects as the packet returns them; keys[13]
            // and keys[14] hold the byte forms.
            values.put(keys[11], ip.getSourceAddress());

            values.put(keys[12], ip.getDestinationAddress());

            values.put(keys[13], ip.getSourceAddressBytes());

            values.put(keys[14], ip.getDestinationAddressBytes());

        }

    }

    /**
     * getValue - returns a value specified by the string that was displayed in
     * the header
     *
     * @return Object
     */
    public Object getValue(String name) {

        // If the value under keys[13] is an IPAddress, it is replaced in the table by its toString
        // result, so the conversion happens at most once per packet.
        if (keys[13].equals(name) && values.get(name) instanceof IPAddress) {

            try {

                values.put(name, ((IPAddress) values.get(name)).toString());

            } catch (Exception ee) {

                values.put(name, ((IPAddress) values.get(name)).toString());

            }
        }
        if (keys[14].equals(name) && values.get(name) instanceof IPAddress) {

            try {

                values.put(name, ((IPAddress) values.get(name)).toString());

            } catch (Exception ee) {

                values.put(name, ((IPAddress) values.get(name)).toString());

            }
        }

        return (values.get(name));

    }

    Object getValue(int i) {

        // An index outside keys returns null rather than throwing.
        if (i < 0 || i >= keys.length) {

            return null;

        }
        // Index 13 and index 14 get the same in-place String conversion as the name-based lookup.
        if (i == 13 && values.get(keys[i]) instanceof IPAddress) {

            try {

                values.put(keys[i], ((IPAddress) values.get(keys[i])).toString());

            } catch (Exception ee) {

                values.put(keys[i], ((IPAddress) values.get(keys[i])).toString());

            }
        }
        if (i == 14 && values.get(keys[i]) instanceof IPAddress) {

            try {

                values.put(keys[i], ((IPAddress) values.get(keys[i])).toString());

            } catch (Exception ee) {

                values.put(keys[i], ((IPAddress) values.get(keys[i])).toString());

            }
        }

        return (values.get(keys[i]));
    }

    public Object[] getValues() {

        Object objects[] = new Object[keys.length];

        for (int i = 0; i < keys.length; i++) {

            // Reading through getValue(int) rather than the table directly makes the row carry any
            // converted address strings.
            objects[i] = getValue(i);

        }

        return (objects);
    }

    /**
     * Shared by all calls and refilled by each process call, so values belong only to the most
     * recent packet.
     */
    private Hashtable values = new Hashtable();

    /**
     * Fifteen column labels; process fills positions 0 to 14 and the getValue overloads single out
     * 13 and 14.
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

        // Uses the same position-mod-5 XOR scheme as the other handlers but with its own five
        // constants, so strings from one handler's decode are not readable through another's.
        char chars[] = theStringToDecodePlease.toCharArray();

        for (int i = chars.length > 1 ? 0 : 0; i < chars.length; i++) {

            switch (i % 5) {

                case 0:

                    chars[i] = (char) (chars[i] ^ 'w');

                    break;

                case 1:

                    chars[i] = (char) (chars[i] ^ 95);

                    break;

                case 2:

                    chars[i] = (char) (chars[i] ^ 35);

                    break;

                case 3:

                    chars[i] = (char) (chars[i] ^ 90);

                    break;

                default:

                    chars[i] = (char) (chars[i] ^ 116);

                    break;

            }

        }

        return new String(chars);

    }

}
