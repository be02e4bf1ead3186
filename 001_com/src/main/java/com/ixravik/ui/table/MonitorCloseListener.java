/*
 * Closes the given MonitorSession when its window is being closed; WindowAdapter's empty methods
 * ignore every other window event.
 */
package com.ixravik.ui.table;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MonitorCloseListener extends WindowAdapter {
  private final MonitorSession session;
  MonitorCloseListener(MonitorSession monitorsession) {
    session = monitorsession;
  }
  public void windowClosing(WindowEvent windowevent) {
    session.close();
  }
}
