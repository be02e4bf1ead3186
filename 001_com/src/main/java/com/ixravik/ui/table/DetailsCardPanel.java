package com.ixravik.ui.table;

import com.ixravik.base.Logger;
import com.ixravik.cache.JoinedEnvelope;
import com.ixravik.cache.SealedEnvelope;
import com.ixravik.cache.TrieIndex;
import com.ixravik.a.b.b.metadata.ByteKey;
import com.ixravik.i18n.Messages;
import com.ixravik.rmi.RmonAgent;
import com.ixravik.rmi.TimeControl;
import com.ixravik.widgets.ButtonBar;
import com.ixravik.widgets.GridPanel;
import com.ixravik.widgets.ImageButton;
import com.ixravik.widgets.LabeledBorderPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.Panel;
import java.awt.SystemColor;
import java.rmi.RemoteException;

public class DetailsCardPanel extends RemotePanel {
    private RmonAgent remote = null;

    private TrieIndex session = null;

    private DataSink dataSink = null;

    private SummaryTablePanel firstPanel = null;

    private ListTablePanel secondPanel = null;

    private SummaryTable thirdPanel = null;

    Panel cardHost = null;

    CardLayout cardLayout = null;

    private TimeControl firstLoader = null, secondLoader = null, thirdLoader = null;

    private GraphPanel graphPanel = null;

    public GridPanel getThirdPanel() {
        return thirdPanel;
    }

    public void onTimeout(long time) {
        super.onTimeout(time);
        firstPanel.removeAll();
        secondPanel.removeAll();
        thirdPanel.removeAll();
        graphPanel.reset();
    }

    private static final String label1 = Messages.lookup(decode(""));

    private static final String label2 = Messages.lookup(decode(""));

    private static final String label3 = Messages.lookup(decode(""));

    private static final String label4 = Messages.lookup(decode(""));

    private static final String emptyText1 = "";

    private static final String emptyText2 = "";

    private static final String emptyText3 = "";

    private static final String emptyText4 = "";

    private static final String emptyText5 = "";

    private static final String emptyText6 = "";

    private static final String emptyText7 = "";

    private static final String emptyText8 = "";

    public String toString() {
        return decode("");
    }

    public DetailsCardPanel(RmonAgent agent, TrieIndex trieIndex) {
        this(agent, trieIndex, new DataSink());
    }

    public DetailsCardPanel(RmonAgent agent, TrieIndex trieIndex, DataSink sink) {
        Logger.showErrorDialog(agent != null,
                decode(""));
        Image image = ImageLoader.getImage(decode(""));
        setLayout(new BorderLayout());
        remote = agent;
        session = trieIndex;
        dataSink = sink;
        firstPanel = new SummaryTablePanel(agent, image);
        secondPanel = new ListTablePanel(agent, image);
        thirdPanel = new SummaryTable(agent, trieIndex, image);
        CardSwitchListener2 listener = new CardSwitchListener2(this);
        graphPanel = new GraphPanel(agent);
        graphPanel.setBackground(Color.black);
        graphPanel.addComponentListener(listener);
        cardHost = new Panel();
        cardLayout = new CardLayout();
        cardHost.setLayout(cardLayout);
        cardHost.setBackground(SystemColor.control);
        cardHost.add(decode(""), firstPanel);
        LabeledBorderPanel border = new LabeledBorderPanel(graphPanel, 2);
        border.setPadding(1);
        border.setMargin(2);
        border.setShadowed(true);
        cardHost.add(decode(""), border);
        cardHost.add(decode(""), secondPanel);
        cardHost.add(decode(""), thirdPanel);
        cardLayout.show(cardHost, decode(""));
        add(BorderLayout.CENTER, cardHost);
        try {
            firstLoader = new TimeValue();
            secondLoader = new TimeValue();
            thirdLoader = new TimeValue();
        } catch (RemoteException e) {
            Logger.showErrorDialog(false,
                    decode(""));
        }
        view = new ButtonBar(1);
        view.setExclusive(true);
        view.addActionListener(listener);
        ImageButton firstButton = new ImageButton(ImageLoader.getImage(decode("")), decode(""));
        ImageButton secondButton = new ImageButton(ImageLoader.getImage(decode("")), decode(""));
        ImageButton thirdButton = new ImageButton(ImageLoader.getImage(decode("")), decode(""));
        ImageButton fourthButton = new ImageButton(ImageLoader.getImage(decode("")), decode(""));
        firstButton.setHint(Messages.lookup(decode("")));
        secondButton.setHint(Messages.lookup(decode("")));
        thirdButton.setHint(Messages.lookup(decode("")));
        fourthButton.setHint(Messages.lookup(decode("")));
        view.addItem(firstButton);
        view.addItem(secondButton);
        view.addItem(thirdButton);
        view.addItem(fourthButton);
        view.selectItem(decode(""), true);
        ByteKey[] keys = firstPanel.loadEntries(firstLoader);
        firstPanel.fillTable(keys);
        graphPanel.setRecords(keys);
        sink.update(keys);
        JoinedEnvelope[] joinedEnvelopes = secondPanel.loadEntries(secondLoader);
        secondPanel.fillTable(joinedEnvelopes);
        sink.update(joinedEnvelopes);
        SealedEnvelope[] sealedEnvelopes = thirdPanel.fetchRecords(thirdLoader);
        thirdPanel.fillRows(sealedEnvelopes);
        sink.update(sealedEnvelopes);
    }

    public GridPanel getFirstPanel() {
        return firstPanel;
    }

    public GridPanel getSecondPanel() {
        return secondPanel;
    }

    // Reloads the tables of the views that are currently shown.
    protected void onCycle() {
        int guard = RemotePanel.mode;
        SummaryTablePanel panel = firstPanel;
        if (guard != 0
                || panel.isShowing()
                || graphPanel.isShowing()) {
            ByteKey[] keys = firstPanel.loadEntries(firstLoader);
            dataSink.update(keys);
            firstPanel.fillTable(keys);
            graphPanel.setRecords(keys);
        }
        boolean isVis = secondPanel.isShowing();
        if (guard == 0) {
            if (isVis) {
                JoinedEnvelope[] envelopes = secondPanel.loadEntries(secondLoader);
                secondPanel.fillTable(envelopes);
                dataSink.update(envelopes);
            }
            isVis = thirdPanel.isShowing();
        }
        if (!isVis)
            return;
        SealedEnvelope[] env = thirdPanel.fetchRecords(thirdLoader);
        thirdPanel.fillRows(env);
        dataSink.update(env);
    }

    // XOR-decodes an encoded string literal.
    private static final String decode(String string) {
        char chars[] = string.toCharArray();
        int length = chars.length;
        for (boolean again = (length > 0); again; again = false) {
            for (int i = 0; i < length; i++) {
                switch (i % 5) {
                    case 0:
                        chars[i] ^= '$';
                        break;
                    case 1:
                        chars[i] ^= '.';
                        break;
                    case 2:
                        chars[i] ^= '}';
                        break;
                    case 3:
                        chars[i] ^= '\u0005';
                        break;
                    default:
                        chars[i] ^= 'D';
                }
            }
            return new String(chars);
        }
        return new String(string);
    }
}
