// Stand-in for the JExpress installer that hosts the setup-wizard panels (not served): the host example.
// It creates the panels of com.ixravik.pub.setup8 and pub.adcen.wmisetup in the installer's order, shows
// them in a frame with Back / Next, moves on only when a panel's isOk() agrees, skips the panels switched
// off by name (setEnabledNamedPanel), and at the end runs the custom install step of the panels
// (ProgramGUIStartHelpPanel.copyInstallFiles); "-uninstall LOG" deletes the files a CustomUninstaller logged.
package com.denova;

import com.denova.JExpress.Installer.CustomInstaller;
import com.denova.JExpress.Installer.InstallPropertyNames;
import com.denova.io.Log;
import com.denova.ui.WizardPanel;
import com.denova.util.PropertyList;
import com.ixravik.pub.setup8.ProgramGUIStartHelpPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class WizardHost implements WizardPanel.Host {
    public static final String[] INSTALL_ORDER = {
        "com.ixravik.pub.setup8.CheckInstallsWizardPanel",
        "com.ixravik.pub.setup8.DecisionTree",
        "com.ixravik.pub.adcen.wmisetup.DomainConfigPanelWizard",
        "com.ixravik.pub.adcen.wmisetup.LocalSettingsPanelWizard",
        "com.ixravik.pub.adcen.wmisetup.LocalWindowsSettingsPanelWizard",
        "com.ixravik.pub.adcen.wmisetup.DomainListConfigPanelWizard",
        "com.ixravik.pub.adcen.wmisetup.DomainIPListConfigPanelWizard",
        "com.ixravik.pub.adcen.wmisetup.DomainExcludedListConfigPanelWizard",
        "com.ixravik.pub.adcen.wmisetup.WorkGroupListConfigPanelWizard",
        "com.ixravik.pub.adcen.wmisetup.WorkGroupHostsListConfigPanelWizard",
        "com.ixravik.pub.setup8.SetDLLHostRegisterPanel",
        "com.ixravik.pub.setup8.LastCCCToBinWriterForLittleEyePanel",
        "com.ixravik.pub.setup8.ProgramGUIStartHelpPanel" };

    public Vector panels = new Vector();
    Vector enabled = new Vector();
    public int current = -1;
    public boolean finished = false;
    public String lastNote;
    public JFrame frame = new JFrame();
    CardLayout cardLayout = new CardLayout();
    JPanel cards = new JPanel(cardLayout);
    public JButton backButton = new JButton("< Back");
    public JButton nextButton = new JButton("Next >");
    JLabel noteLabel = new JLabel(" ");

    public WizardHost(PropertyList properties, Log log, String[] panelClasses) throws Exception {
        for (int i = 0; i < panelClasses.length; i++) {
            WizardPanel panel = (WizardPanel) Class.forName(panelClasses[i])
                    .getConstructor(new Class[] { PropertyList.class, Log.class })
                    .newInstance(new Object[] { properties, log });
            panel.host = this;
            panels.addElement(panel);
            enabled.addElement(Boolean.TRUE);
            cards.add(panel, String.valueOf(i));
        }
        JPanel buttons = new JPanel();
        buttons.add(noteLabel);
        buttons.add(backButton);
        buttons.add(nextButton);
        backButton.addActionListener(new BackListener());
        nextButton.addActionListener(new NextListener());
        frame.getContentPane().add(CustomInstaller.getLogoPanel(), BorderLayout.WEST);
        frame.getContentPane().add(cards, BorderLayout.CENTER);
        frame.getContentPane().add(buttons, BorderLayout.SOUTH);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    }

    class BackListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            back();
        }
    }

    class NextListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            next();
        }
    }

    public WizardPanel currentPanel() {
        return current < 0 ? null : (WizardPanel) panels.elementAt(current);
    }

    int enabledFrom(int i, int step) {
        for (; i >= 0 && i < panels.size(); i += step) {
            if (((Boolean) enabled.elementAt(i)).booleanValue())
                return i;
        }
        return -1;
    }

    public void start() {
        frame.pack();
        frame.setVisible(true);
        int first = enabledFrom(0, 1);
        if (first < 0)
            finish();
        else
            show(first);
    }

    void show(int i) {
        WizardPanel old = currentPanel();
        if (old != null)
            old.setActive(false);
        current = i;
        WizardPanel panel = currentPanel();
        cardLayout.show(cards, String.valueOf(i));
        backButton.setEnabled(panel.isPreviousButtonEnabled() && enabledFrom(i - 1, -1) >= 0);
        nextButton.setEnabled(panel.isNextButtonEnabled());
        panel.setActive(true);
    }

    /** Next: the panel's isOk() decides; after the last enabled panel the install step runs. */
    public void next() {
        WizardPanel panel = currentPanel();
        if (finished || panel == null || !panel.isOk())
            return;
        int n = enabledFrom(current + 1, 1);
        if (n < 0)
            finish();
        else if (currentPanel() == panel)
            show(n);
    }

    public void back() {
        int n = enabledFrom(current - 1, -1);
        if (!finished && n >= 0)
            show(n);
    }

    void finish() {
        finished = true;
        for (int i = 0; i < panels.size(); i++) {
            if (panels.elementAt(i) instanceof ProgramGUIStartHelpPanel) {
                try {
                    ((ProgramGUIStartHelpPanel) panels.elementAt(i)).copyInstallFiles();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        frame.dispose();
    }

    public void setEnabledNamedPanel(String name, boolean on) {
        for (int i = 0; i < panels.size(); i++) {
            if (name != null && name.equals(((WizardPanel) panels.elementAt(i)).getName()))
                enabled.setElementAt(Boolean.valueOf(on), i);
        }
    }

    public void showNextPanel() {
        next();
    }

    public void note(String message) {
        lastNote = message;
        noteLabel.setText(message);
        System.out.println(message);
    }

    /** The uninstall step: deletes each file listed in the uninstall log. */
    public static void uninstall(String logFile) throws Exception {
        BufferedReader in = new BufferedReader(new FileReader(logFile));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.length() > 0 && !new File(line).delete())
                System.err.println("not deleted: " + line);
        }
        in.close();
    }

    /** WizardHost [install directory] | -uninstall LOG */
    public static void main(String[] args) throws Exception {
        if (args.length == 2 && args[0].equals("-uninstall")) {
            uninstall(args[1]);
            return;
        }
        PropertyList properties = new PropertyList();
        properties.setProperty(InstallPropertyNames.InstallDirectory,
                args.length > 0 ? args[0] : System.getProperty("user.dir"));
        new WizardHost(properties, new Log(), INSTALL_ORDER).start();
    }
}
