/*
 * Adapts action events to a LocalWindowsSettingsPanelWizard by holding a reference to it.
 * actionPerformed has an empty body.
 */
package com.ixravik.pub.adcen.wmisetup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LocalWindowsSettingsPanel_okButton_actionAdapter
    implements
      ActionListener {
  LocalWindowsSettingsPanelWizard wizardPanel;

  LocalWindowsSettingsPanel_okButton_actionAdapter(
      LocalWindowsSettingsPanelWizard wizardPanel) {
    this.wizardPanel = wizardPanel;
  }

  public void actionPerformed(ActionEvent e) {

  }
}
