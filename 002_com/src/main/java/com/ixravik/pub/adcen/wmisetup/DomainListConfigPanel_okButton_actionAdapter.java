/*
 * Passes each action event from the OK button to the wizard panel it was given at construction.
 */
package com.ixravik.pub.adcen.wmisetup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DomainListConfigPanel_okButton_actionAdapter
	    implements ActionListener {
		    DomainListConfigPanelWizard wizard;

    DomainListConfigPanel_okButton_actionAdapter( DomainListConfigPanelWizard wizard )
	{
        this.wizard = wizard;
    }

    public void actionPerformed( ActionEvent event)
	{
            wizard.onOkClicked( event );
    }
}
