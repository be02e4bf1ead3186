/*
 * Keeps a reference to a settings panel, but actionPerformed has an empty body, so events
 * delivered here change nothing.
 */
package com.ixravik.pub.adcen.wmisetup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LocalSettingsPanel_okButton_actionAdapter implements java.awt.event.ActionListener {
  LocalSettingsPanelWizard adaptee;

  LocalSettingsPanel_okButton_actionAdapter(LocalSettingsPanelWizard adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
  }
}
