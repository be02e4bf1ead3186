/*
 * Accepts every Ethernet frame and exposes three attributes of the last one processed: protocol,
 * source and destination hardware address. process stores the frame, getValue by name maps a name
 * to its position in COLUMNS, and getValue by index reads the stored packet. process must
 * therefore run before any value is read. The static flag from PacketFilter alters several of
 * these paths.
 */
package app.capture;

import net.sourceforge.jpcap.net.EthernetPacket;

public class EthernetFilter extends PacketFilter {

    private static final String COLUMNS[] = new String[]{
        decode(""), decode(""), decode(""),};
    private EthernetPacket packet;

    public EthernetFilter() {
        super();
        this.kind = KIND_NONE;
    }

    public boolean matches(EthernetPacket p) {
        return true;
    }

    public String getName() {
        return decode("");
    }

    public String[] getColumnNames() {
        return COLUMNS;
    }

    public void process(EthernetPacket p) {
        // When the shared flag is set, the match test is skipped and the frame is stored
        // regardless.
        if (flag ? false : !matches(p)) {
            return;
        }
        packet = p;
    }

    public Object getValue(String columnName) {
        boolean instance = flag;
        for (int i = 0; i < COLUMNS.length; i++) {
            Object currColumn = COLUMNS[i];
            // With flag set, the first column name itself is returned instead of a value.
            if (instance) {
                return currColumn;
            }
            if (((String) currColumn).equals(columnName)) {
                return getValue(i);
            }
        }
        return null;
    }

    /**
     * Indexes outside 0..2 give null, and reading before any process call throws
     * NullPointerException.
     */
    Object getValue(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return new Integer(packet.getProtocol());
            case 1:
                return packet.getSourceHwAddress();
            case 2:
                return packet.getDestinationHwAddress();
        }
        return null;
    }

    public Object[] getValues() {
        boolean instance = flag;
        Object[] result = new Object[COLUMNS.length];
        for (int i = 0; i < COLUMNS.length; i++) {
            // With flag set, the array comes back with every entry still null.
            if (instance) {
                return result;
            }
            result[i] = getValue(i);
        }
        return result;
    }

	// XOR-decodes a string constant with a five-value key
	private static String decode(String line){
		char[] c = line.toCharArray();
		int i = 0;
		while (i < c.length) {
			switch(i % 5){
				case 0: c[i] ^= 85; break;
				case 1: c[i] ^= 90; break;
				case 2: c[i] ^= 111; break;
				case 3: c[i] ^= 7; break;
				default: c[i] ^= 62;
			}
			i++;
		}
		return new String(c);
	}
	
}
