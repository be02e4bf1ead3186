/*
 * Recognises ARP packets among captured Ethernet frames by type alone; it keeps no per-packet
 * data, so its column and value accessors return null.
 */
package app.capture;

import net.sourceforge.jpcap.net.ARPPacket;
import net.sourceforge.jpcap.net.EthernetPacket;

public class ArpFilter extends PacketFilter {

    Object getValue(int columnIndex) {
        return null;
    }

    public Object[] getValues() {
        return null;
    }

    public Object getValue(String columnName) {
        return null;
    }

    public String[] getColumnNames() {
        return null;
    }

    public String getName() {
        return decode("");
    }

    public void process(EthernetPacket p) {
    }

    public boolean matches(EthernetPacket p) {
        return p instanceof ARPPacket;
    }

	// XOR-decodes a string constant with a five-value key
	private static String decode(String line){
		char[] c = line.toCharArray();
		int i = 0;
		while (i < c.length) {
			switch(i % 5){
				case 0: c[i] ^= 24; break;
				case 1: c[i] ^= 27; break;
				case 2: c[i] ^= 36; break;
				case 3: c[i] ^= 125; break;
				default: c[i] ^= 14;
			}
			i++;
		}
		return new String(c);
	}
	
}
