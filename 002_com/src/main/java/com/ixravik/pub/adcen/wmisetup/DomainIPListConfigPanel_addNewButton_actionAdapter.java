/*
 * Forwards each click on the add button to handleAddNew on the panel given at construction.
 */
package com.ixravik.pub.adcen.wmisetup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DomainIPListConfigPanel_addNewButton_actionAdapter implements ActionListener {
  DomainIPListConfigPanelWizard adaptee;

  DomainIPListConfigPanel_addNewButton_actionAdapter(DomainIPListConfigPanelWizard adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.handleAddNew(e);
  }
}
