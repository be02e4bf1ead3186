/*
 * Shows a graph preview and an entry list as CardLayout cards. Four image buttons sit in a
 * ButtonBar. The bar's actions and the preview's component events both go to one
 * CardPanelSwitchListener. At construction and on every onCycle call, entries are fetched through
 * the list panel with a TimeValue remote service, added to the list and passed to a DataSink.
 * onTimeout clears the list and resets the preview. The titled constructor differs from the
 * untitled one in passing a title to the list panel and adding the preview under an extra card
 * name.
 */
package com.ixravik.ui.table;

import com.ixravik.cache.SealedEnvelope;
import com.ixravik.cache.TrieIndex;
import com.ixravik.base.Logger;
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

public class MainPanel extends RemotePanel {

	private static final String TEXT_1 = "";

	private static final String TEXT_2 = "";

	private static final String TEXT_3 = "";

	private static final String TEXT_4 = "";

	private static final String TEXT_5 = "";

	private static final String TEXT_6 = "";

	private static final String TEXT_7 = "";

	private static final String TEXT_8 = "";

	/**
	 * These lookups run when the class is initialized, so Messages must be usable before MainPanel
	 * is first loaded.
	 */
	private static final String MSG_1 = Messages
			.lookup(MainPanel.xorDecode(""));

	private static final String MSG_2 = Messages
			.lookup(MainPanel.xorDecode(""));

	private static final String MSG_3 = Messages
			.lookup(MainPanel.xorDecode(""));

	private static final String MSG_4 = Messages
			.lookup(MainPanel.xorDecode(""));

	private RmonAgent server = null;

	private TrieIndex context = null;

	private DataSink store = null;

	private EntryListPanel listPanel = null;

	Panel cards = null;

	CardLayout cardLayout = null;

	private GraphPanel previewPanel = null;

	private TimeControl remoteService = null;

	/**
	 * The declared return type is GridPanel, so callers see only GridPanel members of the
	 * EntryListPanel.
	 */
	public GridPanel getListPanel() {
		return this.listPanel;
	}

	/**
	 * The superclass timeout handling runs first; only then are the list's components removed and
	 * the preview reset.
	 */
	public void onTimeout(final long iteration) {
		super.onTimeout(iteration);
		this.listPanel.removeAll();
		this.previewPanel.reset();
	}

	@Override
	public String toString() {
		return MainPanel.xorDecode(MainPanel.TEXT_5);
	}

	/**
	 * This delegates to the three-argument constructor with a fresh DataSink, so fetched entries
	 * go to a store no caller holds.
	 */
	public MainPanel(final RmonAgent server, final TrieIndex context) {
		this(server, context, new DataSink());
	}

	/**
	 * Builds the same layout as the three-argument constructor, but the list panel gets a title
	 * and the preview is also registered under the TEXT_4 card name.
	 */
	public MainPanel(final RmonAgent server, final TrieIndex context, final DataSink store, final String title) {
		// The server check comes first because the list and graph panels below are both built from
		// server.
		Logger.showErrorDialog(server != null, MainPanel
				.xorDecode(MainPanel.TEXT_6));

		final Image bg = ImageLoader
				.getImage(MainPanel.xorDecode(MainPanel.TEXT_7));

		this.setLayout(new BorderLayout());

		this.server = server;
		this.context = context;
		this.store = store;
		this.listPanel = new EntryListPanel(server, context, bg, title);

		final CardPanelSwitchListener switchListener = new CardPanelSwitchListener(this);

		this.previewPanel = new GraphPanel(server);
		this.previewPanel.setBackground(Color.black);
		this.previewPanel.addComponentListener(switchListener);

		this.cards = new Panel();
		this.cardLayout = new CardLayout();
		this.cards.setLayout(this.cardLayout);

		this.cards.setBackground(SystemColor.control);

		final LabeledBorderPanel p = new LabeledBorderPanel(
				this.previewPanel, 2);
		p.setPadding(1);
		p.setMargin(2);
		p.setShadowed(true);

		this.cards.add(MainPanel.xorDecode(MainPanel.TEXT_3), p);
		this.cards.add(MainPanel.xorDecode(MainPanel.TEXT_4), p);
		this.cards.add(MainPanel.xorDecode(MainPanel.TEXT_8),
				this.listPanel);

		// TEXT_3 is also the action name of b1 and the item selected on the bar below, so the
		// shown card and the selected button start in agreement.
		this.cardLayout.show(this.cards, MainPanel.xorDecode(MainPanel.TEXT_3));

		this.add(BorderLayout.CENTER, this.cards);

		// If TimeValue construction throws RemoteException, an error dialog is shown and
		// construction continues with remoteService still null; fetchEntries then receives null.
		try {
			this.remoteService = new TimeValue();
		} catch (final RemoteException ignore) {
			Logger.showErrorDialog(false, MainPanel.xorDecode(MainPanel.TEXT_1));
		}

		// view is inherited from RemotePanel. Its action events share switchListener with the
		// preview panel's component events.
		this.view = new ButtonBar(1);

		this.view.setExclusive(true);

		this.view.addActionListener(switchListener);

		// b1 and b2 use the card names TEXT_3 and TEXT_4 as their action names; b3 and b4 use
		// other names.
		final ImageButton b1 = new ImageButton(ImageLoader.getImage(MainPanel.xorDecode("")),
				MainPanel.xorDecode(MainPanel.TEXT_3));

		final ImageButton b2 = new ImageButton(ImageLoader.getImage(MainPanel.xorDecode("")),
				MainPanel.xorDecode(MainPanel.TEXT_4));

		final ImageButton b3 = new ImageButton(ImageLoader.getImage(MainPanel.xorDecode("")),
				MainPanel.xorDecode(""));

		final ImageButton b4 = new ImageButton(ImageLoader.getImage(MainPanel.xorDecode("")),
				MainPanel.xorDecode(""));

		b1.setCaption(Messages.lookup(MainPanel.xorDecode("")));
		b2.setCaption(Messages.lookup(MainPanel.xorDecode("")));
		b3.setCaption(Messages.lookup(MainPanel.xorDecode("")));
		b4.setCaption(Messages.lookup(MainPanel.xorDecode("")));

		this.view.addItem(b1);
		this.view.addItem(b2);
		this.view.addItem(b3);
		this.view.addItem(b4);

		this.view.selectItem(MainPanel.xorDecode(MainPanel.TEXT_3), true);

		// Entries are fetched once here so the list and store are filled before the first cycle.
		// This repeats onCycle's steps, so change both together.
		final SealedEnvelope[] entries = this.listPanel
				.fetchEntries(this.remoteService);

		this.listPanel.addEntries(entries);
		store.store(entries);
	}

