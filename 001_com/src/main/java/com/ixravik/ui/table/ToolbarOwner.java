/*
 * Shows the entries that a remote agent keeps under category 3 in two tabbed tables above a
 * summary panel, and lets the user create, edit, delete and graph them. The constructor builds the
 * GUI, registers this panel as a server listener and loads the current entries; after that,
 * onMessage drives every table change by dispatching each notification on its getExtra() value.
 * The pending table holds one row per entry, keyed by getKind(), while the active table appends a
 * row per type-3 notification, keyed by the nextRow counter. User actions go through modal dialogs
 * and then call server add, update or remove followed by save(3), without touching the pending
 * table. The windows map ties each entry key to one GraphPanel2 that is shared by refreshRecord,
 * openDetailWindow, updateButtons and deleteRecord.
 */
package com.ixravik.ui.table;

import com.ixravik.base.Logger;
import com.ixravik.net.packet.AddressFormatter;
import com.ixravik.cache.FolderEntry;
import com.ixravik.cache.FolderItem;
import com.ixravik.cache.JoinedEnvelope;
import com.ixravik.cache.Registration;
import com.ixravik.cache.SealedEnvelope;
import com.ixravik.cache.TimedRecord;
import com.ixravik.cache.TrieIndex;
import com.ixravik.a.b.b.metadata.ByteKey;
import com.ixravik.a.b.b.metadata.BinaryRecord;
import com.ixravik.core.data.store.metadata.DialogWindow;
import com.ixravik.widgets.ButtonBar;
import com.ixravik.widgets.CheckIcon;
import com.ixravik.widgets.GridPanel;
import com.ixravik.widgets.ImageButton;
import com.ixravik.widgets.MessageDialog;
import com.ixravik.widgets.OptionDialog;
import com.ixravik.widgets.OptionGroup;
import com.ixravik.widgets.TabPanel;
import com.ixravik.i18n.Messages;
import com.ixravik.rmi.RmonAgent;
import com.ixravik.rmi.StatefulNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;
import java.awt.SystemColor;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Panel whose pending-table rows mirror the server's category 3 entries and whose active-table
 * rows accumulate as notifications arrive; store is kept in step with the server so selectedRecord
 * can resolve a row key to an entry.
 */
public class ToolbarOwner extends RemotePanel {

  // strings
  private final static String TEXT_J = "";

  private final static String TEXT_K = "";

  private final static String TEXT_L = "";

  private final static String TEXT_M = "";

  private final static String TEXT_N = "";

  private final static String TEXT_O = "";

  final static String TEXT_P = "";

  final static String TEXT_Q = "";

  final static String TEXT_R = "";

  final static String TEXT_S = "";

  private final static String LABEL_T = Messages.lookup(decodeText(""));

  private final static String LABEL_U = Messages.lookup(decodeText(""));

  private final static String LABEL_V = Messages.lookup(decodeText(""));

  private final static String LABEL_W = Messages.lookup(decodeText(""));

  private final static String TEXT_X = "";

  /**
   * Background colours for active rows, indexed by getFlagsA() or getRevision() in addToSummary;
   * indices 0 and 1 both give white, and a value outside 0..5 throws
   * ArrayIndexOutOfBoundsException.
   */
  final static Color[] stateColors = new Color[] {
      Color.white,
      Color.white,
      Color.yellow,
      Color.orange,
      Color.red,
      Color.magenta
  };

  /**
   * Size of the header array and of every row array from buildRow, so valid column indices run
   * from 0 to 14.
   */
  private final static int COLUMN_COUNT = 15;

  /**
   * Used as column 0, which holds the row key, and also as the dialog result that means the user
   * confirmed.
   */
  final static int NO_ROW = 0;

  private final static int COLUMN_1 = 1;

  private final static int COLUMN_2 = 2;

  private final static int COLUMN_3 = 3;

  private final static int COLUMN_4 = 4;

  private final static int COLUMN_5 = 5;

  private final static int COLUMN_6 = 6;

  private final static int COLUMN_7 = 7;

  private final static int COLUMN_8 = 8;

  private final static int COLUMN_9 = 9;

  private final static int COLUMN_10 = 10;

  private final static int COLUMN_11 = 11;

  private final static int COLUMN_12 = 12;

  private final static int COLUMN_13 = 13;

  private final static int COLUMN_14 = 14;

