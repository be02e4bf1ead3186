/*
 * Exposes five fields of a TCP segment as named columns. process keeps the last packet that is a
 * TCPPacket, and the getValue methods and getValues read that kept packet. A TCP packet must
 * therefore be processed before any value is asked. getValues returns the columns in COLUMNS
 * order.
 */
package app.capture;

import net.sourceforge.jpcap.net.EthernetPacket;
import net.sourceforge.jpcap.net.TCPPacket;

/**
 * TCP filter: ports, sequence and acknowledgement numbers, window.
 */
public class TcpPacket extends PacketFilter {

    private static final String COLUMNS[] = new String[]{
        "Source Port", "Destination Port", "Sequence", "Acknowledgement", "Window"};
    private TCPPacket packet;

    public TcpPacket() {
        super();
        this.kind = KIND_TCP;
    }

    public boolean matches(EthernetPacket p) {
        return p instanceof TCPPacket;
    }

    public String getName() {
        return "TCP";
    }

    public String[] getColumnNames() {
        return COLUMNS;
    }

    public void process(EthernetPacket p) {
        // Any other packet type is skipped and the previously kept TCP packet stays in place.
        if (!matches(p)) {
            return;
        }
        packet = (TCPPacket) p;
    }

    /**
     * Finds the name's index in COLUMNS; an unknown name gives null rather than an error.
     */
    public Object getValue(String columnName) {
        for (int i = 0; i < COLUMNS.length; i++) {
            if (COLUMNS[i].equals(columnName)) {
                return getValue(i);
            }
        }
        return null;
    }

    Object getValue(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return new Integer(packet.getSourcePort());
            case 1:
                return new Integer(packet.getDestinationPort());
            case 2:
                // Sequence and acknowledgement are boxed as Long, unlike the other columns, so
                // callers must not cast them to Integer.
                return new Long(packet.getSequenceNumber());
            case 3:
                return new Long(packet.getAcknowledgementNumber());
            case 4:
                return new Integer(packet.getWindowSize());
        }
        // Any index outside 0 to 4 gives null.
        return null;
    }

    public Object[] getValues() {
        Object[] result = new Object[COLUMNS.length];
        for (int i = 0; i < COLUMNS.length; i++) {
            result[i] = getValue(i);
        }
        return result;
    }
}
