/*
 * A Swing window that lists the packet capture devices and, when started, runs a monitoring server
 * for the device the user picks. Starting creates a ServerControl and gets an RMI registry, then
 * builds a MonitorServer on the chosen device name, binds it in the registry, gives it the loaded
 * ScheduleSettings and starts it. Stopping shuts both down and swaps which button is enabled. The
 * server field carries that MonitorServer from startCapture to stopCapture and the exit handlers,
 * and this file assigns it nowhere else. Before the frame is shown, main runs license and trial
 * checks that can end the process.
 */
package com.ixravik.ui.table;

import com.ixravik.ui.HoverButton;
import com.ixravik.net.HostAddressFinder;
import com.ixravik.i18n.Messages;
import com.ixravik.rmi.ScheduleSettings;
import com.ixravik.server.ServerControl;
import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;

import app.ui.ConfigDialog;
import app.ui.ExitDialog;
import trial.TrialChecker;

import net.sourceforge.jpcap.capture.CaptureDeviceLookupException;
import net.sourceforge.jpcap.capture.PacketCapture;

public class CaptureFrame extends JFrame {
    /**
     * Null until startCapture assigns it; stopCapture calls shutdown on it directly, while both
     * exit handlers wrap the call in a try that ignores any exception.
     */
    MonitorServer server = null;
    /**
     * Passed with serverTitle into the ConfigDialog in main; nothing in this file assigns either
     * field.
     */
    static String serverHost = null;
    static String serverTitle = null;
    static String unusedText = decodeString("");
    JPanel contentPanel = new JPanel();
    BorderLayout contentLayout = new BorderLayout();
    BorderLayout panelLayout = new BorderLayout();
    JPanel buttonPanel = new JPanel();
    JComboBox deviceCombo = new JComboBox();
    JCheckBox promiscuousCheck = new JCheckBox();
    HoverButton startButton = new HoverButton();
    HoverButton stopButton = new HoverButton();
    JButton exitButton = new JButton();
    JScrollPane outputScroll = new JScrollPane();
    JTextArea outputArea = new JTextArea();
    /**
     * White highlight and grey shadow, used as the border of the output scroll pane.
     */
    Border etchedBorder = BorderFactory.createEtchedBorder(Color.white,
	    new Color(165, 163, 151));
    JMenuBar menuBar = new JMenuBar();
    JMenu fileMenu = new JMenu();
    JMenuItem exitMenuItem = new JMenuItem();

