package app.capture;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import net.sourceforge.jpcap.net.EthernetPacket;
import net.sourceforge.jpcap.net.TCPPacket;

public class ConfigurableTcpHandler extends PacketFilter {

    private int port = 0;

    public boolean matches(EthernetPacket p) {

        return (p instanceof TCPPacket && (((TCPPacket) p).getSourcePort() == port || ((TCPPacket) p).getDestinationPort() == port));

    }

    /**
     * getName - returns the name of this Packet Filter
     *
     * @return String
     */
    public String getName() {

        return decode("");

    }

    public ConfigurableTcpHandler() {

        kind = PacketFilter.KIND_PORT;

        Properties properties = new Properties();

        try {

            FileInputStream fileInputStream = new FileInputStream(new File(new StringBuffer().append(System.getProperty(decode(""))).append(File.separator).append(decode("")).toString()));

            properties.load(fileInputStream);

            port = Integer.parseInt(properties.getProperty(decode("")));

        } catch (Exception e) {

            e.printStackTrace();

            // fallback port when the properties file cannot be read or parsed
            port = 66;

        }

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

                    chars[i] = (char) (chars[i] ^ 'e');

                    break;

                case 1:

                    chars[i] = (char) (chars[i] ^ 117);

                    break;

                case 2:

                    chars[i] = (char) (chars[i] ^ 46);

                    break;

                case 3:

                    chars[i] = (char) (chars[i] ^ 109);

                    break;

                default:

                    chars[i] = (char) (chars[i] ^ 59);

                    break;

            }

        }

        return new String(chars);

    }

}
