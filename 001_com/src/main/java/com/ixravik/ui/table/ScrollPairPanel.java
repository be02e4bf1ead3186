package com.ixravik.ui.table;

/**
 * Panel that displays two scrolling lists of values side by side.
 */
class ScrollPairPanel extends java.awt.Panel {

    HeaderBar primaryView;
    java.awt.Scrollbar primaryScroll;
    HeaderBar secondaryView;
    java.awt.Scrollbar secondaryScroll;
    private com.ixravik.a.b.b.metadata.RecordEntry selected;
    private final EntryPanel parent;

/**
 * Redisplay displayed data.
 */
    public void repaint() {
        this.showData(this.selected);
    }

/**
 * Reset selection in table and clear current display.
 */
    public void clearSelection() {
        this.selected = null;
        this.primaryView.clear();
        this.secondaryView.clear();
    }

/**
 * Display data in table.
 * @param   details Metadata describing table to be displayed.
 */
    public void showData(com.ixravik.a.b.b.metadata.RecordEntry details) {
        if(details != (Object)null) {
            this.selected = details;
            this.primaryView.setContents(details.getProperties(), com.ixravik.a.b.b.metadata.RecordEntry.decodeString(13));
            this.secondaryView.setContents(details.getDetails(), details.getValueAttr().getValue());
        }
    }

/**
 * Constructor.
 * @param   aOwner  Owning panel.
 */
    public ScrollPairPanel(EntryPanel aOwner) {

        super();
        this.parent = aOwner;

        // Initialise fields.
        this.primaryView = null;
        this.primaryScroll = null;
        this.secondaryView = null;
        this.secondaryScroll = null;
        this.selected = null;
        // Set Layout manager
        this.setLayout(new java.awt.GridLayout((int)1, (int)2));

        // Create the shared component and adjustment listener.
        ScrollSyncListenerB adjustmentListener = new ScrollSyncListenerB(this);

        // Construct first table view.
        this.primaryView = new HeaderBar(this);
        this.primaryView.addComponentListener((java.awt.event.ComponentListener)adjustmentListener);
        this.primaryView.setSize((int)0, (int)0);

        // Construct first (vertical) scrollbar.
        this.primaryScroll = new java.awt.Scrollbar();
        this.primaryScroll.setVisible(false);
        this.primaryScroll.addAdjustmentListener((java.awt.event.AdjustmentListener)adjustmentListener);

        // Attach scrollbar to first view.
        this.primaryView.scrollBar = this.primaryScroll;

        // Construct first display using view and scrollbar.
        java.awt.Panel scrollPanel = new java.awt.Panel();
        scrollPanel.setLayout(new java.awt.BorderLayout());
        scrollPanel.add(java.awt.BorderLayout.CENTER, this.primaryView);
        scrollPanel.add(java.awt.BorderLayout.EAST, this.primaryScroll);

        // Construct bordered frame for first element display.
        java.awt.Container borderPanel = new com.ixravik.widgets.LabeledBorderPanel(scrollPanel, "", 2 , 1);
        ((com.ixravik.widgets.LabeledBorderPanel)borderPanel).setShadowed(true);

        // Add labeled border panel to exterior panel.
        java.awt.Container labeledPanel = new com.ixravik.widgets.LabeledBorderPanel(borderPanel, com.ixravik.i18n.Messages.lookup(decodeLabel("")), 5, 2);

        this.add(labeledPanel); // add labeled panel to container

        // Construct second table view and register scrolling
        this.secondaryView = new HeaderBar(this);
        this.secondaryView.addComponentListener((java.awt.event.ComponentListener)adjustmentListener);
        this.secondaryView.setSize((int)0, (int)0);

        // Construct second (vertical) scrollbar and register scrolling
        this.secondaryScroll = new java.awt.Scrollbar();
        this.secondaryScroll.setVisible(false);
        this.secondaryScroll.addAdjustmentListener((java.awt.event.AdjustmentListener)adjustmentListener);

        // Attach scrollbar to second view.
        this.secondaryView.scrollBar = this.secondaryScroll;

        // Construct second display using view and scrollbar.
        java.awt.Panel scrollPanel2 = new java.awt.Panel();
        scrollPanel2.setLayout(new java.awt.BorderLayout());
        scrollPanel2.add(java.awt.BorderLayout.CENTER, this.secondaryView);
        scrollPanel2.add(java.awt.BorderLayout.EAST, this.secondaryScroll);

        // Construct a bordered frame for second element display.
        java.awt.Container borderPanel2 = new com.ixravik.widgets.LabeledBorderPanel(scrollPanel2, "", 2 , 1);
        ((com.ixravik.widgets.LabeledBorderPanel)borderPanel2).setShadowed(true);

        // Add labeled panel to exterior panel.
        java.awt.Container labeledPanel2 = new com.ixravik.widgets.LabeledBorderPanel(borderPanel2, com.ixravik.i18n.Messages.lookup(decodeLabel("")), 5, 2);

        this.add(labeledPanel2); // add labeled panel to container
    }

private static String decodeLabel(String input) {
	int length = input.length();
	char[] chars = input.toCharArray();
	int i = 0;
	while (i < length) {
	chars[i] = (char)(chars[i] ^ ((i % 5 == 0) ? 40 : (i % 5 == 1) ? 116 : (i % 5 == 2) ? 21 : (i % 5 == 3) ? 108 : 102));
	i++;
	}
	return new String(chars);
	}
}
