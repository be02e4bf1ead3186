/*
 * Passes every action event from its button to hideOnButton on the DetailsDialog given at
 * construction.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DetailsDialogButtonListener
    implements ActionListener
{
  private DetailsDialog owner;

  DetailsDialogButtonListener(DetailsDialog detailsDialog) {
    owner = detailsDialog;
  }

  public void actionPerformed(ActionEvent e) {
    owner.hideOnButton(e);
  }
}