  /**
   * The STATE_ values are the change types onMessage switches on, but the constructor also uses
   * them as plain column indices, widths and grid sizes, so changing one alters the layout as
   * well.
   */
  private final static int STATE_FOURTH = 4;

  private final static int STATE_NONE = 0;

  private final static int STATE_FIRST = 1;

  private final static int STATE_SECOND = 2;

  private final static int STATE_THIRD = 3;

  // application references
  private RmonAgent server = null;

  /**
   * Local cache of entries: putEntry on add or change, removeEntry on removal, and getEntry(3,
   * key) for the selected pending row.
   */
  private DataSink store = null;

  /**
   * May be null; describeEntry checks it before every lookup and then leaves the folder path out
   * of the title.
   */
  private TrieIndex index = null;

  // gui components
  private TabPanel toolbar = null;

  /**
   * One row per entry with single selection; column 0 holds the entry's getKind() as text and is
   * set to width 0 in the constructor.
   */
  GridPanel pendingTable = null;

  /**
   * Allows a single interval selection, so CLEAR_SELECTED in applyFilter can remove several
   * adjacent rows at once.
   */
  GridPanel activeTable = null;

  private ProfileDialog editDialog = null;

  DualScrollPanel summaryPanel = null;

  private AdvancedOptionsDialog filterDialog = null;

  // options returned by the filter dialog
  final static int CLEAR_SELECTED = 1;

  final static int CLEAR_ALL = 2;

  final static int CLEAR_MATCHING = 3;

  // string constants
  private final static String PLACEHOLDER_G = "";

  private final static String PLACEHOLDER_H = "";

  private Image iconOpen = null;

  private Image iconClosed = null;

  /**
   * Maps each active-row counter value to the entry that produced the row; only ever written here.
   */
  Hashtable rowRecords = null;

  /**
   * Key for the next active row; it starts at 1 and only grows, so active row keys never repeat
   * during the panel's life.
   */
  private int nextRow = 0;

  /**
   * Maps Integer(getKind()) to that entry's GraphPanel2; addRecordToTable creates each graph once
   * and deleteRecord drops it.
   */
  Hashtable windows = null;

  int lastRow = 0;

  /**
   * Both formats use Locale.UK: dateFormat labels graph samples in refreshRecord, and timeFormat
   * fills column 14 in buildRow.
   */
  private SimpleDateFormat dateFormat = null;

  private SimpleDateFormat timeFormat = null;

  public String toString() {
    return decodeText("");
  }

