/*
 * Builds a panel that shows three remote-agent tables as cards in a CardLayout, with a button bar
 * that offers one button per card. The constructor creates the three tables and one TimeControl
 * per table, loads each table once and hands each loaded array to the DataSink. On each onCycle
 * call, a table is reloaded only while its card is showing, through that table's own loader and
 * the same sink. onTimeout empties all three tables.
 */
package com.ixravik.ui.table;

import com.ixravik.base.Logger;
import com.ixravik.cache.Registration;
import com.ixravik.cache.TimedRecord;
import com.ixravik.cache.TrieIndex;
import com.ixravik.a.b.b.metadata.BinaryRecord;
import com.ixravik.i18n.Messages;
import com.ixravik.rmi.RmonAgent;
import com.ixravik.rmi.StatefulNode;
import com.ixravik.rmi.TimeControl;
import com.ixravik.widgets.ButtonBar;
import com.ixravik.widgets.GridPanel;
import com.ixravik.widgets.ImageButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.SystemColor;
import java.rmi.RemoteException;
import java.util.Hashtable;

public class ConfigurationPanel extends RemotePanel {
    /**
     * Each label is resolved once, at class initialisation, by passing a decoded key to
     * Messages.lookup.
     */
    private static final String labelPrimary = Messages.lookup(decode(""));

    private static final String labelSecondary = Messages.lookup(decode(""));

    private static final String labelTertiary = Messages.lookup(decode(""));

    private static final String emptyText1 = "";

    private static final String emptyText2 = "";

    private static final String emptyText3 = "";

    private static final String emptyText4 = "";

    private static final String emptyText5 = "";

    private static final String emptyText6 = "";

    private RmonAgent remote = null;

    /**
     * Receives every array a table loads, both at construction and in onCycle.
     */
    private DataSink dataSink = null;

    private ResultTablePanel firstPanel = null;

    private ItemTablePanel secondPanel = null;

    private RecordTable thirdPanel = null;

    /**
     * Package-private so other classes in this package can reach the card host and its layout;
     * because the layout shows one card at a time, isShowing in onCycle tells which table is on
     * screen.
     */
    Panel cardHost = null;

    CardLayout cardLayout = null;

    /**
     * Each table has its own loader, and it is passed to that table's load call every time.
     */
    private TimeControl firstLoader = null;

    private TimeControl secondLoader = null;

    private TimeControl thirdLoader = null;

    /**
     * Clears all three tables, whichever card is visible; a later onCycle refills only the visible
     * ones.
     */
    public void onTimeout(long time) {
        firstPanel.removeAll();
        secondPanel.removeAll();
        thirdPanel.removeAll();
    }

    public String toString() {
        return decode("");
    }

    public ConfigurationPanel(RmonAgent agent, TrieIndex trieIndex) {
        this(agent, trieIndex, new DataSink());
    }

    public ConfigurationPanel(RmonAgent agent, TrieIndex trieIndex, DataSink sink) {
        super(10);
        // The check passed to the dialog helper is whether an agent was supplied.
        Logger.showErrorDialog(agent != null,
                decode(""));
        setLayout(new BorderLayout());
        remote = agent;
        Image image = ImageLoader.getImage(decode(""));
        dataSink = sink;
        firstPanel = new ResultTablePanel(agent, image);
        secondPanel = new ItemTablePanel(agent, image);
        thirdPanel = new RecordTable(agent, trieIndex, image);
        cardHost = new Panel();
        cardHost.setBackground(SystemColor.control);
        cardLayout = new CardLayout();
        cardHost.setLayout(cardLayout);
        // Cards are added in the same order as the buttons below, and show() picks the card that
        // starts out visible.
        cardHost.add(decode(""), firstPanel);
        cardHost.add(decode(""), secondPanel);
        cardHost.add(decode(""), thirdPanel);
        cardLayout.show(cardHost, decode(""));
        add(BorderLayout.CENTER, cardHost);
        // If a TimeValue constructor throws, the loaders not yet assigned stay null, an error
        // dialog is requested and construction continues.
        try {
            firstLoader = new TimeValue();
            secondLoader = new TimeValue();
            thirdLoader = new TimeValue();
        } catch (RemoteException e) {
            Logger.showErrorDialog(false,
                    decode(""));
        }
        // The bar is exclusive, so selecting one button deselects the others, and its listener is
        // given this panel.
        view = new ButtonBar(1);
        view.setExclusive(true);
        view.addActionListener(new CardSwitchListener2(this));
        ImageButton firstButton = new ImageButton(ImageLoader.getImage(decode("")), decode(""));
        ImageButton secondButton = new ImageButton(ImageLoader.getImage(decode("")), decode(""));
        ImageButton thirdButton = new ImageButton(ImageLoader.getImage(decode("")), decode(""));
        firstButton.setHint(Messages.lookup(decode("")));
        secondButton.setHint(Messages.lookup(decode("")));
        thirdButton.setHint(Messages.lookup(decode("")));
        view.addItem(firstButton);
        view.addItem(secondButton);
        view.addItem(thirdButton);
        view.selectItem(decode(""), true);
        // All three tables are loaded once here, whether or not their cards are showing, so none
        // is empty before the first cycle.
        BinaryRecord[] records = firstPanel.loadEntries(firstLoader);
        firstPanel.fillTable(records);
        sink.update(records);
        TimedRecord[] timedRecords = secondPanel.loadEntries(secondLoader);
        secondPanel.fillTable(timedRecords);
        sink.update(timedRecords);
        Registration[] registrations = thirdPanel.fetchRecords(thirdLoader);
        thirdPanel.fillRows(registrations);
        sink.update(registrations);
    }

