package app.capture;

import net.sourceforge.jpcap.net.EthernetPacket;

/**
 * Base class for all packet filter implementations
 */
public abstract class PacketFilter {

    /**
     * Packet kind
     */
    public int kind = KIND_NONE;

    public static int KIND_NONE = 0,
            KIND_ARP = 1,
            KIND_TCP = 2,
            KIND_PORT = 3;
    public static boolean flag;

    /**
     * Returns true if the packet processed is matched by this filter
     */
    public abstract boolean matches(EthernetPacket p);

    /**
     * Add a new packet to the filter for processing
     */
    public abstract void process(EthernetPacket p);

    /**
     * Returns the name for this filter
     */
    public abstract String getName();

    /**
     * Returns the column names of packet attributes
     */
    public abstract String[] getColumnNames();

    /**
     * Returns the values of packet attributes accessed by column name
     */
    public abstract Object getValue(String columnName);

    /**
     * Returns the values of packet attributes accessed by column index
     */
    abstract Object getValue(int columnIndex);

    /**
     * Returns the values of packet attributes in a single array
     */
    public abstract Object[] getValues();
}
