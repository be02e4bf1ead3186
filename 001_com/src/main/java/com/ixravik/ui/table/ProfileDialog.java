/*
 * Builds a modal AWT dialog that edits one selection, which it reads from and writes back to
 * DialogWindow objects. A main list picks a category. That category fills a sub list and loads a
 * value table copied from one of the DataSink's tables. Two tabs hold choices, spinners, text
 * fields, a checkbox and a pair of source/target tables listing the sink's tasks. loadSelection
 * pushes an existing DialogWindow into the controls, show() refreshes enabled states and tables
 * before display, and buildSelection turns each control's selected text back into small integer
 * codes for a new DialogWindow. Every method reads the shared static RemotePanel.mode at entry and
 * takes its main path only when it is zero.
 */
package com.ixravik.ui.table;

import com.ixravik.i18n.Messages;
import com.ixravik.rmi.RmonAgent;
import com.ixravik.rmi.StatefulNode;
import com.ixravik.base.Logger;
import com.ixravik.a.b.b.metadata.ProcessTask;
import com.ixravik.core.data.store.metadata.DialogWindow;
import com.ixravik.widgets.GridPanel;
import com.ixravik.widgets.LabeledBorderPanel;
import com.ixravik.widgets.OptionDialog;
import com.ixravik.widgets.OptionGroup;
import com.ixravik.widgets.SpinnerField;
import com.ixravik.widgets.TabPanel;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.util.Enumeration;

/**
 * Extends OptionDialog and uses its inherited button as the confirm control. The constructor
 * starts that button disabled, and show() sets it from canConfirm() before the dialog appears.
 */
class ProfileDialog extends OptionDialog
{
    /**
     * Fixed dialog width in pixels. The constructor also makes the dialog non-resizable, so the
     * whole GridBag layout must fit inside 580 by 440.
     */
    private static final int WIDTH2 = 580;

    private static final int HEIGHT2 = 440;

    /**
     * Used as the visible row count of both lists, as the GridBag height of each list pane, and as
     * the row count of both option GridLayouts. Five rows by two columns gives ten cells, which is
     * exactly five label/control pairs per panel.
     */
    private static final int LIST_ROWS = 5;

    /**
     * Visible row count of the value table. It is also the GridBag height of the value pane and of
     * the tab view, and the row where the tab view starts: the list panes occupy rows 0 through 9,
     * so the tabs begin at row 10.
     */
    private static final int TABLE_ROWS = 10;

    /**
     * These label constants are resolved once, when the class initialises, by passing decoded keys
     * to Messages.lookup. Some of them also prepend or append a second decoded piece.
     */
    private static final String LABEL_1 = Messages
            .lookup(decode(""));

    private static final String LABEL_2 = Messages
            .lookup(decode(""));

    private static final String LABEL_3 = decode("") + Messages
            .lookup(decode(""));

    private static final String LABEL_4 = decode("") + Messages
            .lookup(decode(""));

    private static final String LABEL_5 = decode("") + Messages
            .lookup(decode(""));

    private static final String LABEL_6 = decode("") + Messages
            .lookup(decode(""));

    private static final String LABEL_7 = decode("") + Messages
            .lookup(decode(""));

    private static final String LABEL_8 = Messages
            .lookup(decode(""));

    private static final String LABEL_9 = Messages
            .lookup(decode(""));

    private static final String LABEL_10 = Messages
            .lookup(decode(""));

    private static final String LABEL_11 = Messages
            .lookup(decode(""));

    private static final String LABEL_12 = Messages
            .lookup(decode(""));

    private static final String LABEL_13 = Messages
            .lookup(decode(""));

    private static final String LABEL_14 = Messages
            .lookup(decode(""));

    private static final String LABEL_15 = Messages
            .lookup(decode(""));

    private static final String LABEL_16 = Messages
            .lookup(decode(""));

    private static final String LABEL_17 = Messages
            .lookup(decode(""))
            + decode("");

    private static final String LABEL_18 = Messages
            .lookup(decode(""))
            + decode("");

    private static final String LABEL_19 = Messages
            .lookup(decode(""))
            + decode("");

    private static final String LABEL_20 = Messages
            .lookup(decode(""))
            + decode("");

    private static final String LABEL_21 = Messages
            .lookup(decode(""))
            + decode("");

    private static final String LABEL_22 = Messages
            .lookup(decode(""));

    private static final String LABEL_23 = Messages
            .lookup(decode(""));

    private static final String LABEL_24 = Messages
            .lookup(decode(""));

    private static final String LABEL_25 = Messages
            .lookup(decode(""));

    private static final String LABEL_26 = Messages
            .lookup(decode(""));

    private static final String LABEL_27 = Messages
            .lookup(decode(""));

    private static final String LABEL_28 = Messages
            .lookup(decode(""));

    private static final String LABEL_29 = Messages
            .lookup(decode(""));

    private static final String LABEL_30 = Messages
            .lookup(decode(""));

    private static final String LABEL_31 = Messages
            .lookup(decode(""));

    private static final String LABEL_32 = Messages
            .lookup(decode(""));

    private static final String LABEL_33 = Messages
            .lookup(decode(""));

    private static final String LABEL_34 = Messages
            .lookup(decode(""));

    private static final String LABEL_35 = Messages
            .lookup(decode(""));

    private static final String LABEL_36 = Messages
            .lookup(decode(""));

    private static final String LABEL_37 = Messages
            .lookup(decode(""));

    private static final String LABEL_38 = Messages
            .lookup(decode(""));

    /**
     * Eight main category texts, added to mainList in this order. Positions matter: buildSelection
     * maps a list position through MAIN_KINDS and SUB_INDEXES, and loadSelection maps back by
     * searching MAIN_KINDS.
     */
    private static final String[] MAIN_ITEMS = { Messages.lookup(decode("")), Messages.lookup(decode("")),
            Messages.lookup(decode("")), Messages.lookup(decode("")), Messages.lookup(decode("")),
            Messages.lookup(decode("")), Messages.lookup(decode("")),
            Messages.lookup(decode("")) };

    /**
     * Indexed by mainList position in buildSelection to get the selection's type. loadSelection
     * searches it with indexOf for pr.getKind2() to find which main list row to select.
     */
    private static final int[] MAIN_KINDS = {};

    /**
     * Sub items shown for the first main category. updateSubOptions copies them into subList in
     * this order.
     */
    private static final String[] SUB_ITEMS_0 = { Messages.lookup(decode("")), Messages.lookup(decode("")),
            Messages.lookup(decode("")), Messages.lookup(decode("")), Messages.lookup(decode("")),
            Messages.lookup(decode("")), Messages.lookup(decode("")), Messages.lookup(decode("")),
            Messages.lookup(decode("")), Messages.lookup(decode("")), Messages.lookup(decode("")),
            Messages.lookup(decode("")), Messages.lookup(decode("")),
            Messages.lookup(decode("")),
            Messages.lookup(decode("")),
            Messages.lookup(decode("")) };

