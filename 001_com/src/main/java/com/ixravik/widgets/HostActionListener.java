/*
 * Forwards action events to an OptionDialog and calls its confirm method only when the event
 * source is that dialog's actionButton; events from any other source are ignored.
 */
package com.ixravik.widgets;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HostActionListener implements ActionListener {

  public void actionPerformed(ActionEvent e) {
    if (e.getSource()==host.actionButton) {
      host.confirm(); 
    }
  }

  private final OptionDialog host;

  HostActionListener(OptionDialog parent) { 
    host = parent;
  } 

}
