/*
 * Builds a two-column AWT panel: each column is an ItemList with its own vertical scrollbar,
 * wrapped in a shadowed LabeledBorderPanel and then in a titled one. One ScrollSyncListener gets
 * resize events from both lists and adjustment events from both scrollbars. showData keeps the
 * given DialogWindow and fills the left list from its properties and the right list from its
 * details. repaint runs showData again on the kept object, and clearSelection drops that object
 * and empties both lists.
 */
package com.ixravik.ui.table;

/**
 * Panel that displays two scrolling lists of values side by side.
 */

class DualScrollPanel extends java.awt.Panel {

    ItemList primaryView;
    java.awt.Scrollbar primaryScroll;
    ItemList secondaryView;
    java.awt.Scrollbar secondaryScroll;
    private com.ixravik.core.data.store.metadata.DialogWindow selected;
    private final ToolbarOwner parent;

    /**
     * Instead of only asking AWT to redraw, this refills both lists from the stored selection;
     * while the selection is null, nothing changes.
     */
    public void repaint() {
        this.showData(this.selected);
    }

    public void clearSelection() {
        this.selected = null;
        this.primaryView.clear();
        this.secondaryView.clear();
    }

    public void showData(com.ixravik.core.data.store.metadata.DialogWindow details) {
        Object obj = details;
        // A null argument leaves both the selection and the list contents as they were, so
        // clearSelection is the only way to empty the display.
        if(obj != (Object)null) { this.selected = details;
        this.primaryView.setContents(details.getProperties(), com.ixravik.core.data.store.metadata.DialogWindow.decodeString(13));
        this.secondaryView.setContents(details.getDetails(), details.getValueAttr().getName()); }
    }

    public DualScrollPanel(ToolbarOwner owner) {

        super();

        this.parent = owner;
        java.awt.Panel mainPanel;
        java.awt.Panel subPanel;
        java.awt.Container basePanel, frameContainer, targetContainer;
        ScrollSyncListener syncAdjuster;

        primaryView = null;
        primaryScroll = null;
        secondaryView = null;
        secondaryScroll = null;
        selected = null;
        
        this.setLayout(new java.awt.GridLayout((int)1, (int)2));
        
        // A single listener is shared by all four components, so each event it gets comes through
        // the same object.
        syncAdjuster = new ScrollSyncListener(this);

        primaryView = new ItemList(this);

        primaryView.addComponentListener((java.awt.event.ComponentListener)syncAdjuster);
        primaryView.setSize((int)0, (int)0);

        primaryScroll = new java.awt.Scrollbar();

        primaryScroll.setVisible(false);
        primaryScroll.addAdjustmentListener((java.awt.event.AdjustmentListener)syncAdjuster);

        // The list keeps a reference to its scrollbar, so this can only be set after the scrollbar
        // has been created.
        primaryView.scrollBar = primaryScroll;

        mainPanel = new java.awt.Panel();

        mainPanel.setLayout(new java.awt.BorderLayout());
        mainPanel.add(java.awt.BorderLayout.CENTER, primaryView);
        mainPanel.add(java.awt.BorderLayout.EAST, primaryScroll);

        frameContainer = new com.ixravik.widgets.LabeledBorderPanel(mainPanel, "", 2, 1);

        ((com.ixravik.widgets.LabeledBorderPanel)frameContainer).setShadowed(true);

        targetContainer = new com.ixravik.widgets.LabeledBorderPanel(frameContainer, com.ixravik.i18n.Messages.lookup(decodeLabel("")), 5, 2);

        this.add(targetContainer);

        secondaryView = new ItemList(this);

        secondaryView.addComponentListener((java.awt.event.ComponentListener)syncAdjuster);
        secondaryView.setSize((int)0, (int)0);

        secondaryScroll = new java.awt.Scrollbar();

        secondaryScroll.setVisible(false);
        secondaryScroll.addAdjustmentListener((java.awt.event.AdjustmentListener)syncAdjuster);

        secondaryView.scrollBar = secondaryScroll;

        subPanel = new java.awt.Panel();

        subPanel.setLayout(new java.awt.BorderLayout());
        subPanel.add(java.awt.BorderLayout.CENTER, secondaryView);
        subPanel.add(java.awt.BorderLayout.EAST, secondaryScroll);

        basePanel = new com.ixravik.widgets.LabeledBorderPanel(subPanel, "", 2, 1);

        ((com.ixravik.widgets.LabeledBorderPanel)basePanel).setShadowed(true);

        this.add(new com.ixravik.widgets.LabeledBorderPanel(basePanel, com.ixravik.i18n.Messages.lookup(decodeLabel("")), 5, 2));
    }

    private static String decodeLabel(String text) {
	int length = text.length();
	char[] chars = text.toCharArray();
	int i = 0;
	while (i < length) {
		// Each character is XORed with one of five key values, picked by its index mod 5. Applying
		// the same key a second time gives back the input.
		chars[i] = (char)(chars[i] ^ ((i % 5 == 0) ? 48 : (i % 5 == 1) ? 31 : (i % 5 == 2) ? 62 : (i % 5 == 3) ? 56 : 75));
		i++;
	}
	return new String(chars);
	}
}
