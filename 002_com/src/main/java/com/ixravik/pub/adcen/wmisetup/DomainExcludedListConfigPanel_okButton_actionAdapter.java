/*
 * Forwards each action event from the wizard's OK button to handleOk on the panel passed to the
 * constructor.
 */
package com.ixravik.pub.adcen.wmisetup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DomainExcludedListConfigPanel_okButton_actionAdapter implements java.awt.event.ActionListener
{
    DomainExcludedListConfigPanelWizard adaptee;
    
    DomainExcludedListConfigPanel_okButton_actionAdapter( DomainExcludedListConfigPanelWizard adaptee )
    {
        this.adaptee = adaptee;
    }
    
    public void actionPerformed( ActionEvent e )
    {
        adaptee.handleOk( e );
    }
    
};