  public ToolbarOwner(RmonAgent server, TrieIndex index, DataSink store) {
    super(10L);
    // The first active row is keyed from 1.
    nextRow = STATE_FIRST;
    lastRow = NO_ROW - STATE_FIRST;
    setLayout(new BorderLayout());
    setBackground(SystemColor.control);
    this.server = server;
    this.store = store;
    this.index = index;
    DialogWindow.setHelper(index);
    // load icons
    iconOpen = ImageLoader.getImage(decodeText(""));
    iconClosed = ImageLoader.getImage(decodeText(""));
    dateFormat = new SimpleDateFormat(decodeText(""), Locale.UK);
    timeFormat = new SimpleDateFormat(decodeText(""), Locale.UK);
    rowRecords = new Hashtable();
    windows = new Hashtable();
    // Both tables share this header array; column 1 gets the check or state icon and column 0 the
    // hidden key.
    String[] headers = new String[COLUMN_COUNT];
    headers[NO_ROW] = TEXT_N;
    headers[COLUMN_1] = TEXT_X;
    headers[COLUMN_2] = Messages.lookup(decodeText(""));
    headers[COLUMN_3] = Messages.lookup(decodeText(""));
    headers[COLUMN_4] = Messages.lookup(decodeText(""));
    headers[COLUMN_5] = Messages.lookup(decodeText(""));
    headers[COLUMN_6] = Messages.lookup(decodeText(""));
    headers[COLUMN_7] = Messages.lookup(decodeText(""));
    headers[COLUMN_8] = Messages.lookup(decodeText(""));
    headers[COLUMN_9] = Messages.lookup(decodeText(""));
    headers[COLUMN_10] = Messages.lookup(decodeText(""));
    headers[COLUMN_11] = Messages.lookup(decodeText(""));
    headers[COLUMN_12] = Messages.lookup(decodeText(""));
    headers[COLUMN_13] = Messages.lookup(decodeText(""));
    headers[COLUMN_14] = Messages.lookup(decodeText(""));

    // The pending table hides title, state and time (columns 4, 13, 14) because these only matter
    // for the change log.
    pendingTable = new GridPanel(headers, 20);
    pendingTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    pendingTable.setColumnEnabled(COLUMN_4, false);
    pendingTable.setColumnEnabled(COLUMN_13, false);
    pendingTable.setColumnEnabled(COLUMN_14, false);
    // STATE_SECOND and STATE_THIRD act here as column indices 2 and 3, so the active table hides
    // columns 2, 3, 10, 11 and 12.
    activeTable = new GridPanel(headers, 20);
    activeTable
        .setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    activeTable.setColumnEnabled(STATE_SECOND, false);
    activeTable.setColumnEnabled(STATE_THIRD, false);
    activeTable.setColumnEnabled(COLUMN_10, false);
    activeTable.setColumnEnabled(COLUMN_11, false);
    activeTable.setColumnEnabled(COLUMN_12, false);

    // Width 0 hides the key column in both tables, but its text stays readable by selectedRecord
    // and replaceRow.
    pendingTable.setColumnWidth(NO_ROW, STATE_NONE);
    pendingTable.setColumnWidth(STATE_FIRST, 20);
    pendingTable.setColumnWidth(STATE_SECOND, 200);
    pendingTable.setColumnWidth(STATE_THIRD, 200);
    pendingTable.setColumnWidth(COLUMN_5, 170);
    pendingTable.setColumnWidth(COLUMN_6, 60);
    pendingTable.setColumnWidth(COLUMN_7, 60);
    pendingTable.setColumnWidth(COLUMN_8, 65);
    pendingTable.setColumnWidth(COLUMN_9, 55);
    pendingTable.setColumnWidth(COLUMN_10, 90);
    pendingTable.setColumnWidth(COLUMN_11, 70);
    pendingTable.setColumnWidth(COLUMN_12, 70);
    activeTable.setColumnWidth(NO_ROW, STATE_NONE);
    activeTable.setColumnWidth(STATE_FIRST, 20);
    activeTable.setColumnWidth(STATE_FOURTH, 220);
    activeTable.setColumnWidth(COLUMN_5, 170);
    activeTable.setColumnWidth(COLUMN_6, 60);
    activeTable.setColumnWidth(COLUMN_7, 60);
    activeTable.setColumnWidth(COLUMN_8, 65);
    activeTable.setColumnWidth(COLUMN_9, 55);
    activeTable.setColumnWidth(COLUMN_13, 50);
    activeTable.setColumnWidth(COLUMN_14, 100);
    pendingTable.setStoredColumnWidth(NO_ROW, STATE_FIRST);
    pendingTable.setStoredColumnWidth(COLUMN_6, STATE_FIRST);
    pendingTable.setStoredColumnWidth(COLUMN_7, STATE_FIRST);
    pendingTable.setStoredColumnWidth(COLUMN_11, STATE_FIRST);
    pendingTable.setStoredColumnWidth(COLUMN_12, STATE_FIRST);
    activeTable.setStoredColumnWidth(NO_ROW, STATE_FIRST);
    activeTable.setStoredColumnWidth(COLUMN_6, STATE_FIRST);
    activeTable.setStoredColumnWidth(COLUMN_7, STATE_FIRST);
    activeTable.setStoredColumnWidth(COLUMN_13, STATE_FIRST);
    pendingTable.setColumnMinWidth(NO_ROW, STATE_SECOND);
    pendingTable.setColumnMinWidth(STATE_FIRST, STATE_SECOND);
    pendingTable.setColumnMinWidth(COLUMN_6, STATE_FIRST);
    pendingTable.setColumnMinWidth(COLUMN_7, STATE_FIRST);
    pendingTable.setColumnMinWidth(COLUMN_9, STATE_FIRST);
    pendingTable.setColumnMinWidth(COLUMN_11, STATE_FIRST);
    pendingTable.setColumnMinWidth(COLUMN_12, STATE_FIRST);
    activeTable.setColumnMinWidth(NO_ROW, STATE_SECOND);
    activeTable.setColumnMinWidth(STATE_FIRST, STATE_SECOND);
    activeTable.setColumnMinWidth(COLUMN_6, STATE_FIRST);
    activeTable.setColumnMinWidth(COLUMN_7, STATE_FIRST);
    activeTable.setColumnMinWidth(COLUMN_9, STATE_FIRST);
    activeTable.setColumnMinWidth(COLUMN_13, STATE_FIRST);

    String[] controlLabels = new String[STATE_FOURTH];
    controlLabels[NO_ROW] = PLACEHOLDER_G;
    controlLabels[STATE_FIRST] = decodeText("");
    controlLabels[STATE_SECOND] = decodeText("");
    controlLabels[STATE_THIRD] = decodeText("");

    // One handler serves both tables and the tab panel, so selection and tab changes all reach the
    // same code.
    MainActionHandler handler = new MainActionHandler(this);
    pendingTable.addListener(handler);
    activeTable.addListener(handler);
    // Font style 0 is Font.PLAIN.
    toolbar = new TabPanel(STATE_SECOND);
    toolbar.setTabFont(new Font(decodeText(""), NO_ROW, 11));
    toolbar.addListener(handler);
    toolbar.add(Messages.lookup(decodeText("")), pendingTable);
    toolbar.add(Messages.lookup(decodeText("")), activeTable);
    summaryPanel = new DualScrollPanel(this);
    Panel mainPanel = new Panel();
    // Two rows and one column with a vertical gap of 10: the tabs sit above the summary panel.
    mainPanel.setLayout(new GridLayout(STATE_SECOND, STATE_FIRST,
        STATE_NONE, 10));
    mainPanel.add(toolbar);
    mainPanel.add(summaryPanel);
    add(BorderLayout.CENTER, mainPanel);
    // create dialogs
    editDialog = new ProfileDialog(server, store);
    filterDialog = new AdvancedOptionsDialog(this);

    // create control panel
    view = new ButtonBar(STATE_FIRST);
    view.setFlat(true);
    view.addActionListener(new MainActionHandler(this));
    ImageButton infoButton = new ImageButton(ImageLoader.getImage(decodeText("")), decodeText(""));
    ImageButton statsButton = new ImageButton(ImageLoader.getImage(decodeText("")), decodeText(""));
    ImageButton profileButton = new ImageButton(ImageLoader.getImage(decodeText("")), decodeText(""));
    ImageButton guideButton = new ImageButton(ImageLoader.getImage(decodeText("")),
        decodeText(""));

    infoButton.setText(Messages.lookup(decodeText("")));
    statsButton.setText(Messages.lookup(decodeText("")));
    profileButton.setText(Messages.lookup(decodeText("")));
    guideButton.setText(Messages.lookup(decodeText("")));

    view.addItem(infoButton);
    view.addItem(statsButton);
    view.addItem(profileButton);
    view.addItem(guideButton);

    view.setItemSelected(STATE_SECOND, true);
    view.setItemEnabled(decodeText(""), true);
    view.setItemEnabled(decodeText(""), false);
    view.setItemEnabled(decodeText(""), false);
    view.setItemEnabled(decodeText(""), false);

    // Registration comes before the initial load, so an entry that changes in between is handled
    // twice; replaceRow by key leaves one row. If registration fails the panel is still built, but
    // without live updates.
    try {
      server.addListener(3, this);
    } catch (RemoteException exception) {
      System.out.println(decodeText(""));
      exception.printStackTrace();
    }

    try {
      // A null array leaves both tables empty; each entry goes through the same path as a type-0
      // notification, but without scrolling.
      StatefulNode[] stateCaches = server.getEntries(3);

      if (stateCaches != null) {
        int i = STATE_NONE;

        while (i < stateCaches.length) {
          addRecordToTable((DialogWindow) stateCaches[i]);
          i++;
        }
      }
    } catch (RemoteException exception) {
      System.out.println(decodeText(""));
      exception.printStackTrace();
    }
  }

