/*
 * Closes the given TableSession when its window is being closed; WindowAdapter's empty methods
 * ignore any other window event.
 */
package com.ixravik.ui.table;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TableCloseListener extends WindowAdapter {
  private final TableSession session;
  TableCloseListener(TableSession tablesession) {
    session = tablesession;
  }
  public void windowClosing(WindowEvent windowevent) {
    session.close();
  }
}