    /**
     * Sixteen codes, 4 through 19, one for each of the sixteen entries of SUB_ITEMS_0 in the same
     * order.
     */
    private static final int[] SUB_KINDS_0 = { 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19 };

    /**
     * Two sub items, paired position-for-position with SUB_KINDS_1, which gives 3 for the first
     * and 2 for the second.
     */
    private static final String[] SUB_ITEMS_1 = { Messages.lookup(decode("")), Messages.lookup(decode("")) };

    private static final int[] SUB_KINDS_1 = { 3, 2 };

    private static final String[] SUB_ITEMS_2 = { Messages.lookup(decode("")), Messages.lookup(decode("")),
            Messages.lookup(decode("")), Messages.lookup(decode("")), Messages.lookup(decode("")),
            Messages.lookup(decode("")), Messages.lookup(decode("")) };

    private static final int[] SUB_KINDS_2 = {};

    private static final String[] SUB_ITEMS_3 = { Messages.lookup(decode("")), Messages.lookup(decode("")),
            Messages.lookup(decode("")), Messages.lookup(decode("")), Messages.lookup(decode("")) };

    private static final int[] SUB_KINDS_3 = {};

    private static final String[] SUB_ITEMS_4 = { Messages.lookup(decode("")), Messages.lookup(decode("")),
            Messages.lookup(decode("")), Messages.lookup(decode("")) };

    private static final int[] SUB_KINDS_4 = {};

    private static final String[] SUB_ITEMS_5 = { Messages.lookup(decode("")), Messages.lookup(decode("")),
            Messages.lookup(decode("")) };

    /**
     * Codes paired with the three SUB_ITEMS_5 entries: 5, 4 and 6.
     */
    private static final int[] SUB_KINDS_5 = { 5, 4, 6 };

    private static final String[] SUB_ITEMS_6 = { Messages.lookup(decode("")), Messages.lookup(decode("")) };

    private static final int[] SUB_KINDS_6 = { 5, 4 };

    private static final String[] SUB_ITEMS_7 = { Messages.lookup(decode("")), Messages.lookup(decode("")) };

    private static final int[] SUB_KINDS_7 = { 3, 2 };

    /**
     * One row per mainList position and one column per subList position. buildSelection reads
     * SUB_INDEXES[main][sub] as the sub type, and loadSelection searches the row for the main
     * position to find where pr.getIndex() sits in subList.
     */
    private static final int[][] SUB_INDEXES = {};

    /**
     * Main category list. Its selected item text drives updateSubOptions, updateValues,
     * updateEnabledState and canConfirm.
     */
    List mainList = null;

    /**
     * Starts disabled. updateSubOptions clears it on each call and enables it only when the main
     * text matched one of the sub item arrays.
     */
    List subList = null;

    /**
     * Single-selection grid whose columns and data model updateValues copies from one of the
     * DataSink tables. Column 0 of its selected row supplies the numeric key for the node lookup
     * in buildSelection.
     */
    private GridPanel valueTable = null;

    /**
     * Five entries. buildSelection maps them, by exact text, to cycle counts 1, 5, 10, 30 and 60,
     * and loadSelection maps those counts back to the entries.
     */
    private Choice typeChoice = null;

    /**
     * Two entries. buildSelection gives the first the code 2 and the second the code 1, and
     * loadSelection selects them from header counts 2 and 1.
     */
    private Choice subTypeChoice = null;

    /**
     * Three entries mapped to mode codes 1, 2 and 3. The selected entry also decides, in
     * updateEnabledState, which option controls and which task tables are editable.
     */
    Choice modeChoice = null;

    /**
     * Five entries mapped to codes 1 to 5. updateEnabledState enables it together with nameField
     * and fromTable.
     */
    private Choice rateChoice = null;

    /**
     * Five entries mapped to codes 1 to 5. updateEnabledState enables it together with valueField
     * and toTable.
     */
    private Choice sizeChoice = null;

    private SpinnerField minField = null;

    private SpinnerField maxField = null;

    private TextField nameField = null;

    private TextField valueField = null;

    /**
     * Lists the sink's tasks keyed by kind. buildSelection reads its selected row only for mode
     * codes 1 and 3.
     */
    private GridPanel fromTable = null;

    /**
     * Holds the same rows as fromTable. buildSelection reads its selected row only for mode codes
     * 2 and 3.
     */
    private GridPanel toTable = null;

    /**
     * loadSelection disables it when the loaded selection is flagged and never re-enables it.
     * cancel and confirm are the only places that turn it back on.
     */
    private Checkbox enabledBox = null;

    private RmonAgent session = null;

    /**
     * Source of the task enumeration, the seven value tables and the node lookups used by
     * buildSelection.
     */
    private DataSink settings = null;

    /**
     * Last DialogWindow given to loadSelection, and null until then. refreshLists uses it to
     * preselect rows in both task tables and stops early while it is null.
     */
    private DialogWindow selection = null;

    /**
     * Rebuilds both task tables from settings.tasks. Each table first gets a row with an empty key
     * and empty kind column, then one row per ProcessTask, keyed by its kind as decimal text and
     * holding the kind and the name. When a selection has been loaded, it then preselects the from
     * row keyed by its limit and the to row keyed by its count.
     */
    private void refreshLists()
    {
        int mode = RemotePanel.mode;

        // Both tables are emptied first, so repeated calls from show() do not stack up old rows.
        fromTable.removeAll();

        toTable.removeAll();

        fromTable.replaceRow("", new OptionGroup(new String[] { "", Messages
                .lookup(decode("")) }));

        toTable.replaceRow("", new OptionGroup(new String[] { "", Messages
                .lookup(decode("")) }));

        Enumeration e = settings.tasks.elements();

        while (e.hasMoreElements())
        {
            ProcessTask pc = (ProcessTask) e.nextElement();

            String[] gA = new String[2];

            // The kind becomes decimal text. This string is both the row key and column 0, and
            // buildSelection later parses it back with Integer.parseInt.
            gA[0] = pc.getKind() + "";

            gA[1] = pc.getName();

            fromTable.replaceRow(gA[0], new OptionGroup(gA));

            toTable.replaceRow(gA[0], new OptionGroup(gA));

            // With a nonzero RemotePanel.mode the method stops after the first task and never
            // reaches the preselection below.
            if (mode != 0)
            {
                return;
            }
        }

        if (mode == 0)
        {
            // With no loaded selection neither table gets a preselected row.
            if (selection == null)
            {
                return;
            }

            // Rows are keyed by kind text, so a selection whose limit is 7 selects the row keyed
            // "7", which is the task of kind 7.
            fromTable.selectRowByKey(selection.getLimit() + "");
        }

        toTable.selectRowByKey(selection.getCount() + "");
    }