	/**
	 * The list panel gets no title here, and the cards hold only the bordered preview (TEXT_3) and
	 * the list (TEXT_8).
	 */
	public MainPanel(final RmonAgent server, final TrieIndex context, final DataSink store) {
		Logger.showErrorDialog(server != null, MainPanel
				.xorDecode(MainPanel.TEXT_6));

		final Image bg = ImageLoader
				.getImage(MainPanel.xorDecode(MainPanel.TEXT_7));

		this.setLayout(new BorderLayout());

		this.server = server;
		this.context = context;
		this.store = store;
		this.listPanel = new EntryListPanel(server, context, bg);

		final CardPanelSwitchListener switchListener = new CardPanelSwitchListener(this);

		this.previewPanel = new GraphPanel(server);
		this.previewPanel.setBackground(Color.black);
		this.previewPanel.addComponentListener(switchListener);

		this.cards = new Panel();
		this.cardLayout = new CardLayout();
		this.cards.setLayout(this.cardLayout);

		this.cards.setBackground(SystemColor.control);

		final LabeledBorderPanel p = new LabeledBorderPanel(
				this.previewPanel, 2);
		p.setPadding(1);
		p.setMargin(2);
		p.setShadowed(true);

		this.cards.add(MainPanel.xorDecode(MainPanel.TEXT_3), p);
		this.cards.add(MainPanel.xorDecode(MainPanel.TEXT_8),
				this.listPanel);

		this.cardLayout.show(this.cards, MainPanel.xorDecode(MainPanel.TEXT_3));

		this.add(BorderLayout.CENTER, this.cards);

		try {
			this.remoteService = new TimeValue();
		} catch (final RemoteException ignore) {
			Logger.showErrorDialog(false, MainPanel.xorDecode(MainPanel.TEXT_1));
		}

		this.view = new ButtonBar(1);

		this.view.setExclusive(true);

		this.view.addActionListener(switchListener);

		final ImageButton b1 = new ImageButton(ImageLoader.getImage(MainPanel.xorDecode("")),
				MainPanel.xorDecode(MainPanel.TEXT_3));

		final ImageButton b2 = new ImageButton(ImageLoader.getImage(MainPanel.xorDecode("")),
				MainPanel.xorDecode(MainPanel.TEXT_4));

		final ImageButton b3 = new ImageButton(ImageLoader.getImage(MainPanel.xorDecode("")),
				MainPanel.xorDecode(""));

		final ImageButton b4 = new ImageButton(ImageLoader.getImage(MainPanel.xorDecode("")),
				MainPanel.xorDecode(""));

		b1.setCaption(Messages.lookup(MainPanel.xorDecode("")));
		b2.setCaption(Messages.lookup(MainPanel.xorDecode("")));
		b3.setCaption(Messages.lookup(MainPanel.xorDecode("")));
		b4.setCaption(Messages.lookup(MainPanel.xorDecode("")));

		this.view.addItem(b1);
		this.view.addItem(b2);
		this.view.addItem(b3);
		this.view.addItem(b4);

		// This selects the button whose action name matches the card shown initially.
		this.view.selectItem(MainPanel.xorDecode(MainPanel.TEXT_3), true);

		final SealedEnvelope[] entries = this.listPanel
				.fetchEntries(this.remoteService);

		this.listPanel.addEntries(entries);
		store.store(entries);
	}

	@Override
	protected void onCycle() {
		final SealedEnvelope[] entries = this.listPanel
				.fetchEntries(this.remoteService);
		this.listPanel.addEntries(entries);
		this.store.store(entries);

	}

	// Decodes an obfuscated string literal with a repeating five-character XOR key.
	private static String xorDecode(final String temp) {
		final char[] chars = temp.toCharArray();
		final int _len = chars.length;

		for (int i = 0; i < _len; i++) {
			// This key differs from LauncherApplet's, so literals meant for one class's helper
			// decode wrongly with the other's. For example, index 6 here uses key position 1.
			chars[i] ^= "(RHaS".charAt(i % 5); //$NON-NLS-1$
		}
		return new String(chars);
	}

}
