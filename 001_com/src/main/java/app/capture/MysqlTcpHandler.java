package app.capture;

import net.sourceforge.jpcap.net.EthernetPacket;
import net.sourceforge.jpcap.net.TCPPacket;

public class MysqlTcpHandler extends PacketFilter {

    public boolean matches(EthernetPacket p) {

        return (p instanceof TCPPacket && (((TCPPacket) p).getSourcePort() == 3306 || ((TCPPacket) p).getDestinationPort() == 3306));

    }

    /**
     * getName - returns the name of this Packet Filter
     *
     * @return String
     */
    public String getName() {

        return decode("");

    }

    public MysqlTcpHandler() {

        kind = PacketFilter.KIND_PORT;

    }

    /**
     * getColumnNames - returns a list of columns used in the getValue() call
     *
     * @return String[]
     */
    public String[] getColumnNames() {

        return (null);

    }

    public void process(EthernetPacket p) {

    }

    /**
     * getValue - returns a value specified by the string that was displayed in
     * the header
     *
     * @return Object
     */
    public Object getValue(String name) {

        return (null);

    }

    public Object getValue(int i) {

        return (null);

    }

    public Object[] getValues() {

        return (null);

    }

    /**
     * decode -decodes obfuscated properties
     *
     * @return String
     */
    private static String decode(String theStringToDecodePlease) {

        char chars[] = theStringToDecodePlease.toCharArray();

        for (int i = chars.length > 1 ? 0 : 0; i < chars.length; i++) {

            switch (i % 5) {

                case 0:

                    chars[i] = (char) (chars[i] ^ '-');

                    break;

                case 1:

                    chars[i] = (char) (chars[i] ^ 22);

                    break;

                case 2:

                    chars[i] = (char) (chars[i] ^ 40);

                    break;

                case 3:

                    chars[i] = (char) (chars[i] ^ 95);

                    break;

                default:

                    chars[i] = (char) (chars[i] ^ 94);

                    break;

            }

        }

        return new String(chars);

    }

}