    /**
     * Any exception from initComponents is printed, and the frame is still returned even if it is
     * only partly built.
     */
    public CaptureFrame() {
	try {
	    initComponents();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    public static void main(String[] args) {
	// With mode 0, an invalid license ends in ConfigDialog and exit; a valid one is followed by
	// the trial check and then a second license check, and only that last result decides whether
	// the frame opens. With any other mode, only the first checkLicense result decides.
	final int mode = RemotePanel.mode;
	setSkinLookAndFeel();
	boolean valid = MonitorServer.checkLicense();
	if (mode == 0) {
	    if (!valid) {
		ConfigDialog configDialog = new ConfigDialog();
		HostAddressFinder addressFinder = new HostAddressFinder();
		configDialog.setLeftItems(HostAddressFinder
			.getLocalAddresses());
		// If the interface names cannot be read, the IOException is ignored and the dialog's right
		// list is left unset.
		try {
		    HostAddressFinder interfaceFinder = new HostAddressFinder();
		    configDialog.setRightItems(interfaceFinder
			    .getInterfaceNames());
		} catch (IOException e) {
		}
		configDialog.setValueText(serverHost);
		configDialog.setStatus(serverTitle);
		configDialog.setVisible(true);
		// The process exits as soon as setVisible returns, whatever the user did in the dialog.
		System.exit(0);
	    }
	    TrialChecker trialChecker = new TrialChecker();
	    // The trial result replaces the license result; false leads to ExitDialog and exit below.
	    valid = trialChecker.validate(decodeString(""),
		    100801760L);
	}
	if (mode == 0) {
	    if (!valid) {
		new ExitDialog().setVisible(true);
		System.exit(0);
	    }
	    // Checked again once the trial passes, and this value alone controls whether the frame is
	    // shown.
	    valid = MonitorServer.checkLicense();
	}
	if (valid) {
	    new CaptureFrame().setVisible(true);
	}
    }

    private void initComponents() throws Exception {
	getContentPane().setLayout(this.contentLayout);
	// Each listener gets this frame and forwards its event to one of the public handler methods.
	this.startButton.addActionListener(new StartButtonListener(this));
	addWindowListener(new WindowEventForwarder(this));
	setJMenuBar(this.menuBar);
	this.fileMenu.setText(decodeString(""));
	this.exitMenuItem.setText(decodeString(""));
	this.exitMenuItem.addActionListener(new MenuItemListener(this));
	this.stopButton.setToolTipText("");
	this.exitButton.addActionListener(new ExitButtonListener(this));
	this.stopButton.addActionListener(new StopButtonListener(this));
	getContentPane().add(this.contentPanel, BorderLayout.CENTER);
	this.contentPanel.setLayout(this.panelLayout);
	this.promiscuousCheck.setText(decodeString(""));
	// Ticked and disabled, so the user sees the setting but cannot change it.
	this.promiscuousCheck.setSelected(true);
	this.promiscuousCheck.setEnabled(false);
	this.startButton.setIcon(new ImageIcon(decodeString("")));
	this.stopButton.setIcon(new ImageIcon(decodeString("")));
	this.exitButton.setText(decodeString(""));
	setTitle(decodeString(""));
	this.outputScroll.setBorder(this.etchedBorder);
	this.contentPanel.add(this.buttonPanel, BorderLayout.SOUTH);
	this.buttonPanel.add(this.deviceCombo);
	this.buttonPanel.add(this.promiscuousCheck);
	this.buttonPanel.add(this.startButton);
	this.buttonPanel.add(this.stopButton);
	this.buttonPanel.add(this.exitButton);
	this.contentPanel.add(this.outputScroll, BorderLayout.CENTER);
	this.menuBar.add(this.fileMenu);
	this.fileMenu.add(this.exitMenuItem);
	this.outputScroll.getViewport().add(this.outputArea);
	// Must come before centerWindow, which centres using the window's current size.
	setSize(700, 250);
	centerWindow(this);
	// Runs last, after deviceCombo has been added to the button panel.
	loadDevices();
    }

    /**
     * For a 1920x1080 screen and a 700x250 window, the location is (960-350, 540-125) = (610,
     * 415).
     */
    public static void centerWindow(Window window) {
	Dimension size = window.getSize();
	Dimension screenSize = Toolkit.getDefaultToolkit()
		.getScreenSize();
	window.setLocation(
		screenSize.width / 2 - size.width / 2,
		screenSize.height / 2 - size.height / 2);
    }

    public void startCapture(ActionEvent event) {
	ServerControl serverControl = new ServerControl();
	serverControl.startServer(null);
	Registry registry = null;
	try {
	    // Creates a registry on the standard RMI port 1099; if that throws, a message is appended
	    // and the code falls back to getRegistry, exiting if that also throws.
	    registry = LocateRegistry.createRegistry(1099);
	} catch (RemoteException e) {
	    this.outputArea.append(Messages.lookup(decodeString("")));
	    try {
		registry = LocateRegistry.getRegistry();
	    } catch (RemoteException e1) {
		e1.printStackTrace();
		this.outputArea.append(Messages.lookup(decodeString("")));
		System.exit(0);
	    }
	}
	try {
	    // The combo item's value holds the device name (loadDevices stores the description as
	    // key), trimmed before use; the cast expects a KeyValue item.
	    this.server = new MonitorServer(
		    ((KeyValue) this.deviceCombo.getSelectedItem())
			    .getValue().trim());
	    this.outputArea.append(Messages.lookup(decodeString("")));
	    // rebind replaces any existing binding under the same name instead of failing.
	    registry.rebind(decodeString(""),
		    this.server);
	    this.outputArea.append(" "
		    + Messages.lookup(decodeString("")));
	    // Settings are applied before start so the server begins with them.
	    ScheduleSettings settings = ScheduleSettings.load();
	    this.server.setConfiguration(settings);
	    this.server.start();
	} catch (RemoteException e) {
	    this.outputArea.append(Messages.lookup(decodeString("")));
	    e.printStackTrace();
	    System.exit(0);
	}
	// Swaps the icons and enabled states so that start is off and stop is on.
	this.startButton
		.setIcon(new ImageIcon(decodeString("")));
	this.startButton.setEnabled(false);
	this.stopButton
		.setIcon(new ImageIcon(decodeString("")));
	this.stopButton.setEnabled(true);
    }

    /**
     * Fills deviceCombo from the capture library's device list; a lookup exception is ignored.
     */
    private void loadDevices() {
	KeyValue deviceItem = null;
	String[] devices = null;
	String[] deviceNames = null;
	String[] deviceDescriptions = null;
	try {
	    devices = PacketCapture.lookupDevices();
	} catch (CaptureDeviceLookupException e) {
	}
	deviceNames = new String[devices.length];
	deviceDescriptions = new String[devices.length];
	int i = 0;
	while (i < devices.length) {
	    System.out.println(devices[i]);
	    // each entry holds the device name and its description, separated by a newline
	    int newlineIndex = devices[i].indexOf("\n");
	    // Everything before the first newline is the device name, and everything after it is the
	    // description.
	    deviceNames[i] = devices[i].substring(0, newlineIndex);
	    deviceDescriptions[i] = devices[i].substring(newlineIndex + 1);
	    deviceItem = new KeyValue();
	    deviceItem.setKey(deviceDescriptions[i]);
	    deviceItem.setValue(deviceNames[i]);
	    this.deviceCombo.addItem(deviceItem);
	    i++;
	    // With a nonzero mode, the loop stops after the first device, so the combo offers only one
	    // entry.
	    if (RemotePanel.mode != 0)
		break;
	}
    }

    public static final void setSkinLookAndFeel() {
	try {
	    // The theme pack path is a system property value followed by two path segments joined with
	    // File.separator.
	    SkinLookAndFeel.setSkin(SkinLookAndFeel.loadThemePack(new StringBuffer(String.valueOf(System.getProperty(decodeString("")))).append(File.separator).append(
	      decodeString("")).append(File.separator).append(decodeString("")).toString()));
	    // Failure is printed and the previous look and feel stays; main calls this before any
	    // frame is created so components pick up the skin.
	    UIManager.setLookAndFeel(new SkinLookAndFeel());
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Same steps as onExit: shut down the server, ignoring errors, append a message, then end the
     * process.
     */
    public void onWindowClosing(WindowEvent event) {
	try {
	    this.server.shutdown();
	} catch (Exception e) {
	}
	this.outputArea.append(Messages.lookup(decodeString("")));
	System.exit(0);
    }

    public void onExit(ActionEvent event) {
	try {
	    this.server.shutdown();
	} catch (Exception e) {
	}
	this.outputArea.append(Messages.lookup(decodeString("")));
	System.exit(0);
    }

    public void openExternal(ActionEvent event) {
	try {
	    // Runs an external command; an IOException is printed and the frame stays open.
	    Runtime.getRuntime().exec(decodeString(""));
	} catch (IOException e) {
	    e.printStackTrace();
	}
    }

    public void stopCapture(ActionEvent event) {
	ServerControl serverControl = new ServerControl();
	// The ServerControl is stopped before the MonitorServer is shut down, and then the buttons
	// return to their starting states.
	serverControl.stopServer();
	this.server.shutdown();
	this.outputArea.append(Messages.lookup(decodeString("")));
	this.stopButton.setIcon(new ImageIcon(decodeString("")));
	this.stopButton.setEnabled(false);
	this.startButton.setIcon(new ImageIcon(decodeString("")));
	this.startButton.setEnabled(true);
    }

    // XOR each character with a repeating five-value key
    private static String decodeString(String text)
    {
      char[] chars = text.toCharArray();
      int length = chars.length;
      int index = 0;
      while (index < length) {
        int key;
        switch (index % 5)
        {
        case 0:
          key = 79;
          break;
        case 1:
          key = 11;
          break;
        case 2:
          key = 112;
          break;
        case 3:
          key = 62;
          break;
        default:
          key = 117;
        }
        // XOR applied twice with the same key restores the character, and the length never
        // changes.
        chars[index] = ((char)(chars[index] ^ key));
        index++;
      }
      return new String(chars);
    }

}
