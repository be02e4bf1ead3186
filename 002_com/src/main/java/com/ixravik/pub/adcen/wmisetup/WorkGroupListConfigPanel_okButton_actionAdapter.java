/*
 * ActionListener that passes each OK button event to handleOk on the
 * WorkGroupListConfigPanelWizard given at construction.
 */
package com.ixravik.pub.adcen.wmisetup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WorkGroupListConfigPanel_okButton_actionAdapter implements ActionListener {

    WorkGroupListConfigPanelWizard adaptee;

    WorkGroupListConfigPanel_okButton_actionAdapter(WorkGroupListConfigPanelWizard adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.handleOk(e);
    }
}
