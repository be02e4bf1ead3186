package com.ixravik.ui.table;

import com.ixravik.a.b.b.metadata.ProcessTask;
import com.ixravik.cache.TrieIndex;
import com.ixravik.rmi.MonitorService;
import com.ixravik.rmi.ReportAgent;
import com.ixravik.rmi.RmonAgent;
import com.ixravik.rmi.StatefulNode;
import com.ixravik.widgets.TabPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Panel;
import java.awt.SystemColor;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * The main window of the monitor client: one tab for each screen of the
 * server, and beside the tabs the control bar (view) of the screen shown.
 * Created by ConnectListener once the server's services are found.
 */
public class MonitorSession extends Panel {

    // ids of the server's tables: history tables (ServerCache), processes
    // (LogCache), names (TrieIndex)
    private static final int TABLE_HISTORIES = 2;

    private static final int TABLE_PROCESSES = 9;

    private static final int TABLE_INDEX = 11;

    // server references
    RmonAgent agent = null;

    ReportAgent reportAgent = null;

    MonitorService service = null;

    Button button = null;

    // shared client data
    TrieIndex index = null;

    DataSink store = null;

    // gui components
    TabPanel tabs = null;

    Panel cards = null;

    RemotePanel[] screens = null;

    ToolbarOwner alarms = null;

    StatisticsPanel statistics = null;

    BrowserPanel browser = null;

    DetailsCardPanel details = null;

    ConfigurationPanel configuration = null;

    ClientWindow graphs = null;

    ConfigPanel settings = null;

    public MonitorSession(RmonAgent agent, ReportAgent reportAgent,
            MonitorService service, Button button) throws RemoteException {
        this.agent = agent;
        this.reportAgent = reportAgent;
        this.service = service;
        this.button = button;
        jbInit();
    }

    private void jbInit() throws RemoteException {
        setLayout(new BorderLayout());
        setBackground(SystemColor.control);
        index = (TrieIndex) agent.getTable(TABLE_INDEX);
        store = new DataSink();
        tabs = new TabPanel();
        cards = new Panel();
        cards.setLayout(new CardLayout());

        alarms = new ToolbarOwner(agent, index, store);
        statistics = new StatisticsPanel(agent);
        browser = new BrowserPanel(agent, index, store);
        details = new DetailsCardPanel(agent, index, store);
        configuration = new ConfigurationPanel(agent, index, store);
        graphs = new ClientWindow();
        Vector built = new Vector();
        built.addElement(alarms);
        built.addElement(statistics);
        built.addElement(browser);
        built.addElement(details);
        // one history screen for each history table of the server
        StatefulNode[] histories = agent.getEntries(TABLE_HISTORIES);
        for (int i = 0; i < histories.length; i++) {
            built.addElement(new HistoryPanel(agent, histories[i].getKind()));
        }
        built.addElement(configuration);
        built.addElement(graphs);
        screens = new RemotePanel[built.size()];
        built.copyInto(screens);

        // the profile dialog offers the nodes of these tables, and the server's processes
        store.firstTable = browser.getTree();
        store.secondTable = configuration.getFirstPanel();
        store.thirdTable = configuration.getSecondPanel();
        store.fourthTable = configuration.getThirdPanel();
        store.fifthTable = details.getFirstPanel();
        store.sixthTable = details.getSecondPanel();
        store.seventhTable = details.getThirdPanel();
        StatefulNode[] nodes = agent.getEntries(TABLE_PROCESSES);
        ProcessTask[] processes = new ProcessTask[nodes.length];
        System.arraycopy(nodes, 0, processes, 0, nodes.length);
        store.update(processes);

        for (int i = 0; i < screens.length; i++) {
            addScreen(screens[i]);
        }
        tabs.addListener(new PanelListener(this));
        add(BorderLayout.CENTER, tabs);
        add(BorderLayout.WEST, cards);
        // the server's schedule and reset, through its MonitorService
        settings = new ConfigPanel(service);
        add(BorderLayout.SOUTH, settings.view);

        if (RemotePanel.mainFrame != null) {
            RemotePanel.mainFrame.addWindowListener(new MonitorCloseListener(this));
        }
        RemotePanel first = screens[0];
        tabs.select(first.toString());
        ((CardLayout) cards.getLayout()).show(cards, "" + first);
        first.startTimer();
    }

    // a screen is a tab; its control bar is a card beside the tabs
    private void addScreen(RemotePanel screen) {
        tabs.add(screen.toString(), screen);
        if (screen.getView() != null) {
            cards.add("" + screen, screen.getView());
        }
    }

    /**
     * Closes the session's window: the screens stop polling the server.
     */
    public void close() {
        for (int i = 0; i < screens.length; i++) {
            screens[i].resetTimer();
        }
    }
}
