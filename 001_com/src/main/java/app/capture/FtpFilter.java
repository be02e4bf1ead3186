/*
 * Selects TCP packets whose source or destination port is 20 or 21, and marks itself as a port
 * filter through kind. It collects no data, so its column and value accessors return null.
 */
package app.capture;

import net.sourceforge.jpcap.net.EthernetPacket;
import net.sourceforge.jpcap.net.TCPPacket;

public class FtpFilter extends PacketFilter {

    public FtpFilter() {
        super();
        this.kind = KIND_PORT;
    }

    public boolean matches(EthernetPacket p) {
        boolean instance = flag;
        boolean result = p instanceof TCPPacket;
        // Non-TCP packets stay false; while the shared flag is set, any TCP packet matches without
        // the port check.
        if (instance ? false : result) {
            result = (((TCPPacket) p).getSourcePort() == 20
                    || (((TCPPacket) p).getDestinationPort() == 20)
                    || (((TCPPacket) p).getSourcePort() == 21)
                    || (((TCPPacket) p).getDestinationPort() == 21));
        }
        return result;
    }

    public String getName() {
        return decode("");
    }

    public String[] getColumnNames() {
        return null;
    }

    public void process(EthernetPacket p) {
    }

    public Object getValue(String columnName) {
        return null;
    }

    public Object getValue(int i) {
        return null;
    }

    public Object[] getValues() {
        return null;
    }

	// XOR-decodes a string constant with a five-value key
	private static String decode(String line){
		char[] c = line.toCharArray();
		int i = 0;
		while (i < c.length) {
			switch(i % 5){
				case 0: c[i] ^= 11; break;
				case 1: c[i] ^= 4; break;
				case 2: c[i] ^= 33; break;
				case 3: c[i] ^= 104; break;
				default: c[i] ^= 29;
			}
			i++;
		}
		return new String(c);
	}
	
}