  /**
   * Null is ignored; update is followed by save(3), and on RemoteException a dialog is shown while
   * the table stays as it was until a notification arrives.
   */
  public void saveRecord(DialogWindow message) {
    if (message != null) {
      try {
        server.update(message);
        server.save(3);
      } catch (RemoteException exception) {
        MessageDialog handler = new MessageDialog(decodeText(""));
        handler.show();
        exception.printStackTrace();
      }
    }
  }

  /**
   * Reads the key text in column 0 of the pending selection, whichever tab is showing; for example
   * "12" becomes store.getEntry(3, 12). A key that is not a number shows an error dialog and
   * returns null.
   */
  public DialogWindow selectedRecord() {
    OptionGroup selectedRow = pendingTable.getSelectedRow();

    if (selectedRow == null) {
      return null;
    }

    try {
      int tag = Integer.parseInt(selectedRow.getItemText(NO_ROW));

      return (DialogWindow) store.getEntry(3, tag);
    } catch (NumberFormatException exception) {
      Logger.showErrorDialog(false,
          decodeText("") + selectedRow.getItemText(NO_ROW));
    }

    return null;
  }

  // builds the title of a detail window from the entry's parent node
  String describeEntry(DialogWindow entry) {
    String result = "";

    switch (entry.getKind2()) {
    case 1:
      result = Messages.lookup(decodeText(""));
      break;

    case 4:
      BinaryRecord host = (BinaryRecord) entry.getParentNode();
      result = AddressFormatter.formatMac(host.getPayload4());
      break;

    // Sender address, separator, then receiver address, both taken from the ByteKey's two keys.
    case 6:
      ByteKey uid = (ByteKey) entry.getParentNode();
      String senderMac = AddressFormatter.formatMac(uid.getKeyA());
      String senderSet = senderMac + decodeText("");
      String receiverMac = AddressFormatter.formatMac(uid.getKeyB());
      String receiverSet = senderSet + receiverMac;
      result = receiverSet;
      break;

    case 14:
      TimedRecord record = (TimedRecord) entry.getParentNode();
      String tag = record.getHostName();
      result = tag;
      break;

    // The folder path appears only when index is non-null and getAttempts() resolves to a
    // FolderEntry; otherwise the title starts with the separator.
    case 16:
      Registration fragment = (Registration) entry.getParentNode();
      String origin = result;

      if (index != null) {
        FolderEntry folder = (FolderEntry) index.getEntry(fragment.getAttempts());

        if (folder != null) {
          origin = origin + index.keyString(folder.getKeyPath());
        }
      }

      String destination = origin + decodeText("");
      String relay = destination + fragment.getOwnerName();
      result = relay;
      break;

    case 15:
      JoinedEnvelope envelope = (JoinedEnvelope) entry.getParentNode();
      String recipient = envelope.getTag();
      String receiver = recipient + decodeText("");
      String message = receiver + envelope.getNote();
      result = message;
      break;

    // Same folder lookup as case 16, followed by note and tag, each with a separator before it.
    case 17:
      SealedEnvelope wrapper = (SealedEnvelope) entry.getParentNode();
      String label = result;

      if (index != null) {
        FolderEntry folder = (FolderEntry) index.getEntry(wrapper.getAttempts());

        if (folder != null) {
          label = label + index.keyString(folder.getKeyPath());
        }
      }

      String title = label + decodeText("");
      title = title + wrapper.getNote();
      String subject = title + decodeText("");
      subject = subject + wrapper.getTag();
      result = subject;
      break;

    case 12:
      FolderItem item = (FolderItem) entry.getParentNode();

      if (index != null) {
        result = result + index.keyString(item.getKeyPath());
      }

      break;
    }

    result = result + decodeText("");
    result = result + entry.getValueAttr().getName();

    return result;
  }

