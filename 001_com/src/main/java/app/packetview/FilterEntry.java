package app.packetview;

import app.capture.PacketFilter;

/**
 * Filter and expression label selected for the packet table.
 */
class FilterEntry {

  /**
   * For storing the PacketFilter.
   *     PacketFilter filter
   */
  PacketFilter filter;

  /**
   * The expression label.
   *     String label
   */
  String label;
  private final PacketTablePanel panel;

  // Constructor
  FilterEntry(PacketTablePanel parent, PacketFilter filter, String label) {
    panel = parent;
    this.filter = filter;
    this.label = label;
  }
}
