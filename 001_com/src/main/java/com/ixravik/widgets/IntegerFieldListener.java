/*
 * When an action event comes from the watched TextField, parses its text as an integer and scrolls
 * the GridPanel to that row.
 */
package com.ixravik.widgets;

import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IntegerFieldListener implements ActionListener {

  public void actionPerformed(ActionEvent e) {
    if (e.getSource()==input) {
      // Text such as "12a" or an empty field makes parseInt throw, and the exception is swallowed,
      // so no scroll happens.
      try { target.scrollToRow(Integer.parseInt(input.getText())); } 
      catch (NumberFormatException exc) { }
    }
  }

  IntegerFieldListener(TextField input, GridPanel target) {
    this.input = input;
    this.target = target;
  }

  private final TextField input;
  private final GridPanel target;
}
