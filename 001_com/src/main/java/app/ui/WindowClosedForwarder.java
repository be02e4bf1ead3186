/*
 * On windowClosed, passes the event to hideOnWindowClose on the DetailsDialog given at
 * construction.
 */
package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowClosedForwarder
    extends WindowAdapter
{
  private DetailsDialog target;

  WindowClosedForwarder(DetailsDialog detailsDialog) {
    target = detailsDialog;
  }

  public void windowClosed(WindowEvent e) {
    target.hideOnWindowClose(e);
  }
}
