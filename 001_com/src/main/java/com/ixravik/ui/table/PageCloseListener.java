/*
 * Closes the given PageSession when its window is being closed; WindowAdapter's empty methods
 * ignore all other window events.
 */
package com.ixravik.ui.table;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PageCloseListener extends WindowAdapter {
  private final PageSession session;
  PageCloseListener(PageSession pagesession) {
    session = pagesession;
  }
  public void windowClosing(WindowEvent windowevent) {
    session.close();
  }
}
