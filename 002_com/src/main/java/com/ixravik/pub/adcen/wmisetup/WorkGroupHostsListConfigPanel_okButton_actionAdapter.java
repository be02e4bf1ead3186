/*
 * ActionListener that forwards each OK button event to handleOk on the
 * WorkGroupHostsListConfigPanelWizard given at construction.
 */
package com.ixravik.pub.adcen.wmisetup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WorkGroupHostsListConfigPanel_okButton_actionAdapter implements ActionListener {

    WorkGroupHostsListConfigPanelWizard adaptee;

    WorkGroupHostsListConfigPanel_okButton_actionAdapter(WorkGroupHostsListConfigPanelWizard adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.handleOk(e);
    }
}
