/*
 * Turns ICMP packets into one row of named column values: matches accepts only ICMP packets,
 * process fills the shared values table under the static keys, and the getValue overloads and
 * getValues read that table back. process clears the table only when the packet matches, so a
 * non-ICMP packet leaves the previous row in place. The column labels and type names are built by
 * decode when the class loads.
 */
package app.capture;

import java.util.Hashtable;

import net.sourceforge.jpcap.net.EthernetPacket;
import net.sourceforge.jpcap.net.ICMPPacket;

public class IcmpHandler extends PacketFilter {

    public boolean matches(EthernetPacket p) {

        return (p instanceof ICMPPacket);

    }

    /**
     * getName - returns the name of this Packet Filter
     *
     * @return String
     */
    public String getName() {

        return decode("");

    }

    public IcmpHandler() {

        kind = PacketFilter.KIND_TCP;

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

        if (matches(p)) {

            values.clear();

            ICMPPacket icmp = (ICMPPacket) p;

            // Message types past the end of typeNames are shown as their number, so with 19 names
            // type 40 gives "40" rather than an ArrayIndexOutOfBoundsException.
            if (icmp.getMessageType() >= typeNames.length) {

                values.put(keys[0], String.valueOf(icmp.getMessageType()));
            } else {

                values.put(keys[0], typeNames[icmp.getMessageType()]);

            }

            values.put(keys[1], new Integer(icmp.getMessageCode()));

            // The identifier column is filled only for types 0, 8 and 13 to 18, with keys[3] fixed
            // at -1 in that case; columns left unfilled read back as null.
            if (icmp.getMessageType() == 0 || icmp.getMessageType() == 0x08
                    || (icmp.getMessageType() >= 13 && icmp.getMessageType() <= 18)) {

                values.put(keys[2], new Integer(icmp.getId()));
                values.put(keys[3], new Integer(-1));

            }

            // Type 5 sets the flag column keys[4] to 1.
            if (icmp.getMessageType() == 5) {

                values.put(keys[4], new Integer(1));

            }

            // Types 18 and 17 (0x11) set keys[5] to 1.
            if (icmp.getMessageType() == 18 || icmp.getMessageType() == 0x11) {

                values.put(keys[5], new Integer(1));

            }

            // Types 13 (0x0D) and 14 (0x0E) set the three columns keys[6] to keys[8] to 1.
            if (icmp.getMessageType() == 0x0D
                    || icmp.getMessageType() == 0x0E) {

                values.put(keys[6], new Integer(1));
                values.put(keys[7], new Integer(1));
                values.put(keys[8], new Integer(1));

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

    public Object getValue(int i) {

        // An index outside keys returns null instead of throwing, and so does a column not filled
        // for the last packet.
        return ((i < 0 || i >= keys.length) ? null : values.get(keys[i]));

    }

    public Object[] getValues() {

        // Entries follow the order of keys, so position i lines up with getColumnNames()[i].
        Object objects[] = new Object[keys.length];

        for (int i = 0; i < keys.length; i++) {

            objects[i] = values.get(keys[i]);

        }

        return (objects);
    }

    /**
     * One table serves every packet: each matching call to process overwrites it, so callers must
     * read a packet's values before processing the next one.
     */
    private Hashtable values = new Hashtable();

    /**
     * Indexed by ICMP message type, so its 19 entries cover types 0 to 18; process falls back to
     * the number for anything higher.
     */
    private static final String[] typeNames = {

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
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")};

    /**
     * Nine column labels whose positions carry fixed meanings in process, getValue(int) and
     * getValues.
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
        decode("")

    };

    /**
     * decode -decodes obfuscated properties
     *
     * @return String
     */
    private static String decode(String theStringToDecodePlease) {

        // Each char is XORed with one of five constants chosen by its index mod 5; the output has
        // the input's length, and applying decode twice gives back the input.
        char chars[] = theStringToDecodePlease.toCharArray();

        for (int i = chars.length > 1 ? 0 : 0; i < chars.length; i++) {

            switch (i % 5) {

                case 0:

                    chars[i] = (char) (chars[i] ^ 'D');

                    break;

                case 1:

                    chars[i] = (char) (chars[i] ^ 126);

                    break;

                case 2:

                    chars[i] = (char) (chars[i] ^ 17);

                    break;

                case 3:

                    chars[i] = (char) (chars[i] ^ 28);

                    break;

                default:

                    chars[i] = (char) (chars[i] ^ 97);

                    break;

            }

        }

        return new String(chars);

    }

}
