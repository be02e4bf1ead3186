package app.packetview;

/**
 * Holds the flow flag read by the packet view classes.
 */
class Indexer {
  static boolean flowFlag;
}