    /**
     * loadSelection can leave enabledBox disabled and has no path that enables it. Re-enabling it
     * here, before closing, lets the next loaded selection start with an editable checkbox.
     */
    protected void cancel()
    {
        enabledBox.setEnabled(true);

        super.cancel();
    }

    /**
     * Same reset as cancel, so the checkbox is editable again whichever way the dialog closes.
     */
    protected void confirm()
    {
        enabledBox.setEnabled(true);

        super.confirm();
    }

    /**
     * Creates every control, lays them out in one GridBag panel with a tab view below, and wires a
     * single ListSelectionHandler. No values are loaded here; loadSelection and show fill the
     * controls afterwards.
     */
    public ProfileDialog(RmonAgent session, DataSink settings)
    {
        super();

        int mode = RemotePanel.mode;

        setTitle(Messages.lookup(decode("")));

        setModal(true);

        setSize(WIDTH2, HEIGHT2);

        setResizable(false);

        setBackground(SystemColor.control);

        // Logger.showErrorDialog is given the condition first, so a null session or settings is
        // reported here. Both fields are still assigned afterwards.
        Logger.showErrorDialog(session != null, Messages
                .lookup(decode("")));

        Logger.showErrorDialog(settings != null, Messages
                .lookup(decode("")));

        this.session = session;

        this.settings = settings;

        SystemColor cA = SystemColor.control;

        mainList = new List(LIST_ROWS);

        mainList.setBackground(cA);

        int a = 0;

        // Adds MAIN_ITEMS to mainList in order. The block reached after the last item creates the
        // sub list, value table, choices and spinners once, then leaves the loop. With a nonzero
        // mode, the break after the first item leaves before that block runs.
        while (true)
        {
            if (a < MAIN_ITEMS.length)
            {
                mainList.add(MAIN_ITEMS[a]);

                a++;

                if (mode != 0)
                {
                    break;
                }

                continue;
            }

            subList = new List(LIST_ROWS);

            // Kept disabled until updateSubOptions finds sub items for the selected main category.
            subList.setEnabled(false);

            subList.setBackground(cA);

            valueTable = new GridPanel();

            valueTable.setVisibleRows(TABLE_ROWS);

            valueTable.setCanvasBackground(cA);

            valueTable.setSelectionMode(GridPanel.SELECTION_SINGLE);

            valueTable.setFilterVisible(true);

            typeChoice = new Choice();

            // Matching in buildSelection and loadSelection is by exact string equality. These five
            // item expressions must therefore stay identical in all three places, in the same
            // order as the codes 1, 5, 10, 30 and 60.
            typeChoice.add(decode("") + Messages
                    .lookup(decode("")));

            typeChoice.add(decode("") + Messages
                    .lookup(decode("")));

            typeChoice.add(decode("") + Messages
                    .lookup(decode("")));

            typeChoice.add(decode("") + Messages
                    .lookup(decode("")));

            typeChoice.add(decode("") + Messages
                    .lookup(decode("")));

            // Preselects one entry by rebuilding its exact text, because Choice.select(String)
            // needs an exact match.
            typeChoice.select(decode("") + Messages
                    .lookup(decode("")));

            typeChoice.setBackground(cA);

            subTypeChoice = new Choice();

            subTypeChoice.add(Messages.lookup(decode("")));

            subTypeChoice.add(Messages.lookup(decode("")));

            subTypeChoice.setBackground(cA);

            modeChoice = new Choice();

            modeChoice.add(Messages.lookup(decode("")));

            modeChoice.add(Messages.lookup(decode("")));

            modeChoice.add(Messages.lookup(decode("")));

            modeChoice.setBackground(cA);

            rateChoice = new Choice();

            // Each rate entry is a looked-up text plus a decoded suffix. buildSelection and
            // loadSelection rebuild the same concatenations to compare and select.
            rateChoice.add(Messages.lookup(decode("")) + decode(""));

            rateChoice.add(Messages.lookup(decode("")) + decode(""));

            rateChoice.add(Messages.lookup(decode("")) + decode(""));

            rateChoice.add(Messages.lookup(decode("")) + decode(""));

            rateChoice.add(Messages.lookup(decode("")) + decode(""));

            rateChoice.setBackground(cA);

            sizeChoice = new Choice();

            sizeChoice.add(Messages.lookup(decode("")) + decode(""));

            sizeChoice.add(Messages.lookup(decode("")) + decode(""));

            sizeChoice.add(Messages.lookup(decode("")) + decode(""));

            sizeChoice.add(Messages.lookup(decode("")) + decode(""));

            sizeChoice.add(Messages.lookup(decode("")) + decode(""));

            sizeChoice.setBackground(cA);

            // Spinners are built with 0 and given a maximum of 0. loadSelection later sets their
            // values from pr.getSizeValue() and pr.getLength(), and buildSelection reads them back
            // with getValue().
            minField = new SpinnerField(0);

            minField.setBackground(cA);

            minField.setMax(0L);

            maxField = new SpinnerField(0);

            maxField.setBackground(cA);

            maxField.setMax(0L);

            break;
        }

        // Both task tables share these titles: an empty first column, which holds the kind, and a
        // looked-up title for the name column.
        String[] columns = new String[] { "", Messages
                .lookup(decode("")) };

        fromTable = new GridPanel(columns);

        fromTable.setColumnWidth(0, 20);

        fromTable.setStoredColumnWidth(0, 1);

        fromTable.setColumnMinWidth(0, 2);

        fromTable.setMultiSelect(true);

        fromTable.setSelectionMode(GridPanel.SELECTION_SINGLE);

        fromTable.setCanvasBackground(cA);

        toTable = new GridPanel(columns);

        toTable.setColumnWidth(0, 18);

        toTable.setStoredColumnWidth(0, 1);

        toTable.setColumnMinWidth(0, 2);

        toTable.setMultiSelect(true);

        toTable.setSelectionMode(GridPanel.SELECTION_SINGLE);

        toTable.setCanvasBackground(cA);

        nameField = new TextField();

        valueField = new TextField();

        nameField.setBackground(cA);

        valueField.setBackground(cA);

        // Checkbox with an empty label that starts unchecked. Its meaning comes from the label
        // placed beside it in fieldPanel.
        enabledBox = new Checkbox("", false);

        enabledBox.setBackground(cA);

        Panel mPanel = new Panel();

        GridBagLayout bLayout = new GridBagLayout();

        GridBagConstraints c = new GridBagConstraints();

        mPanel.setLayout(bLayout);

        // GridBag plan: column 0 holds the main list pane on rows 0 to 4 and the sub list pane on
        // rows 5 to 9, each LIST_ROWS high. Columns 1 to 3 hold the value pane on rows 0 to 9, and
        // the tab view spans columns 0 to 3 from row 10.
        c.gridx = 0;

        c.gridy = 0;

        c.fill = GridBagConstraints.BOTH;

        c.gridwidth = 1;

        c.gridheight = LIST_ROWS;

        // Extra height is shared by weights: 0.3 for each list pane, 0.6 for the value pane and
        // 0.4 for the tabs. The list panes keep weightx 0, so extra width goes to the value pane,
        // whose weightx is 1.0.
        c.weighty = 0.3;

        LabeledBorderPanel mPane = new LabeledBorderPanel(mainList, Messages
                .lookup(decode("")), 5, 2);

        bLayout.setConstraints(mPane, c);

        mPanel.add(mPane);

        // Only gridy changes, so the sub list pane inherits the main pane's width, height and
        // weights and sits directly below it.
        c.gridy = LIST_ROWS;

        LabeledBorderPanel sPane = new LabeledBorderPanel(subList, Messages
                .lookup(decode("")), 5, 2);

        bLayout.setConstraints(sPane, c);

        mPanel.add(sPane);

        // The constraints object is reused, so every field that differs from the list panes has to
        // be set again here.
        c.gridx = 1;

        c.gridy = 0;

        c.gridwidth = 3;

        c.gridheight = TABLE_ROWS;

        c.weightx = 1.0;

        c.weighty = 0.6;

        LabeledBorderPanel vPane = new LabeledBorderPanel(valueTable,
                Messages.lookup(decode("")), 5, 2);

        bLayout.setConstraints(vPane, c);

        mPanel.add(vPane);

        Panel typePanel = new Panel();

        // Five rows by two columns with 5-pixel gaps, filled in pairs: a right-aligned label, then
        // its control. That covers type, sub type, mode, minimum and maximum.
        typePanel.setLayout(new GridLayout(LIST_ROWS, 2, 5, 5));

        typePanel.add(new Label(Messages.lookup(decode("")) + decode(""),
                Label.RIGHT));

        typePanel.add(typeChoice);

        typePanel.add(new Label(Messages.lookup(decode(""))
                + decode(""), Label.RIGHT));

        typePanel.add(subTypeChoice);

        typePanel.add(new Label(Messages.lookup(decode(""))
                + decode(""), Label.RIGHT));

        typePanel.add(modeChoice);

        typePanel.add(new Label(Messages.lookup(decode(""))
                + decode(""), Label.RIGHT));

        typePanel.add(minField);

        typePanel.add(new Label(Messages.lookup(decode(""))
                + decode(""), Label.RIGHT));

        typePanel.add(maxField);

        Panel fieldPanel = new Panel();

        // Same five-pair grid, this time for name, value, rate, size and the checkbox.
        fieldPanel.setLayout(new GridLayout(LIST_ROWS, 2, 5, 5));

        fieldPanel.add(new Label(Messages.lookup(decode("")) + decode(""),
                Label.RIGHT));

        fieldPanel.add(nameField);

        fieldPanel.add(new Label(Messages.lookup(decode("")) + decode(""),
                Label.RIGHT));

        fieldPanel.add(valueField);

        fieldPanel
                .add(new Label(Messages.lookup(decode("")) + decode(""),
                        Label.RIGHT));

        fieldPanel.add(rateChoice);

        fieldPanel
                .add(new Label(Messages.lookup(decode(""))
                        + decode(""), Label.RIGHT));

        fieldPanel.add(sizeChoice);

        fieldPanel.add(new Label(Messages.lookup(decode("")) + decode(""),
                Label.RIGHT));

        fieldPanel.add(enabledBox);

        Panel lPanel = new Panel();

        lPanel.setLayout(new GridLayout(1, 2));

        lPanel.add(typePanel);

        lPanel.add(fieldPanel);

        Panel tPanel = new Panel();

        // The from table sits in the left cell and the to table in the right.
        tPanel.setLayout(new GridLayout(1, 2, 0, 5));

        tPanel.add(new LabeledBorderPanel(fromTable, Messages.lookup(decode("")), 5, 5));

        tPanel.add(new LabeledBorderPanel(toTable, Messages.lookup(decode("")), 5, 5));

        TabPanel tabView = new TabPanel();

        // The first tab wraps both option panels in a border. The second tab holds the two task
        // tables side by side.
        tabView.add(Messages.lookup(decode("")), new LabeledBorderPanel(lPanel));

        tabView.add(Messages.lookup(decode("")), tPanel);

        c.gridx = 0;

        c.gridy = TABLE_ROWS;

        c.gridheight = TABLE_ROWS;

        c.gridwidth = 4;

        c.weightx = 1.0;

        c.weighty = 0.4;

        // Adds 5 pixels above and below the tab view. These insets are set last, so only the tab
        // view uses them.
        c.insets = new Insets(5, 0, 5, 0);

        bLayout.setConstraints(tabView, c);

        mPanel.add(tabView);

        // Confirm starts disabled; show() recomputes it from canConfirm() each time the dialog is
        // shown.
        button.setEnabled(false);

        addComponent(mPanel);

        // One handler built with this dialog listens to both lists, the value table and
        // modeChoice.
        ListSelectionHandler lstl = new ListSelectionHandler(this);

        mainList.addItemListener(lstl);

        subList.addItemListener(lstl);

        valueTable.addListener(lstl);

        modeChoice.addItemListener(lstl);

        // When StatefulNode.enabled is set, the static RemotePanel.mode is incremented. Every
        // method of this class reads that field at entry, so all later calls see the new value.
        if (StatefulNode.enabled)
        {
            mode++;

            RemotePanel.mode = mode;
        }
    }