  /**
   * Drops the entry from the store and its pending row by getKind() text; the entry's graph stays
   * in windows.
   */
  private void refreshPending(DialogWindow entry) {
    store.removeEntry(entry);
    pendingTable.removeRowByKey((Object) (entry.getKind() + ""));
    pendingTable.repaint();
  }

  /**
   * Result 0 means confirmed; the rebuilt entry gets the old entry's getKind() through setWeight
   * before it is saved.
   */
  void editSelected() {
    DialogWindow entry = selectedRecord();

    if (entry == null) {
      (new MessageDialog(Messages.lookup(decodeText("")))).show();

      return;
    }

    editDialog.button.setLabel(Messages.lookup(decodeText("")));
    editDialog.loadSelection(entry);
    editDialog.centerOver(this);
    editDialog.show();

    if (editDialog.getResult() == NO_ROW) {
      int oldWeight = entry.getKind();
      DialogWindow newEntry = editDialog.buildSelection();
      newEntry.setWeight(oldWeight);
      saveRecord(newEntry);
    }
  }

  /**
   * The graph is removed before save(3): if remove throws, windows stays unchanged, but if save
   * throws the graph is already gone.
   */
  public void deleteRecord(DialogWindow message) {
    if (message == null) {
      return;
    }

    try {
      server.remove(3, message.getKind());
      windows.remove(new Integer(message.getKind()));
      server.save(3);
    } catch (RemoteException exception) {
      MessageDialog handler = new MessageDialog(Messages
          .lookup(decodeText("")));
      handler.show();
      exception.printStackTrace();
    }
  }

