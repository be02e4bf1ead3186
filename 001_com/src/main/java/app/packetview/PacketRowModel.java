/*
 * Adapts the panel's packet session and filter list to a Swing table, reading both live on each
 * call; each cell runs its column's filter on its row's packet.
 */
package app.packetview;

import javax.swing.table.AbstractTableModel;

import net.sourceforge.jpcap.net.EthernetPacket;

/**
 * Rows of the packet table: one row per packet of the session,
 * one column per chosen filter column.
 */
class PacketRowModel extends AbstractTableModel {
  private final PacketTablePanel panel;

  PacketRowModel(PacketTablePanel panel) {
    this.panel = panel;
  }

  public int getRowCount() {
    return panel.session.getPackets().size();
  }

  public int getColumnCount() {
    return panel.filters.size();
  }

  public String getColumnName(int column) {
    return ((FilterEntry) panel.filters.elementAt(column)).label;
  }

  public Object getValueAt(int row, int column) {
    EthernetPacket packet = (EthernetPacket) panel.session.getPackets().elementAt(row);
    FilterEntry entry = (FilterEntry) panel.filters.elementAt(column);
    // Rejected packets give a blank cell; process runs before each read because one filter object
    // serves every row of the column.
    if (!entry.filter.matches(packet))
      return null;
    entry.filter.process(packet);
    return entry.filter.getValue(entry.label);
  }
}