    /**
     * Reads all controls into a new DialogWindow. It returns null when mainList or subList has no
     * selection, or when mode is nonzero. type comes from MAIN_KINDS at the main position and
     * sType from SUB_INDEXES at the main and sub positions. Each choice's text is turned into a
     * code by comparing it with the strings used to fill that choice.
     */
    public DialogWindow buildSelection()
    {
        int mode = RemotePanel.mode;

        int selected = mainList.getSelectedIndex();

        int mIndex = selected;

        if (mode == 0)
        {
            if (mIndex < 0)
            {
                return null;
            }

            mIndex = MAIN_KINDS[selected];
        }

        int type = mIndex;

        if (mode == 0)
        {
            int subSelected = subList.getSelectedIndex();

            int sIndex = subSelected;

            if (mode == 0)
            {
                if (sIndex < 0)
                {
                    return null;
                }

                sIndex = SUB_INDEXES[mainList.getSelectedIndex()][subSelected];
            }

            int sType = sIndex;

            if (mode == 0)
            {
                OptionGroup tableRow = valueTable.getSelectedRow();

                // Default node, found with type 1 and key 0. It is used when no value table row is
                // selected or when type is 1.
                StatefulNode dynProfile = settings.findNode(1, 0);

                if (tableRow != null)
                {
                    // For any other type, the node key is parsed from a column of the selected
                    // row. The initial value and every switch case pick column 0. parseInt throws
                    // NumberFormatException if that cell is not decimal text.
                    if (type != 1)
                    {
                        mIndex = 0;

                        switch (type)
                        {
                            case 4:
                                mIndex = 0;

                                break;

                            case 6:
                                mIndex = 0;

                                break;

                            case 12:
                                mIndex = 0;

                                break;

                            case 14:
                                mIndex = 0;

                                break;

                            case 15:
                                mIndex = 0;

                                break;

                            case 16:
                                mIndex = 0;

                                break;

                            case 17:
                                mIndex = 0;

                                break;
                        }

                        dynProfile = settings.findNode(type, Integer
                                .parseInt(tableRow.getItemText(mIndex)));
                    }
                }

                Object inObj = null;

                // extra becomes the node's payload, or null when findNode found no node.
                if (dynProfile == null)
                {
                    inObj = null;
                }
                else
                {
                    inObj = dynProfile.getPayload();
                }

                Object extra = inObj;

                // Starts at 5 and stays 5 when the selected text matches none of the five entries.
                // For example, a type choice showing its fourth entry gives 30.
                int cycles = 5;

                String tmp = typeChoice.getSelectedItem();

                if (tmp.equals(decode("") + Messages.lookup(decode(""))))
                {
                    cycles = 1;
                }
                else if (tmp.equals(decode("") + Messages.lookup(decode(""))))
                {
                    cycles = 5;
                }
                else if (tmp.equals(decode("") + Messages.lookup(decode(""))))
                {
                    cycles = 10;
                }
                else if (tmp.equals(decode("") + Messages.lookup(decode(""))))
                {
                    cycles = 30;
                }
                else if (tmp.equals(decode("") + Messages.lookup(decode(""))))
                {
                    cycles = 60;
                }

                // The first sub type entry maps to 2 and the second to 1. Any other text falls
                // back to 2.
                int cycleFlags;

                String subTypeItem = subTypeChoice.getSelectedItem();

                if (subTypeItem.equals(Messages.lookup(decode(""))))
                {
                    cycleFlags = 2;
                }
                else if (subTypeItem.equals(Messages.lookup(decode(""))))
                {
                    cycleFlags = 1;
                }
                else
                {
                    cycleFlags = 2;
                }

                // Mode entries map to 1, 2 and 3 in order, and unmatched text falls back to 3,
                // which reads both task tables.
                int modeType;

                String modeItem = modeChoice.getSelectedItem();

                if (modeItem.equals(Messages.lookup(decode(""))))
                {
                    modeType = 1;
                }
                else if (modeItem.equals(Messages.lookup(decode(""))))
                {
                    modeType = 2;
                }
                else if (modeItem.equals(Messages.lookup(decode(""))))
                {
                    modeType = 3;
                }
                else
                {
                    modeType = 3;
                }

                // Starts at 1, so an unmatched rate text gives the same code as the first entry.
                int valFlags = 1;

                String rateItem = rateChoice.getSelectedItem();

                if (rateItem.equals(Messages.lookup(decode("")) + decode("")))
                {
                    valFlags = 1;
                }
                else if (rateItem.equals(Messages.lookup(decode("")) + decode("")))
                {
                    valFlags = 2;
                }
                else if (rateItem.equals(Messages.lookup(decode("")) + decode("")))
                {
                    valFlags = 3;
                }
                else if (rateItem.equals(Messages.lookup(decode("")) + decode("")))
                {
                    valFlags = 4;
                }
                else if (rateItem.equals(Messages.lookup(decode("")) + decode("")))
                {
                    valFlags = 5;
                }

                // Size code from 1 to 5, defaulting to 1 exactly as the rate code does.
                int sLevel = 1;

                String sizeItem = sizeChoice.getSelectedItem();

                if (sizeItem.equals(Messages.lookup(decode("")) + decode("")))
                {
                    sLevel = 1;
                }
                else if (sizeItem.equals(Messages.lookup(decode("")) + decode("")))
                {
                    sLevel = 2;
                }
                else if (sizeItem.equals(Messages.lookup(decode("")) + decode("")))
                {
                    sLevel = 3;
                }
                else if (sizeItem.equals(Messages.lookup(decode("")) + decode("")))
                {
                    sLevel = 4;
                }
                else if (sizeItem.equals(Messages.lookup(decode("")) + decode("")))
                {
                    sLevel = 5;
                }

                // Modes 1 and 3 read the source table, modes 2 and 3 the target table
                int fromValue = 0;

                if (modeType == 1 || modeType == 3)
                {
                    OptionGroup fromRow = fromTable.getSelectedRow();

                    if (fromRow != null)
                    {
                        // Column 0 holds the task kind text written by refreshLists. With modeType
                        // 2, fromValue stays 0 even when a from row is selected.
                        fromValue = Integer.parseInt(fromRow.getItemText(0));
                    }
                }

                // Stays 0 when the mode does not read the to table or no to row is selected. For
                // example, modeType 2 with the row keyed "7" selected gives toValue 7.
                int toValue = 0;

                if (modeType == 2 || modeType == 3)
                {
                    OptionGroup toRow = toTable.getSelectedRow();

                    if (toRow != null)
                    {
                        toValue = Integer.parseInt(toRow.getItemText(0));
                    }
                }

                // loadSelection maps getOffset, getHeaderCount, getMaxCount, getFlagsA and
                // getRevision back to the type, sub type, mode, rate and size choices. It uses the
                // same code values produced above.
                return new DialogWindow(type, extra, sType, cycles, cycleFlags,
                        modeType, minField.getValue(), maxField.getValue(),
                        fromValue, toValue, valFlags, sLevel,
                        nameField.getText(), valueField.getText(),
                        enabledBox.getState());
            }

            return null;
        }

        return null;
    }

