/*
 * Describes every captured frame by two columns, its capture time and its length. process keeps
 * the last frame passed in, and both getValue methods and getValues read that kept frame, so a
 * frame must be processed before any value is asked.
 */
package app.capture;

import net.sourceforge.jpcap.net.EthernetPacket;

/**
 * Frame filter: the capture time and the length of every frame.
 */
public class FrameInfo extends PacketFilter {

    private static final String COLUMNS[] = new String[]{"Time", "Length"};
    private EthernetPacket packet;

    public FrameInfo() {
        super();
        this.kind = KIND_NONE;
    }

    public boolean matches(EthernetPacket p) {
        return true;
    }

    public String getName() {
        return "Frame";
    }

    public String[] getColumnNames() {
        return COLUMNS;
    }

    public void process(EthernetPacket p) {
        packet = p;
    }

    /**
     * Finds the name's index in COLUMNS; an unknown name gives null.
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
                // Null when the frame carries no capture time.
                return packet.getTimeval() == null ? null : packet.getTimeval().getDate();
            case 1:
                // The length counts the fixed Ethernet header plus the payload bytes.
                return new Integer(EthernetPacket.ETHERNET_HEADER_LENGTH + packet.getEthernetData().length);
        }
        return null;
    }

    /**
     * Values come out in COLUMNS order: time first, then length.
     */
    public Object[] getValues() {
        Object[] result = new Object[COLUMNS.length];
        for (int i = 0; i < COLUMNS.length; i++) {
            result[i] = getValue(i);
        }
        return result;
    }
}