  /**
   * Unlike addRecordToTable, this never creates a graph; with none registered only the store and
   * summary change, otherwise a sample labelled with dateFormat's current time is added.
   */
  private void refreshRecord(DialogWindow entry) {
    if (entry != null) {
      store.putEntry(entry);
      summaryPanel.repaint();

      Integer slot = new Integer(entry.getKind());
      GraphPanel2 handle = (GraphPanel2) windows.get(slot);

      if (handle != null) {
        Date date = new Date(System.currentTimeMillis());
        handle.addSample(entry, dateFormat.format(date));
      }
    }
  }

  /**
   * Column 1 shows a check icon for isLoaded(). On first sight of a key a GraphPanel2 is built
   * from the entry and stored, and the method returns without calling addSample; later calls add
   * the entry as a sample.
   */
  private void addRecordToTable(DialogWindow message) {
    store.putEntry(message);
    summaryPanel.repaint();

    OptionGroup newGroup = buildRow(message.getKind(), message);
    newGroup.setItem(STATE_FIRST, new CheckIcon(message.isLoaded()));
    pendingTable.replaceRow(newGroup.getItemText(NO_ROW), newGroup);
    pendingTable.repaint();

    Integer slot = new Integer(message.getKind());
    GraphPanel2 handle = (GraphPanel2) windows.get(slot);

    if (handle == null) {
      handle = new GraphPanel2(this, 50, message);
      handle.setStyle(2);
      handle.setHighlighted(false);
      handle.setActive(true);
      windows.put(slot, handle);

      return;
    }

    handle.addSample(message);
  }

  /**
   * Does not call loadSelection first; on confirm the new entry goes to the server, and its row
   * appears only when the server notifies.
   */
  void createRecord() {
    editDialog.button.setLabel(Messages.lookup(decodeText("")));
    editDialog.centerOver(this);
    editDialog.show();

    if (editDialog.getResult() == NO_ROW) {
      DialogWindow record = editDialog.buildSelection();
      addRecord(record);
    }
  }

  /**
   * On the first tab this asks to confirm deleting the selected pending entry; on the second tab
   * it offers clear options for the active table; with neither tab selected it does nothing.
   */
  void applyFilter() {
    boolean isPending = toolbar.isSelected(Messages.lookup(decodeText("")));

    if (isPending) {
      DialogWindow entry = selectedRecord();

      if (entry != null) {
        String caption = decodeText("");

        caption = Messages.lookup(caption);
        caption = caption + entry.getName();
        caption = caption + " ";
        caption = caption + entry.getLabel();
        caption = caption + " ";
        caption = caption + entry.getValueAttr().getName();
        caption = caption + decodeText("");

        OptionDialog optionDialog = new OptionDialog(caption);
        optionDialog.centerOver(this);
        optionDialog.show();

        if (optionDialog.getResult() == NO_ROW) {
          deleteRecord(entry);
        }

        return;
      }

      (new MessageDialog(Messages.lookup(decodeText("")))).show();

      return;
    }

    isPending = toolbar.isSelected(Messages.lookup(decodeText("")));

    if (!isPending) {
      return;
    }

    filterDialog.centerOver(this);
    filterDialog.show();

    if (filterDialog.getResult() != NO_ROW) {
      return;
    }

    int selectedOption = filterDialog.getSelectedOption();

    switch (selectedOption) {
    case CLEAR_SELECTED:
      // The selected rows are read once before any removal, so deleting them does not shift the
      // loop.
      OptionGroup[] rows = activeTable.getSelectedRows();

      for (int i = NO_ROW; i < rows.length; i++) {
        activeTable.removeRow(rows[i]);
      }

      break;

    case CLEAR_ALL:
      activeTable.removeAll();

      break;

    // Index 0 of the flags is skipped. For example, flags [x, true, false, true] remove the active
    // rows whose column 13 reads 1 or 3, the same values that choose stateColors.
    case CLEAR_MATCHING:
      boolean[] subFlags = filterDialog.getSubOptionStates();

      for (int i = STATE_FIRST; i < subFlags.length; i++) {
        if (subFlags[i]) {
          activeTable.removeRowsMatching(COLUMN_13, i + "");
        }
      }

      break;
    }

    activeTable.repaint();
  }