    /**
     * Finds the sub item array whose main text equals str, trying the eight main entries in order,
     * then refills subList. str must be non-null, because equals is called on it at once.
     */
    void updateSubOptions(String str)
    {
        int mode = RemotePanel.mode;

        String[] subItems = null;

        boolean s0B = str.equals(Messages.lookup(decode("")));

        found:
        {
            if (mode == 0)
            {
                if (s0B)
                {
                    subItems = SUB_ITEMS_0;

                    // The labelled break skips every later comparison as soon as one main text
                    // matches.
                    break found;
                }

                s0B = str.equals(Messages.lookup(decode("")));
            }

            if (mode == 0)
            {
                if (s0B)
                {
                    subItems = SUB_ITEMS_1;

                    break found;
                }

                s0B = str.equals(Messages.lookup(decode("")));
            }

            if (mode == 0)
            {
                if (s0B)
                {
                    subItems = SUB_ITEMS_2;

                    break found;
                }

                s0B = str.equals(Messages.lookup(decode("")));
            }

            if (mode == 0)
            {
                if (s0B)
                {
                    subItems = SUB_ITEMS_3;

                    break found;
                }

                s0B = str.equals(Messages.lookup(decode("")));
            }

            if (mode == 0)
            {
                if (s0B)
                {
                    subItems = SUB_ITEMS_4;

                    break found;
                }

                s0B = str.equals(Messages.lookup(decode("")));
            }

            if (mode == 0)
            {
                if (s0B)
                {
                    subItems = SUB_ITEMS_5;

                    break found;
                }

                s0B = str.equals(Messages.lookup(decode("")));
            }

            if (mode == 0)
            {
                if (s0B)
                {
                    subItems = SUB_ITEMS_6;

                    break found;
                }

                s0B = str.equals(Messages.lookup(decode("")));
            }

            // Last candidate. If this comparison also fails, subItems stays null and subList is
            // left empty and disabled.
            if (s0B)
            {
                subItems = SUB_ITEMS_7;
            }
        }

        // Clearing happens on every call, so a category without sub items never shows the previous
        // category's entries.
        subList.removeAll();

        subList.setEnabled(subItems != null);

        if (subItems != null)
        {
            int a = 0;

            // With mode zero, every item is added before the length check returns. Otherwise the
            // loop ends after the first item.
            do
            {
                if (a >= subItems.length)
                {
                    return;
                }

                subList.add(subItems[a]);

                a++;
            }
            while (mode == 0);
        }
    }

