/*
 * Exposes the source and destination ports of a UDP datagram as columns. process keeps the last
 * UDPPacket seen and skips any other type. The getValue methods read that kept packet, so a UDP
 * packet must be processed before any value is asked.
 */
package app.capture;

import net.sourceforge.jpcap.net.EthernetPacket;
import net.sourceforge.jpcap.net.UDPPacket;

/**
 * UDP filter: the ports.
 */
public class UdpPacket extends PacketFilter {

    private static final String COLUMNS[] = new String[]{"Source Port", "Destination Port"};
    private UDPPacket packet;

    public UdpPacket() {
        super();
        this.kind = KIND_TCP;
    }

    public boolean matches(EthernetPacket p) {
        return p instanceof UDPPacket;
    }

    public String getName() {
        return "UDP";
    }

    public String[] getColumnNames() {
        return COLUMNS;
    }

    public void process(EthernetPacket p) {
        if (!matches(p)) {
            return;
        }
        packet = (UDPPacket) p;
    }

    /**
     * Finds the name's index in COLUMNS; an unknown column name yields null.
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
        }
        // Any index other than 0 or 1 gives null, which keeps getValues in step with COLUMNS.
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