  // dispatches a change notification from the server by its change type
  protected void onMessage(String topic, String type, Object message) {
    // Values that are not DialogWindow are ignored, and so are getExtra() values outside 0..4.
    if (!(message instanceof DialogWindow)) {
      return;
    }

    DialogWindow entry = (DialogWindow) message;

    switch (entry.getExtra()) {
    // Adds or replaces the pending row, then scrolls to the last row (getRowCount() - 1).
    case NO_ROW:
      addRecordToTable(entry);
      pendingTable.scrollToRow(pendingTable.getRowCount() - STATE_FIRST);

      break;

    case STATE_FIRST:
      // Puts the entry into the store here, and addRecordToTable puts it there again.
      store.putEntry(entry);
      addRecordToTable(entry);

      break;

    case STATE_SECOND:
      refreshPending(entry);

      break;

    // Appends a change-log row and, when a graph exists, also feeds it a sample.
    case STATE_THIRD:
      store.putEntry(entry);
      addToSummary(entry);
      refreshRecord(entry);

      break;

    case STATE_FOURTH:
      refreshRecord(entry);

      break;
    }
  }

  public void updateSummary(DialogWindow message) {
    summaryPanel.showData(message);
  }

  /**
   * A null entry shows an error, and an entry without a registered graph only prints a message.
   * The active flag stops a second frame from opening for the same graph, and updateButtons then
   * disables the button whose state depends on that flag.
   */
  public void openDetailWindow(DialogWindow entry) {
    if (entry == null) {
      Logger.showErrorDialog(false, decodeText(""));

      return;
    }

    Integer slot = new Integer(entry.getKind());
    GraphPanel2 item = (GraphPanel2) windows.get(slot);

    if (item == null) {
      System.out.println(decodeText("") + entry.getKind());

      return;
    }

    // the window is already open
    if (item.active) {
      updateButtons();

      return;
    }

    item.active = true;

    Frame newWindow = new Frame();
    newWindow.addWindowListener(new DialogCloseListener(this, item));
    newWindow.setTitle(describeEntry(entry));
    newWindow.add(BorderLayout.CENTER, item);
    newWindow.pack();
    newWindow.show();
    updateButtons();
  }

  void viewSelected() {
    DialogWindow entry = selectedRecord();

    if (entry == null) {
      (new MessageDialog(Messages.lookup(decodeText("")))).show();

      return;
    }

    openDetailWindow(entry);
  }

  /**
   * The first item is always enabled. On the pending tab two items follow the selection and a
   * fourth is enabled only while that entry's graph frame is closed; on the active tab only one
   * item is on; with no tab selected all of them are off.
   */
  void updateButtons() {
    view.setItemEnabled(decodeText(""), true);

    boolean isPending = toolbar.isSelected(Messages.lookup(decodeText("")));

    if (isPending) {
      DialogWindow entry = selectedRecord();

      view.setItemEnabled(decodeText(""), entry != null);
      view.setItemEnabled(decodeText(""), entry != null);
      view.setItemEnabled(decodeText(""), false);

      if (entry != null) {
        Integer slot = new Integer(entry.getKind());
        GraphPanel2 item = (GraphPanel2) windows.get(slot);

        if (item != null) {
          view.setItemEnabled(decodeText(""), !item.active);
        }
      }

      return;
    }

    isPending = toolbar.isSelected(Messages.lookup(decodeText("")));

    if (isPending) {
      view.setItemEnabled(decodeText(""), true);
      view.setItemEnabled(decodeText(""), false);
      view.setItemEnabled(decodeText(""), false);

      return;
    }

    view.setItemEnabled(decodeText(""), false);
    view.setItemEnabled(decodeText(""), false);
    view.setItemEnabled(decodeText(""), false);
  }