    /**
     * Fills every control from pr and stores pr for refreshLists. The main position is found by
     * searching MAIN_KINDS for pr.getKind2(). Each numeric field then selects the choice entry
     * with the matching code, and an unknown code leaves that choice as it was.
     */
    public void loadSelection(DialogWindow pr)
    {
        int mode = RemotePanel.mode;

        selection = pr;

        int mainIndex = indexOf(MAIN_KINDS, pr.getKind2());

        mainList.select(mainIndex);

        String selectedItem = mainList.getSelectedItem();

        // Must run before the sub list selection below, because updateSubOptions clears and
        // refills subList. updateValues loads the value table whose row is selected next.
        updateSubOptions(selectedItem);

        updateValues(selectedItem);

        // indexOf returns -1, after showing an error, when pr.getIndex() is not in that row.
        subList.select(indexOf(SUB_INDEXES[mainIndex], pr.getIndex()));

        StatefulNode extra = pr.getParentNode();

        int type;

        // With a parent node, the value table row keyed by the node's kind is selected, except for
        // type 1. This mirrors buildSelection, where type 1 always uses the default node.
        if (extra != null)
        {
            type = pr.getKind2();

            if (mode == 0)
            {
                if (type != 1)
                {
                    valueTable.selectRowByKey(extra.getKind() + "");
                }

                // The variable type then carries each next code in turn: offset, header count,
                // maximum count, flags, revision, and finally the checkbox state.
                type = (int) pr.getOffset();
            }
        }
        else
        {
            type = (int) pr.getOffset();
        }

        if (mode == 0)
        {
            // Offsets 1, 5, 10, 30 and 60 select the five type entries; these are the cycle counts
            // buildSelection writes.
            switch (type)
            {
                case 1:
                    typeChoice.select(decode("") + Messages.lookup(decode("")));

                    break;

                case 5:
                    typeChoice.select(decode("") + Messages.lookup(decode("")));

                    break;

                case 10:
                    typeChoice.select(decode("") + Messages.lookup(decode("")));

                    break;

                case 30:
                    typeChoice.select(decode("") + Messages.lookup(decode("")));

                    break;

                case 60:
                    typeChoice.select(decode("") + Messages.lookup(decode("")));

                    break;

                default:
                    break;
            }

            type = pr.getHeaderCount();
        }

        if (mode == 0)
        {
            switch (type)
            {
                case 1:
                    subTypeChoice.select(Messages.lookup(decode("")));

                    break;

                case 2:
                    subTypeChoice.select(Messages.lookup(decode("")));

                    break;

                default:
                    break;
            }

            type = pr.getMaxCount();
        }

        if (mode == 0)
        {
            switch (type)
            {
                case 1:
                    modeChoice.select(Messages.lookup(decode("")));

                    break;

                case 2:
                    modeChoice.select(Messages.lookup(decode("")));

                    break;

                case 3:
                    modeChoice.select(Messages.lookup(decode("")));

                    break;

                default:
                    break;
            }

            type = pr.getFlagsA();
        }

        if (mode == 0)
        {
            switch (type)
            {
                case 1:
                    rateChoice.select(Messages.lookup(decode("")) + decode(""));

                    break;

                case 2:
                    rateChoice.select(Messages.lookup(decode("")) + decode(""));

                    break;

                case 3:
                    rateChoice.select(Messages.lookup(decode("")) + decode(""));

                    break;

                case 4:
                    rateChoice.select(Messages.lookup(decode("")) + decode(""));

                    break;

                case 5:
                    rateChoice.select(Messages.lookup(decode("")) + decode(""));

                    break;

                default:
                    break;
            }

            type = pr.getRevision();
        }

        if (mode == 0)
        {
            switch (type)
            {
                case 1:
                    sizeChoice.select(Messages.lookup(decode("")) + decode(""));

                    break;

                case 2:
                    sizeChoice.select(Messages.lookup(decode("")) + decode(""));

                    break;

                case 3:
                    sizeChoice.select(Messages.lookup(decode("")) + decode(""));

                    break;

                case 4:
                    sizeChoice.select(Messages.lookup(decode("")) + decode(""));

                    break;

                case 5:
                    sizeChoice.select(Messages.lookup(decode("")) + decode(""));

                    break;

                default:
                    break;
            }

            // Spinners and text fields are copied straight from pr, with no mapping.
            minField.setValue(pr.getSizeValue());

            maxField.setValue(pr.getLength());

            nameField.setText(pr.getName());

            valueField.setText(pr.getLabel());

            enabledBox.setState(pr.isFlagged());

            // A checked state gives 1, so a flagged selection ends with enabledBox disabled. Only
            // cancel or confirm enable it again.
            type = enabledBox.getState() ? 1 : 0;
        }

        if (type == 0)
        {
            return;
        }

        enabledBox.setEnabled(false);
    }

