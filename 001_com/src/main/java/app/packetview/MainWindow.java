/*
 * Main window of one capture session: the constructor registers it with the session, which calls
 * back through the on methods as a capture opens, starts, stops, resets or closes. Every menu item
 * is routed to actionPerformed, which forwards the choice to the session or opens a view. Two
 * timers drive refreshing: one repeats each second while a capture runs, and a one-shot timer
 * gives a final refresh after a stop, reset or close.
 */
package app.packetview;

import capture.CaptureSession;
import capture.MainApp;
import capture.ViewRegistry;
import stats.StatsBase;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.Timer;

/**
 * Main window of the capture program: the packet table with its packet tree and
 * hex dump, the packet count, and the File, Capture, Columns and View menus.
 */
public class MainWindow extends JFrame implements ActionListener {
  public CaptureSession session;
  OptionsPanel optionsPanel;
  PacketTablePanel tablePanel;
  JLabel countLabel = new JLabel();
  Timer refreshTimer;
  Timer lastRefresh;
  /**
   * Set on Open and cleared on Start before the session call, so it already holds the new mode
   * while that call runs.
   */
  boolean offline;
  /**
   * views and viewItems are parallel: item i opens view i.
   */
  StatsBase views[];
  JMenuItem viewItems[];

  JMenuBar menuBar = new JMenuBar();
  JMenu fileMenu = new JMenu("File");
  JMenu captureMenu = new JMenu("Capture");
  JMenu columnsMenu = new JMenu("Columns");
  JMenu viewMenu = new JMenu("View");
  JMenuItem newItem = new JMenuItem("New Window");
  JMenuItem openItem = new JMenuItem("Open...");
  JMenuItem saveItem = new JMenuItem("Save...");
  JMenuItem closeItem = new JMenuItem("Close");
  JMenuItem startItem = new JMenuItem("Start");
  JMenuItem stopItem = new JMenuItem("Stop");

  MainWindow(CaptureSession session) {
    this.session = session;
    // Registered before jbInit, so the session holds this window before its panels and timers
    // exist.
    session.setView(this);
    jbInit();
  }

  /**
   * Creates the window of a session and shows it.
   *     public static MainWindow create(CaptureSession)
   */
  public static MainWindow create(CaptureSession session) {
    MainWindow window = new MainWindow(session);
    window.setVisible(true);
    return window;
  }

  private void jbInit() {
    optionsPanel = new OptionsPanel(session);
    // The table panel is the one the options panel holds, not a separate instance.
    tablePanel = optionsPanel.controlPanel;
    refreshTimer = new Timer(1000, new RefreshAction(this));
    // A delay of 0 with repeats off makes lastRefresh fire once, soon after each start, on the
    // event thread.
    lastRefresh = new Timer(0, new RefreshAction(this));
    lastRefresh.setRepeats(false);

    fileMenu.add(newItem);
    fileMenu.add(openItem);
    fileMenu.add(saveItem);
    fileMenu.addSeparator();
    fileMenu.add(closeItem);
    captureMenu.add(startItem);
    captureMenu.add(stopItem);
    optionsPanel.addMenusTo(columnsMenu);
    // One menu item per registered view, titled with its name and kept in registry order.
    views = ViewRegistry.getViews();
    viewItems = new JMenuItem[views.length];
    for (int i = 0; i < views.length; i++) {
      viewItems[i] = new JMenuItem(views[i].getName());
      viewItems[i].addActionListener(this);
      viewMenu.add(viewItems[i]);
    }
    newItem.addActionListener(this);
    openItem.addActionListener(this);
    saveItem.addActionListener(this);
    closeItem.addActionListener(this);
    startItem.addActionListener(this);
    stopItem.addActionListener(this);
    // Stop is enabled only while a capture runs; onCaptureStarted and onCaptureStopped switch it.
    stopItem.setEnabled(false);
    menuBar.add(fileMenu);
    menuBar.add(captureMenu);
    menuBar.add(columnsMenu);
    menuBar.add(viewMenu);
    setJMenuBar(menuBar);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(optionsPanel, BorderLayout.CENTER);
    getContentPane().add(countLabel, BorderLayout.SOUTH);
    // Swing does not close the window itself; CloseHandler does, and the Close item sends the same
    // WINDOW_CLOSING event.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new CloseHandler(this));
    setSize(700, 550);
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == newItem) {
      MainApp.openWindow();
    } else if (source == openItem) {
      offline = true;
      session.openFile();
    } else if (source == saveItem) {
      session.saveFile();
    } else if (source == startItem) {
      offline = false;
      session.startCapture();
    } else if (source == stopItem) {
      session.stop();
    } else if (source == closeItem) {
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    } else {
      // The chosen item is matched by identity. Views of detail kind become detail views, and all
      // others become summary views.
      for (int i = 0; i < viewItems.length; i++) {
        if (source != viewItems[i])
          continue;
        if (views[i].kind == StatsBase.KIND_DETAIL)
          session.addDetailView(views[i]);
        else
          session.addSummaryView(views[i]);
      }
    }
  }

  public void onReset() {
    optionsPanel.refreshControls();
    // Controls are refreshed at once; the one-shot timer adds one refresh after the reset.
    lastRefresh.start();
  }

  public void onCaptureOpened() {
    optionsPanel.refreshControls();
  }

  public void onCaptureStarted() {
    refreshTimer.start();
    // Start and Open are disabled during a capture, so the menu cannot restart or replace it
    // mid-run.
    startItem.setEnabled(false);
    openItem.setEnabled(false);
    stopItem.setEnabled(true);
  }

  public void onCaptureStopped() {
    refreshTimer.stop();
    // After the repeating timer stops, the one-shot timer gives one last refresh.
    lastRefresh.start();
    startItem.setEnabled(true);
    openItem.setEnabled(true);
    stopItem.setEnabled(false);
  }

  public void onCaptureClosed() {
    lastRefresh.start();
  }

  /**
   * Stops the refreshing and keeps the chosen columns in the settings.
   *     public void prepareClose()
   */
  public void prepareClose() {
    // The timer is stopped first, so no refresh runs while the window closes.
    refreshTimer.stop();
    optionsPanel.saveSelections();
  }
}