  public void addRecord(DialogWindow message) {
    if (message != null) {
      try {
        server.add(message);
        server.save(3);
      } catch (RemoteException exception) {
        MessageDialog handler = new MessageDialog(Messages
            .lookup(decodeText("")));
        handler.show();
        exception.printStackTrace();
      }
    }
  }

  /**
   * Mode 1 shows iconOpen coloured by getFlagsA(), mode 2 shows iconClosed coloured by
   * getRevision(), and other modes get no icon or colour. For example, nextRow 5 with mode 2 and
   * revision 3 gives an orange row keyed from 5, and nextRow becomes 6.
   */
  private void addToSummary(DialogWindow entry) {
    rowRecords.put(new Integer(nextRow), entry);

    OptionGroup newGroup = buildRow(nextRow, entry);

    switch (entry.getMode()) {
    case 1:
      newGroup.setItem(STATE_FIRST, new ImageLabel(iconOpen, ""));
      newGroup.setBackground(stateColors[entry.getFlagsA()]);

      break;

    case 2:
      newGroup.setItem(STATE_FIRST, new ImageLabel(iconClosed, ""));
      newGroup.setBackground(stateColors[entry.getRevision()]);

      break;

    default:
      break;
    }

    activeTable.replaceRow(newGroup.getItemText(NO_ROW), newGroup);
    activeTable.scrollToRow(activeTable.getRowCount() - STATE_FIRST);

    nextRow++;
  }

  /**
   * Column 1 is left for the caller to fill; cells no case sets, such as column 8 for other header
   * counts or column 13 for other modes, stay null.
   */
  private OptionGroup buildRow(int code, DialogWindow entry) {
    String[] attributes = new String[COLUMN_COUNT];
    attributes[NO_ROW] = code + PLACEHOLDER_G;
    attributes[STATE_SECOND] = entry.getName();
    attributes[STATE_THIRD] = entry.getLabel();
    attributes[COLUMN_4] = entry.getTitle();

    // A missing value attribute raises a NullPointerException, which is caught here so the row
    // still builds with a placeholder.
    try {
      attributes[COLUMN_5] = entry.getValueAttr().name;
    } catch (NullPointerException e) {
      attributes[COLUMN_5] = PLACEHOLDER_G;
    }

    switch (entry.getHeaderCount()) {
    case 1:
      attributes[COLUMN_8] = Messages.lookup(decodeText(""));

      break;

    case 2:
      attributes[COLUMN_8] = Messages.lookup(decodeText(""));

      break;
    }

    attributes[COLUMN_9] = entry.getOffset()
        + Messages.lookup(decodeText(""));

    switch (entry.getMaxCount()) {
    case 1:
      attributes[COLUMN_10] = Messages.lookup(decodeText(""));

      break;

    case 2:
      attributes[COLUMN_10] = Messages.lookup(decodeText(""));

      break;

    case 3:
      attributes[COLUMN_10] = Messages.lookup(decodeText(""));

      break;
    }

    attributes[COLUMN_6] = entry.getSizeValue() + PLACEHOLDER_G;
    attributes[COLUMN_7] = entry.getLength() + PLACEHOLDER_G;
    attributes[COLUMN_11] = entry.getFlagsA() + PLACEHOLDER_G;
    attributes[COLUMN_12] = entry.getRevision() + PLACEHOLDER_G;

    // Column 13 repeats whichever field addToSummary uses for the row colour, and applyFilter
    // matches on this column.
    switch (entry.getMode()) {
    case 1:
      attributes[COLUMN_13] = attributes[COLUMN_11];

      break;

    case 2:
      attributes[COLUMN_13] = attributes[COLUMN_12];

      break;
    }

    Date date = new Date(System.currentTimeMillis());
    attributes[COLUMN_14] = timeFormat.format(date);

    OptionGroup newGroup = new OptionGroup(attributes);

    return newGroup;
  }

  // reverses the XOR applied to string literals, using a five-value rolling key
  private static String decodeText(String text) {
    char[] chars = text.toCharArray();
    int i = 0;

    while (i < chars.length) {
      int key;

      switch (i % 5) {
      case 0:
        key = 37;
        break;

      case 1:
        key = 66;
        break;

      case 2:
        key = 51;
        break;

      case 3:
        key = 87;
        break;

      default:
        key = 86;
        break;
      }

      chars[i] = (char) (chars[i] ^ key);
      i++;
    }

    return new String(chars);
  }
}