    /**
     * Sets enabled states from the current main item and mode choice. The first mode entry enables
     * the rate choice, name field and fromTable. The second enables the size choice, value field
     * and toTable, and the third enables all six. Any other text disables them all.
     */
    void updateEnabledState()
    {
        int mode = RemotePanel.mode;

        String selectedItem = mainList.getSelectedItem();

        String tmp = selectedItem;

        checked:
        {
            if (mode == 0)
            {
                // No main item selected: the value table is disabled and the main-item check is
                // skipped.
                if (tmp == null)
                {
                    valueTable.setEnabled(false);

                    break checked;
                }

                tmp = selectedItem;
            }

            // One particular main entry disables the value table; every other entry enables it
            // when mode is zero.
            if (!tmp.equals(Messages.lookup(decode(""))))
            {
                valueTable.setEnabled(true);

                if (mode != 0)
                {
                    valueTable.setEnabled(false);
                }
            }
            else
            {
                valueTable.setEnabled(false);
            }
        }

        boolean sEnabled = false;

        boolean vEnabled = false;

        String tmpB = modeChoice.getSelectedItem();

        boolean matched = tmpB.equals(Messages.lookup(decode("")));

        // sEnabled drives the rate, name and fromTable controls, and vEnabled drives size, value
        // and toTable. The labelled break stops at the first matching mode entry.
        resolved:
        {
            if (mode == 0)
            {
                if (matched)
                {
                    sEnabled = true;

                    break resolved;
                }

                matched = tmpB.equals(Messages.lookup(decode("")));
            }

            if (mode == 0)
            {
                if (matched)
                {
                    vEnabled = true;

                    break resolved;
                }

                matched = tmpB.equals(Messages.lookup(decode("")));
            }

            if (mode == 0)
            {
                if (matched)
                {
                    sEnabled = true;

                    vEnabled = true;
                }
            }
            else
            {
                vEnabled = matched;
            }
        }

        rateChoice.setEnabled(sEnabled);

        sizeChoice.setEnabled(vEnabled);

        nameField.setEnabled(sEnabled);

        valueField.setEnabled(vEnabled);

        fromTable.setEnabled(sEnabled);

        toTable.setEnabled(vEnabled);
    }

    /**
     * Linear search that returns the first position holding val. For example, ids {3, 2} with val
     * 2 gives 1. With no match it reports val through Logger.showErrorDialog(false, ...) and
     * returns -1. With a nonzero mode it returns the first element's value rather than a position.
     */
    private int indexOf(int[] ids, int val)
    {
        int mode = RemotePanel.mode;

        for (int a = 0; a < ids.length; a++)
        {
            if (mode != 0)
            {
                return ids[a];
            }

            if (ids[a] == val)
            {
                return a;
            }
        }

        Logger.showErrorDialog(false, decode("")
                + val);

        return -1;
    }

    /**
     * Brings the dialog up to date before showing it, in this order: button state from canConfirm,
     * enabled states, the value table for the current main item, then the task tables. The
     * inherited show is called last.
     */
    public void show()
    {
        button.setEnabled(canConfirm());

        updateEnabledState();

        updateValues(mainList.getSelectedItem());

        refreshLists();

        super.show();
    }