    public GridPanel getThirdPanel() {
        return thirdPanel;
    }

    public GridPanel getFirstPanel() {
        return firstPanel;
    }

    // Reloads the tables of the views that are currently shown.
    protected void onCycle() {
        // The mode is read once, so every branch below sees the same value.
        int guard = RemotePanel.mode;
        boolean isVisible = firstPanel.isShowing();
        // In mode 0, the first and second tables refresh only while showing, and isVisible is then
        // read again for the third table.
        if (guard == 0) {
            if (isVisible) {
                BinaryRecord[] records = firstPanel.loadEntries(firstLoader);
                firstPanel.fillTable(records);
                if (dataSink != null)
                    dataSink.update(records);
            }
            isVisible = secondPanel.isShowing();
            if (isVisible) {
                TimedRecord[] records = secondPanel.loadEntries(secondLoader);
                secondPanel.fillTable(records);
                if (dataSink != null)
                    dataSink.update(records);
            }
            isVisible = thirdPanel.isShowing();
        }
        // Returning here skips the third table's fetch when its card is not showing.
        if (!isVisible)
            return;
        Registration[] registrations = thirdPanel.fetchRecords(thirdLoader);
        thirdPanel.fillRows(registrations);
        if (guard == 0 && dataSink == null)
            return;
        dataSink.update(registrations);
    }

    public GridPanel getSecondPanel() {
        return secondPanel;
    }

    /**
     * Keeps the first node for each getKind value, because put runs only when get finds no entry;
     * for kinds 3, 5, 3 the table maps 3 to nodes[0] and 5 to nodes[1]. It returns at once when
     * the table is null.
     */
    private void indexById(StatefulNode[] nodes, Hashtable table) {
        int guard = RemotePanel.mode;
        if (table == null)
            return;
        int i = 0;
        do {
            if (i >= nodes.length)
                return;
            Integer id = new Integer(nodes[i].getKind());
            if (guard == 0) {
                if (table.get(id) == null)
                    table.put(id, nodes[i]);
                i++;
            }
        } while (guard == 0);
    }

    // XOR-decodes an encoded string literal.
    private static final String decode(String string) {
        char s[] = string.toCharArray();
        for (boolean once = (s.length > 0); once; once = false) {
            // Each char is XORed with one of five key chars picked by i % 5; index 7, for example,
            // uses the case 2 key. XOR is its own inverse, so decoding a result again restores the
            // input.
            for (int i = 0; i < s.length; ++i) {
                switch (i % 5) {
                    case 0:
                        s[i] ^= '\026';
                        break;
                    case 1:
                        s[i] ^= '3';
                        break;
                    case 2:
                        s[i] ^= ')';
                        break;
                    case 3:
                        s[i] ^= '7';
                        break;
                    default:
                        s[i] ^= 'C';
                }
            }
            return new String(s);
        }
        return new String(string);
    }
}
