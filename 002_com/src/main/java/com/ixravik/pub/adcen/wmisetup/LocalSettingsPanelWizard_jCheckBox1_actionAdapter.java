/*
 * Forwards every action event from the settings panel's check box to handleCheckAction, which
 * reloads the fields from the wizard property list.
 */
package com.ixravik.pub.adcen.wmisetup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LocalSettingsPanelWizard_jCheckBox1_actionAdapter implements ActionListener {
  LocalSettingsPanelWizard adaptee;

  LocalSettingsPanelWizard_jCheckBox1_actionAdapter(LocalSettingsPanelWizard adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.handleCheckAction(e);
  }
}