    /**
     * For the main text str, copies titles, minimum widths, widths, stored widths and the data
     * model from the matching one of seven DataSink tables into valueTable, then enables a fixed
     * set of columns. A null str returns at once. No match, or a null matching table, leaves
     * valueTable's model unchanged.
     */
    void updateValues(String str)
    {
        int mode = RemotePanel.mode;

        if (str == null)
        {
            return;
        }

        boolean s0B = str.equals(Messages.lookup(decode("")));

        GridPanel target;

        done:
        {
            copied:
            {
                if (mode == 0)
                {
                    if (s0B)
                    {
                        GridPanel srcTable = settings.firstTable;

                        if (srcTable != null)
                        {
                            valueTable.setColumnTitles(srcTable.getColumnTitles());

                            valueTable.setColumnMinWidths(srcTable.getColumnMinWidths());

                            valueTable.setColumnWidths(srcTable.getColumnPositions());

                            valueTable.setStoredColumnWidths(srcTable
                                    .getStoredColumnWidths());

                            valueTable.setDataModel(srcTable.getDataModel());

                            // Each source table has its own column count and enable pattern. The
                            // first covers columns 0 to 6, the second 0 to 11, the third 0 to 9,
                            // the fourth 0 to 11, the fifth 0 to 5, the sixth 0 to 6 and the
                            // seventh 0 to 9.
                            valueTable.setColumnEnabled(0, true);

                            valueTable.setColumnEnabled(1, true);

                            valueTable.setColumnEnabled(2, false);

                            valueTable.setColumnEnabled(3, false);

                            valueTable.setColumnEnabled(4, true);

                            valueTable.setColumnEnabled(5, true);

                            valueTable.setColumnEnabled(6, false);

                            // Leaving the copied block skips all remaining comparisons and lands
                            // on the assignment that makes valueTable the target.
                            break copied;
                        }
                    }

                    s0B = str.equals(Messages.lookup(decode("")));
                }

                if (mode == 0)
                {
                    if (s0B)
                    {
                        GridPanel srcTable = settings.secondTable;

                        if (srcTable != null)
                        {
                            valueTable.setColumnTitles(srcTable.getColumnTitles());

                            valueTable.setColumnMinWidths(srcTable.getColumnMinWidths());

                            valueTable.setColumnWidths(srcTable.getColumnPositions());

                            valueTable.setStoredColumnWidths(srcTable
                                    .getStoredColumnWidths());

                            valueTable.setDataModel(srcTable.getDataModel());

                            valueTable.setColumnEnabled(0, true);

                            valueTable.setColumnEnabled(1, true);

                            valueTable.setColumnEnabled(2, false);

                            valueTable.setColumnEnabled(3, true);

                            valueTable.setColumnEnabled(4, true);

                            valueTable.setColumnEnabled(5, false);

                            valueTable.setColumnEnabled(6, true);

                            valueTable.setColumnEnabled(7, true);

                            valueTable.setColumnEnabled(8, false);

                            valueTable.setColumnEnabled(9, true);

                            valueTable.setColumnEnabled(10, true);

                            valueTable.setColumnEnabled(11, true);

                            break copied;
                        }
                    }

                    s0B = str.equals(Messages.lookup(decode("")));
                }

                if (mode == 0)
                {
                    if (s0B)
                    {
                        GridPanel srcTable = settings.thirdTable;

                        if (srcTable != null)
                        {
                            valueTable.setColumnTitles(srcTable.getColumnTitles());

                            valueTable.setColumnMinWidths(srcTable.getColumnMinWidths());

                            valueTable.setColumnWidths(srcTable.getColumnPositions());

                            valueTable.setStoredColumnWidths(srcTable
                                    .getStoredColumnWidths());

                            valueTable.setDataModel(srcTable.getDataModel());

                            valueTable.setColumnEnabled(0, true);

                            valueTable.setColumnEnabled(1, true);

                            valueTable.setColumnEnabled(2, false);

                            valueTable.setColumnEnabled(3, true);

                            valueTable.setColumnEnabled(4, true);

                            valueTable.setColumnEnabled(5, false);

                            valueTable.setColumnEnabled(6, true);

                            valueTable.setColumnEnabled(7, true);

                            valueTable.setColumnEnabled(8, false);

                            valueTable.setColumnEnabled(9, true);

                            break copied;
                        }
                    }

                    s0B = str.equals(Messages.lookup(decode("")));
                }

                if (mode == 0)
                {
                    if (s0B)
                    {
                        GridPanel srcTable = settings.fourthTable;

                        if (srcTable != null)
                        {
                            valueTable.setColumnTitles(srcTable.getColumnTitles());

                            valueTable.setColumnMinWidths(srcTable.getColumnMinWidths());

                            valueTable.setColumnWidths(srcTable.getColumnPositions());

                            valueTable.setStoredColumnWidths(srcTable
                                    .getStoredColumnWidths());

                            valueTable.setDataModel(srcTable.getDataModel());

                            valueTable.setColumnEnabled(0, true);

                            valueTable.setColumnEnabled(1, true);

                            valueTable.setColumnEnabled(2, false);

                            valueTable.setColumnEnabled(3, true);

                            valueTable.setColumnEnabled(4, true);

                            valueTable.setColumnEnabled(5, true);

                            valueTable.setColumnEnabled(6, true);

                            valueTable.setColumnEnabled(7, false);

                            valueTable.setColumnEnabled(8, true);

                            valueTable.setColumnEnabled(9, true);

                            valueTable.setColumnEnabled(10, false);

                            valueTable.setColumnEnabled(11, false);

                            break copied;
                        }
                    }

                    s0B = str.equals(Messages.lookup(decode("")));
                }

                if (mode == 0)
                {
                    if (s0B)
                    {
                        GridPanel srcTable = settings.fifthTable;

                        if (srcTable != null)
                        {
                            valueTable.setColumnTitles(srcTable.getColumnTitles());

                            valueTable.setColumnMinWidths(srcTable.getColumnMinWidths());

                            valueTable.setColumnWidths(srcTable.getColumnPositions());

                            valueTable.setStoredColumnWidths(srcTable
                                    .getStoredColumnWidths());

                            valueTable.setDataModel(srcTable.getDataModel());

                            valueTable.setColumnEnabled(0, true);

                            valueTable.setColumnEnabled(1, true);

                            valueTable.setColumnEnabled(2, true);

                            valueTable.setColumnEnabled(3, true);

                            valueTable.setColumnEnabled(4, true);

                            valueTable.setColumnEnabled(5, true);

                            break copied;
                        }
                    }

                    s0B = str.equals(Messages.lookup(decode("")));
                }

                if (mode == 0)
                {
                    if (s0B)
                    {
                        GridPanel srcTable = settings.sixthTable;

                        if (srcTable != null)
                        {
                            valueTable.setColumnTitles(srcTable.getColumnTitles());

                            valueTable.setColumnMinWidths(srcTable.getColumnMinWidths());

                            valueTable.setColumnWidths(srcTable.getColumnPositions());

                            valueTable.setStoredColumnWidths(srcTable
                                    .getStoredColumnWidths());

                            valueTable.setDataModel(srcTable.getDataModel());

                            valueTable.setColumnEnabled(0, true);

                            valueTable.setColumnEnabled(1, true);

                            valueTable.setColumnEnabled(2, false);

                            valueTable.setColumnEnabled(3, true);

                            valueTable.setColumnEnabled(4, false);

                            valueTable.setColumnEnabled(5, true);

                            valueTable.setColumnEnabled(6, true);

                            break copied;
                        }
                    }

                    s0B = str.equals(Messages.lookup(decode("")));
                }

                if (s0B)
                {
                    target = settings.seventhTable;

                    // With a nonzero mode, this path skips the assignment below, so target stays
                    // the seventh table.
                    if (mode != 0)
                    {
                        break done;
                    }

                    if (target != null)
                    {
                        GridPanel srcTable = settings.seventhTable;

                        valueTable.setColumnTitles(srcTable.getColumnTitles());

                        valueTable.setColumnMinWidths(srcTable.getColumnMinWidths());

                        valueTable.setColumnWidths(srcTable.getColumnPositions());

                        valueTable.setStoredColumnWidths(srcTable
                                .getStoredColumnWidths());

                        valueTable.setDataModel(srcTable.getDataModel());

                        valueTable.setColumnEnabled(0, true);

                        valueTable.setColumnEnabled(1, true);

                        valueTable.setColumnEnabled(2, false);

                        valueTable.setColumnEnabled(3, true);

                        valueTable.setColumnEnabled(4, false);

                        valueTable.setColumnEnabled(5, true);

                        valueTable.setColumnEnabled(6, true);

                        valueTable.setColumnEnabled(7, true);

                        valueTable.setColumnEnabled(8, true);

                        valueTable.setColumnEnabled(9, false);
                    }
                }
            }

            // Every other path sets the target to valueTable itself before the reselection below.
            target = valueTable;
        }

        // Reselects, in the target, the row keyed by column 0 of valueTable's selected row. With
        // no selected row, getSelectedRow() is null, and the resulting NullPointerException is
        // caught to end the method quietly.
        try
        {
            target.selectRowByKey((valueTable.getSelectedRow())
                    .getItemText(0));
        }
        catch (NullPointerException err)
        {
            return;
        }
    }

    /**
     * True only when both lists have a selection and either the main item is one particular entry
     * or valueTable has a selected row. An IndexOutOfBoundsException from either getSelectedItem
     * counts as no selection, so confirm stays disabled.
     */
    boolean canConfirm()
    {
        int mode = RemotePanel.mode;

        String str = null;

        try
        {
            str = mainList.getSelectedItem();
        }
        catch (IndexOutOfBoundsException err)
        {
            /* Ignore possible error */
        }

        String subStr = str;

        if (mode == 0)
        {
            if (subStr == null)
            {
                return false;
            }

            try
            {
                subStr = subList.getSelectedItem();
            }
            catch (IndexOutOfBoundsException err)
            {
                return false;
            }
        }

        // Also catches a null sub item, which returns false before str.equals below could run.
        if (subStr == null)
        {
            return false;
        }

        boolean s0B = str.equals(Messages.lookup(decode("")));

        if (mode == 0)
        {
            s0B = s0B || valueTable.getSelectedRow() != null;
        }

        return s0B;
    }

    /**
     * Returns a new string of the same length as enc; the input array is not reused. Applying it
     * twice gives back the input, because XOR with the same key at the same position cancels out.
     */
    private static String decode(String enc)
    {
        char[] cA = enc.toCharArray();

        int limit = cA.length;

        int index = 0;

        // XOR each character with a five-character rolling key
        while (index < limit) {
            int key;

            // The key depends only on position modulo 5, so positions 0, 5 and 10 share a key. For
            // example, index 7 gives 7 % 5 = 2 and uses the third key.
            switch (index % 5)
            {
                case 0:
                    key = 'y';

                    break;

                case 1:
                    key = '.';

                    break;

                case 2:
                    key = '&';

                    break;

                case 3:
                    key = 'W';

                    break;

                default:
                    key = 0x1e;
            }

            // The char cast keeps the result a 16-bit code unit; XOR with these small keys can
            // never exceed that range.
            cA[index] = (char) (cA[index] ^ key);

            index++;
        }

        return new String(cA);
    }
}
