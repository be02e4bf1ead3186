/*
 * Keeps a fourteen-slot record set describing one item and turns it into two-column label/value
 * tables for display. The constructor fills the slots and names the value slot. start() looks up a
 * parent node by kind and payload through the static PageStore and HistoryLog handlers, shares one
 * of the parent's records, and then launches a MonitorThread. getProperties renders this window's
 * own slots, while getDetails picks one of the build*Rows methods by the parent's runtime type.
 * The handlers and the TrieIndex helper are static, shared by all instances, and must be set
 * before start(); writeExternal and readExternal must keep the same field order.
 */
package com.ixravik.core.data.store.metadata;

import com.ixravik.a.b.b.metadata.BinaryRecord;
import com.ixravik.a.b.b.metadata.ByteKey;
import com.ixravik.a.b.b.metadata.PageStore;
import com.ixravik.base.Logger;
import com.ixravik.cache.FolderEntry;
import com.ixravik.cache.FolderItem;
import com.ixravik.cache.HistoryLog;
import com.ixravik.cache.JoinedEnvelope;
import com.ixravik.cache.Registration;
import com.ixravik.cache.SealedEnvelope;
import com.ixravik.cache.TimedRecord;
import com.ixravik.cache.TrieIndex;
import com.ixravik.i18n.Messages;
import com.ixravik.message.slot.Record;
import com.ixravik.net.packet.AddressFormatter;
import com.ixravik.rmi.Listener;
import com.ixravik.rmi.StatefulNode;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DialogWindow extends StatefulNode {
    static final long serialVersionUID = 1869672524401517805L;

    /**
     * Mode values: the constructor sets mode to 1, in which getTitle returns the title; in mode 2
     * it returns the label, and in any other mode it returns an empty string.
     */
    static final int MAX_ITEMS = 1000;
    static final int MODE_NONE = 0;
    static final int MODE_FIRST = 1;
    static final int MODE_SECOND = 2;

    private static final int TIMEOUT_LIMIT = 10000;
    private static final String EMPTY_TEXT = "";

    public static final int KIND_ONE = 1;
    public static final int SLOT_6 = 2;
    public static final int SLOT_5 = 1;
    public static final int SLOT_8 = 2;
    public static final int SLOT_9 = 3;
    public static final int SLOT_10 = 1;
    public static final int SLOT_11 = 2;
    public static final int SLOT_12 = 3;
    public static final int SLOT_13 = 4;
    public static final int SLOT_14 = 5;
    public static final int SLOT_15 = 0;
    public static final int labels = 1;
    public static final int lastUpdateMillis = 2;
    public static final int SLOT_3 = 3;
    public static final int SLOT_4 = 4;
    private static final int SLOT_COUNT = 14;
    public static final int SLOT_1 = 1;
    public static final int SLOT_2 = 2;
    public static final int KIND_THREE = 3;
    public static final int KIND_FOUR = 4;
    public static final int KIND_FIVE = 5;
    public static final int KIND_SIX = 6;
    public static final int KIND_SEVEN = 7;
    public static final int KIND_EIGHT = 8;
    public static final int KIND_NINE = 9;
    public static final int KIND_TEN = 10;
    public static final int KIND_ELEVEN = 11;
    public static final int KIND_TWELVE = 12;
    public static final int KIND_THIRTEEN = 13;
    /**
     * Fourteen slot names. Entry i names slots[i] in the constructor and in readExternal, entry 0
     * is a plain empty string, and getProperties reuses some entries as row headers. decodeString
     * and cloneTable expose the table, so its length fixes the valid positions 0 to 13.
     */
    private static final String[] LABELS = {
            "",
            decodeText(""),
            decodeText(""),
            decodeText(""),
            decodeText(""),
            decodeText(""),
            decodeText(""),
            decodeText(""),
            decodeText(""),
            decodeText(""),
            decodeText(""),
            decodeText(""),
            decodeText(""),
            decodeText("")
    };

    /**
     * Kind given to the constructor; it decides whether PageStore or HistoryLog resolves the
     * parent and names the value slot, and it picks the text toString adds for kinds 1, 4, 6, 12
     * and 14 to 17.
     */
    int kind2 = 0;
    /**
     * Passed with kind2 to the handler lookup; start() refuses to run when this is null unless
     * kind2 is 1.
     */
    Object payload3 = null;
    /**
     * Position in the parent's slot array whose record becomes slots[3] in resolveParent, and the
     * index passed to the page or history label lookup in the constructor; it must be a valid
     * index into the parent's slots.
     */
    int index = 0;
    private int flagsA = 0;
    private int flagsB = 0;
    private String title = null;
    private String label = null;
    private int extra = 0;

    private boolean flagged = false;
    int mode = MODE_NONE;
    /**
     * Becomes true only when resolveParent finds a parent; start() clears it first to force a new
     * lookup. Each build*Rows method fills numeric values only while it is true and shows a
     * message otherwise.
     */
    boolean loaded = false;

    /**
     * Node found by findHandler; its runtime type decides which detail table getDetails builds,
     * and writeExternal serializes it with this window.
     */
    StatefulNode parent = null;

    /**
     * Static, so one pair of handlers serves every window; setHandlers installs them. findHandler
     * uses whichever handler matches the kind.
     */
    static PageStore pageHandler = null;
    private static HistoryLog historyHandler = null;
    /**
     * Resolves folder entries for the session, archive and detail tables; when it is null those
     * tables show lookup messages instead of entry data.
     */
    private static TrieIndex helper = null;

    /**
     * Shared by every instance to format millisecond timestamps in the detail, link, archive and
     * media tables, with its pattern set once in the static block.
     */
    private static SimpleDateFormat dateFormat = null;

    /**
     * Set to 2 by start() and touch(). writeExternal writes neither this nor pending, so a window
     * read back from a stream starts with 0 and false.
     */
    transient int pendingState = 0;
    transient boolean pending = false;

    static Class loaderClass;
    /**
     * Shared by all instances and starting at 0; each method reads it once into a local g. With it
     * at zero the regular branches run; the constructor increments it when the inherited enabled
     * flag is set.
     */
    public static int gate;

    static {
        dateFormat = new SimpleDateFormat(decodeText(""), Locale.UK);
    }

    /**
     * Installs the TrieIndex used to turn attempt counts and key paths into folder entry names,
     * key strings and descriptions.
     */
    public static void setHelper(TrieIndex trieIndex) {
        DialogWindow.helper = trieIndex;
    }

    /**
     * Only clears the flag that start() sets; pendingState is left unchanged.
     */
    public void clearPending() {
        this.pending = false;
    }

    /**
     * Returns fourteen rows of {label, value} built from this window's slots. Numeric values
     * become text by appending an empty string. Header count and max count are mapped to fixed
     * messages: header counts 1 and 2 and max counts 1 to 3 get text, and any other value leaves
     * that cell null. Row 12 shows the limit only when it is positive, so a limit of 5 shows "5",
     * while 0 or -3 shows a message.
     */
    public String[][] getProperties() {
        int g = gate;
        String[][] rows = new String[14][2];
        rows[0][0] = decodeText("");
        rows[0][1] = getName();
        rows[1][0] = decodeText("");
        rows[1][1] = getLabel();
        rows[2][0] = LABELS[3];
        rows[2][1] = getValueAttr().getName();
        rows[3][0] = LABELS[5];
        rows[3][1] = new StringBuffer().append(getTime()).append(EMPTY_TEXT).toString();
        rows[4][0] = LABELS[13];
        rows[4][1] = new StringBuffer().append(getSize()).append(EMPTY_TEXT).toString();
        rows[5][0] = LABELS[7];
        rows[5][1] = new StringBuffer().append(getSizeValue()).append(EMPTY_TEXT).toString();
        rows[6][0] = LABELS[8];
        rows[6][1] = new StringBuffer().append(getLength()).append(EMPTY_TEXT).toString();
        rows[7][0] = LABELS[4];
        // value is reused for header count, then max count, then the sign of the limit, so the
        // checks after the block read whichever was computed last.
        int value = getHeaderCount();
        if (g == 0) {
            switch (value) {
                case 1:
                    rows[7][1] = Messages.lookup(decodeText(""));
                    break;
                case 2:
                    rows[7][1] = Messages.lookup(decodeText(""));
                    if (g != 0) {
                        enabled = !enabled;
                        rows[7][1] = Messages.lookup(decodeText(""));
                    }
                    break;
                default:
                    break;
            }
            rows[8][0] = LABELS[2];
            rows[8][1] = new StringBuffer().append(getOffset()).append(" ").append(Messages.lookup(decodeText(""))).toString();
            rows[9][0] = Messages.lookup(decodeText(""));
            value = getMaxCount();
            switch (value) {
                case 1:
                    rows[9][1] = Messages.lookup(decodeText(""));
                    break;
                case 2:
                    rows[9][1] = Messages.lookup(decodeText(""));
                    break;
                case 3:
                    rows[9][1] = Messages.lookup(decodeText(""));
                    break;
                default:
                    break;
            }
            rows[10][0] = Messages.lookup(decodeText(""));
            rows[10][1] = new StringBuffer().append(getFlagsA()).append(EMPTY_TEXT).toString();
            rows[11][0] = Messages.lookup(decodeText(""));
            rows[11][1] = new StringBuffer().append(getRevision()).append(EMPTY_TEXT).toString();
            rows[12][0] = Messages.lookup(decodeText(""));
            // Reduces the limit to -1, 0 or 1, so a stored limit of 42 yields 1 and the number is
            // printed below.
            long limit = slots[9].count;
            value = limit < 0L ? -1 : limit == 0L ? 0 : 1;
        }
        if (value > 0) {
            rows[12][1] = new StringBuffer().append(slots[9].count).append(EMPTY_TEXT).toString();
        }
        // Any limit of zero or less falls here and replaces the numeric cell with a message.
        if (value <= 0 || g != 0) {
            rows[12][1] = Messages.lookup(decodeText(""));
        }
        rows[13][0] = Messages.lookup(decodeText(""));
        if (g == 0) {
            // The count slot is shown only when positive; zero or negative counts show a message
            // instead.
            if (slots[10].count > 0L) {
                rows[13][1] = new StringBuffer().append(slots[10].count).append(EMPTY_TEXT).toString();
            } else {
                rows[13][1] = Messages.lookup(decodeText(""));
            }
        }
        return rows;
    }

    /**
     * Never returns null while gate is zero: a missing label becomes an empty string.
     */
    public String getLabel() {
        String str = label;
        if (gate == 0) {
            if (str != null) {
                return label;
            }
            str = EMPTY_TEXT;
        }
        return str;
    }

    /**
     * Builds ten rows for a SealedEnvelope parent using the envelope's own label table. Key and
     * payload bytes are formatted as IP addresses, and rows 4 to 6 come from the folder entry that
     * the helper finds for the envelope's attempt count. getDetails passes only a non-null parent,
     * because instanceof is false for null, so the null-channel messages apply only to other
     * callers.
     */
    private String[][] buildDetailRows(SealedEnvelope channel) {
        int g = gate;
        boolean ready = isLoaded();
        String[] names = SealedEnvelope.getLabels();
        String[][] rows = new String[10][2];
        rows[0][0] = names[10];
        rows[0][1] = (g == 0 && channel == null) ? Messages.lookup(decodeText("")) : AddressFormatter.formatIpAddress(channel.getKeyBytes());
        rows[1][0] = names[11];
        rows[1][1] = (g == 0 && channel == null) ? Messages.lookup(decodeText("")) : AddressFormatter.formatIpAddress(channel.getPayloadBytes());
        rows[2][0] = names[8];
        rows[2][1] = (g == 0 && channel == null) ? Messages.lookup(decodeText("")) : channel.getNote();
        rows[3][0] = names[9];
        rows[3][1] = (g == 0 && channel == null) ? Messages.lookup(decodeText("")) : channel.getTag();
        rows[4][0] = decodeText("");
        rows[5][0] = Messages.lookup(decodeText(""));
        rows[6][0] = Messages.lookup(decodeText(""));
        if (g == 0) {
            // When the helper finds no entry, rows 4 to 6 keep null values rather than messages;
            // messages appear only when the channel or the helper is missing.
            if (channel != null && helper != null) {
                FolderEntry entry = (FolderEntry) helper.getEntry(channel.getAttempts());
                if (entry != null) {
                    rows[4][1] = entry.getName();
                    rows[5][1] = helper.keyString(entry.getKeyPath());
                    rows[6][1] = entry.getDescription();
                }
            } else {
                rows[4][1] = Messages.lookup(decodeText(""));
                rows[5][1] = Messages.lookup(decodeText(""));
                rows[6][1] = Messages.lookup(decodeText(""));
            }
        } else {
            rows[6][1] = Messages.lookup(decodeText(""));
        }
        rows[7][0] = names[4];
        if (g == 0) {
            // When not loaded, the date cell gets a decoded constant directly rather than a
            // Messages lookup, unlike the end and start rows.
            rows[7][1] = ready ? dateFormat.format(new Date(channel.getCreatedAt())) : decodeText("");
        }
        if (g == 0) {
            rows[8][0] = names[3];
            rows[8][1] = ready ? new StringBuffer().append(channel.getEnd()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[8][0] = Messages.lookup(names[3]);
        }
        if (g == 0) {
            rows[9][0] = names[2];
            rows[9][1] = ready ? new StringBuffer().append(channel.getStart()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[9][0] = Messages.lookup(names[2]);
        }
        return rows;
    }

    public StatefulNode getParentNode() {
        return this.parent;
    }

    /**
     * Looks up the parent at most once per start(): if loaded is already true it returns at once.
     * On a miss it resets the time slot to 0. On a hit it stores the parent, makes slots[3] refer
     * to the same Record object as parent.slots[index], and copies that record's count into the
     * time slot. For example, with index 4 and a parent whose slot 4 count is 1200, getTime() then
     * returns 1200.
     */
    private void resolveParent() {
        int g = gate;
        StatefulNode found = this;
        if (g == 0) {
            if (loaded) {
                return;
            }
            found = findHandler(kind2, payload3);
        }
        if (g == 0) {
            if (found == null) {
                slots[5].count = 0L;
                return;
            }
            loaded = true;
            this.parent = found;
            slots[3] = found.slots[index];
            slots[5].count = slots[3].count;
            return;
        }
        slots[5].count = 0L;
    }

    /**
     * Tries PageStore kinds first, then HistoryLog kinds, and returns the matching handler's
     * result. Any other kind shows an error dialog containing the kind number and returns null. A
     * NullPointerException, for example from a handler that setHandlers never installed, is
     * caught, a message is printed, and null is returned.
     */
    StatefulNode findHandler(int kind, Object payload) {
        int g = gate;
        StatefulNode parent = null;
        try {
            boolean pageKind = PageStore.isPageKind(kind);
            if (g == 0) {
                if (pageKind) {
                    return pageHandler.lookupPage(kind, payload);
                }
                pageKind = HistoryLog.isHistoryKind(kind);
            }
            if (g == 0) {
                if (pageKind) {
                    return historyHandler.lookupEntry(kind, payload);
                }
                pageKind = false;
            }
            // Whenever gate is zero, pageKind is false here, so the dialog is always called with
            // false for unknown kinds.
            Logger.showErrorDialog(pageKind, new StringBuffer().append(decodeText("")).append(kind).toString());
        } catch (NullPointerException e) {
            System.out.println(decodeText(""));
        }
        return parent;
    }

    /**
     * Mode 1 returns the title when it is set. Mode 1 with a null title falls through to the mode
     * 2 check, fails it, and returns an empty string. Mode 2 returns the label, or an empty string
     * when the label is null, and any other mode returns an empty string. Trace: with mode 2 and
     * label "x", the first test fails, expected becomes 2, and the result is "x".
     */
    public String getTitle() {
        int g = gate;
        int currentMode = mode;
        int expected = 1;
        if (g == 0) {
            if (currentMode == expected && title != null) {
                return title;
            }
            currentMode = mode;
            expected = 2;
        }
        if (currentMode != expected) {
            return EMPTY_TEXT;
        }
        String str = label;
        if (g != 0) {
            return str;
        }
        if (str != null) {
            return label;
        }
        return EMPTY_TEXT;
    }

    public boolean isFlagged() {
        return flagged;
    }

    /**
     * Size comes from slot 13; the constructor creates that slot without a value, so only
     * readExternal sets it from stored data.
     */
    public final long getSize() {
        return slots[13].count;
    }

    public final long getOffset() {
        return slots[2].count;
    }

    /**
     * Before resolution this is the record named in the constructor; after resolution it is the
     * parent's shared record, so changes made through either object are visible through both.
     */
    public Record getValueAttr() {
        return slots[3];
    }

    /**
     * Requires a payload, unless kind2 is 1, and a non-null inherited listener; if either check
     * fails it reports and returns without starting a thread. The parent is resolved synchronously
     * before the monitor thread starts, with loaded cleared first so that the lookup really runs
     * again.
     */
    public void start() {
        int g = gate;
        if (g == 0) {
            if (this.payload3 == null && kind2 != 1) {
                Logger.showErrorDialog(false, decodeText(""));
                return;
            }
            if (listener == null) {
                System.out.println(decodeText(""));
                return;
            }
            pendingState = 2;
            this.loaded = false;
            resolveParent();
        }
        this.pending = true;
        MonitorThread monitorThread = new MonitorThread(this);
        // The thread name is a decoded prefix followed by this node's kind number, which tells
        // monitor threads apart when several windows run.
        monitorThread.setName(new StringBuffer().append(decodeText("")).append(getKind()).toString());
        monitorThread.start();
    }

    /**
     * Tests the parent's type in a fixed order and builds the table of the first match: Listener,
     * BinaryRecord, ByteKey, FolderItem, TimedRecord, JoinedEnvelope, Registration, then
     * SealedEnvelope. A null parent or one of any other type yields null, so callers must handle a
     * missing table.
     */
    public String[][] getDetails() {
        int g = gate;
        boolean matches = this.parent instanceof Listener;
        if (g == 0) {
            if (matches) {
                return buildFileRows((Listener) this.parent);
            }
            matches = this.parent instanceof BinaryRecord;
        }
        if (g == 0) {
            if (matches) {
                return buildFolderRows((BinaryRecord) this.parent);
            }
            matches = this.parent instanceof ByteKey;
        }
        if (g == 0) {
            if (matches) {
                return buildHostRows((ByteKey) this.parent);
            }
            matches = this.parent instanceof FolderItem;
        }
        if (g == 0) {
            if (matches) {
                return buildSessionRows((FolderItem) this.parent);
            }
            matches = this.parent instanceof TimedRecord;
        }
        if (g == 0) {
            if (matches) {
                return buildLinkRows((TimedRecord) this.parent);
            }
            matches = this.parent instanceof JoinedEnvelope;
        }
        if (g == 0) {
            if (matches) {
                return buildMediaRows((JoinedEnvelope) this.parent);
            }
            matches = this.parent instanceof Registration;
        }
        if (g == 0) {
            if (matches) {
                return buildArchiveRows((Registration) this.parent);
            }
            matches = this.parent instanceof SealedEnvelope;
        }
        if (!matches) {
            return null;
        }
        return buildDetailRows((SealedEnvelope) this.parent);
    }

    /**
     * Positions 0 to 13 return a slot name. Any other position, including a negative one, shows an
     * error dialog with the position and returns null.
     */
    public static String decodeString(int position) {
        try {
            return LABELS[position];
        } catch (IndexOutOfBoundsException e) {
            Logger.showErrorDialog(false, new StringBuffer().append(decodeText("")).append(position).toString());
            return null;
        }
    }

    /**
     * Never returns null while gate is zero: a missing title becomes an empty string.
     */
    public String getName() {
        String str = title;
        if (gate == 0) {
            if (str != null) {
                return title;
            }
            str = EMPTY_TEXT;
        }
        return str;
    }

    /**
     * Makes one row for each Listener field name except index 0, so row i-1 describes listener
     * slot i; with 22 names there are 21 rows. A slot's label is preferred over its count.
     * Afterwards rows 1, 2 and 20 are overwritten with the kind, the version and the label, which
     * requires at least 22 names.
     */
    private String[][] buildFileRows(Listener listener) {
        int g = gate;
        String[] fieldNames = Listener.getNames();
        String[][] rows = new String[fieldNames.length - 1][2];
        for (int i = 1; i < fieldNames.length; i++) {
            rows[i - 1][0] = fieldNames[i];
            if (g == 0) {
                if (isLoaded() && listener != null && listener.slots[i] != null) {
                    if (listener.slots[i].label != null) {
                        rows[i - 1][1] = listener.slots[i].label;
                    } else {
                        rows[i - 1][1] = new StringBuffer().append(listener.slots[i].count).append(EMPTY_TEXT).toString();
                    }
                } else {
                    rows[i - 1][1] = Messages.lookup(decodeText(""));
                }
            }
            if (g != 0) {
                break;
            }
        }
        if (listener != null) {
            rows[2][1] = new StringBuffer().append(listener.getVersion()).append(EMPTY_TEXT).toString();
            rows[1][1] = new StringBuffer().append(listener.getKind()).append(EMPTY_TEXT).toString();
            rows[20][1] = listener.getLabel();
        }
        return rows;
    }

    /**
     * Builds eleven rows for a BinaryRecord parent. The payload is formatted as a MAC address and
     * the label is shown as is; the remaining nine values appear only once loaded. Label indices
     * are taken from the record's own name table and are not in row order.
     */
    private String[][] buildFolderRows(BinaryRecord weather) {
        int g = gate;
        boolean ready = isLoaded();
        String[] names = BinaryRecord.getAttributeNames();
        String[][] rows = new String[11][2];
        rows[0][0] = names[1];
        rows[0][1] = (g == 0 && weather == null) ? Messages.lookup(decodeText("")) : AddressFormatter.formatMac(weather.getPayload4());
        rows[1][0] = names[11];
        rows[1][1] = (g == 0 && weather == null) ? Messages.lookup(decodeText("")) : weather.getLabel();
        if (g == 0) {
            rows[2][0] = names[3];
            rows[2][1] = ready ? new StringBuffer().append(weather.getKind()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[2][0] = Messages.lookup(names[3]);
        }
        if (g == 0) {
            rows[3][0] = names[2];
            rows[3][1] = ready ? new StringBuffer().append(weather.getKind2Value()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[3][0] = Messages.lookup(names[2]);
        }
        if (g == 0) {
            rows[4][0] = names[6];
            rows[4][1] = ready ? new StringBuffer().append(weather.getFirstOffset()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[4][0] = Messages.lookup(names[6]);
        }
        if (g == 0) {
            rows[5][0] = names[7];
            rows[5][1] = ready ? new StringBuffer().append(weather.getFlags()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[5][0] = Messages.lookup(names[7]);
        }
        if (g == 0) {
            rows[6][0] = names[4];
            rows[6][1] = ready ? new StringBuffer().append(weather.getLength()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[6][0] = Messages.lookup(names[4]);
        }
        if (g == 0) {
            rows[7][0] = names[5];
            rows[7][1] = ready ? new StringBuffer().append(weather.getModified()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[7][0] = Messages.lookup(names[5]);
        }
        if (g == 0) {
            rows[8][0] = names[8];
            rows[8][1] = ready ? new StringBuffer().append(weather.getLastOffset()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[8][0] = Messages.lookup(names[8]);
        }
        if (g == 0) {
            rows[9][0] = names[9];
            rows[9][1] = ready ? new StringBuffer().append(weather.getOwnerCount()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[9][0] = Messages.lookup(names[9]);
        }
        if (g == 0) {
            rows[10][0] = names[10];
            rows[10][1] = ready ? new StringBuffer().append(weather.getSize()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[10][0] = Messages.lookup(names[10]);
        }
        return rows;
    }

    /**
     * Builds six rows for a FolderItem parent. The item's key path is shown as a string through
     * the helper and used to find the entry whose description fills row 2. Kind, end and start are
     * shown only once loaded.
     */
    private String[][] buildSessionRows(FolderItem item) {
        int g = gate;
        boolean ready = isLoaded();
        String[] names = FolderItem.getLabels();
        String[][] rows = new String[6][2];
        rows[0][0] = names[4];
        rows[0][1] = (g == 0 && item == null) ? Messages.lookup(decodeText("")) : item.getDisplayName();
        rows[1][0] = Messages.lookup(decodeText(""));
        rows[2][0] = Messages.lookup(decodeText(""));
        if (g == 0) {
            if (helper != null && item != null) {
                int[] keyPath = item.getKeyPath();
                rows[1][1] = helper.keyString(keyPath);
                FolderEntry entry = (FolderEntry) helper.getEntryByKey(keyPath);
                if (entry != null) {
                    rows[2][1] = entry.getDescription();
                }
            } else {
                rows[1][1] = Messages.lookup(decodeText(""));
                rows[2][1] = Messages.lookup(decodeText(""));
            }
        } else {
            rows[2][1] = Messages.lookup(decodeText(""));
        }
        if (g == 0) {
            rows[3][0] = names[1];
            rows[3][1] = ready ? new StringBuffer().append(item.getKind()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[3][0] = Messages.lookup(names[1]);
        }
        if (g == 0) {
            rows[4][0] = names[3];
            rows[4][1] = ready ? new StringBuffer().append(item.getEnd()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[4][0] = Messages.lookup(names[3]);
        }
        if (g == 0) {
            rows[5][0] = names[2];
            rows[5][1] = ready ? new StringBuffer().append(item.getStart()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[5][0] = Messages.lookup(names[2]);
        }
        return rows;
    }

    /**
     * Builds eight rows for a TimedRecord parent: the address bytes as an IP address, the host
     * name, the formatted timestamp, and count, total, end, start and duration as text once
     * loaded.
     */
    private String[][] buildLinkRows(TimedRecord record) {
        int g = gate;
        boolean ready = isLoaded();
        String[] names = TimedRecord.getLabels();
        String[][] rows = new String[8][2];
        rows[0][0] = names[2];
        rows[0][1] = (g == 0 && record == null) ? Messages.lookup(decodeText("")) : AddressFormatter.formatIpAddress(record.getAddressBytes());
        rows[1][0] = names[9];
        rows[1][1] = (g == 0 && record == null) ? Messages.lookup(decodeText("")) : record.getHostName();
        if (g == 0) {
            rows[2][0] = names[8];
            rows[2][1] = ready ? dateFormat.format(new Date(record.getTimestamp())) : Messages.lookup(decodeText(""));
        } else {
            rows[2][0] = Messages.lookup(names[8]);
        }
        if (g == 0) {
            rows[3][0] = names[5];
            rows[3][1] = ready ? new StringBuffer().append(record.getCount()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[3][0] = Messages.lookup(names[5]);
        }
        if (g == 0) {
            rows[4][0] = names[6];
            rows[4][1] = ready ? new StringBuffer().append(record.getTotal()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[4][0] = Messages.lookup(names[6]);
        }
        if (g == 0) {
            rows[5][0] = names[3];
            rows[5][1] = ready ? new StringBuffer().append(record.getEnd()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[5][0] = Messages.lookup(names[3]);
        }
        if (g == 0) {
            rows[6][0] = names[4];
            rows[6][1] = ready ? new StringBuffer().append(record.getStart()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[6][0] = Messages.lookup(names[4]);
        }
        if (g == 0) {
            rows[7][0] = names[7];
            rows[7][1] = ready ? new StringBuffer().append(record.getDuration()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[7][0] = Messages.lookup(names[7]);
        }
        return rows;
    }

    /**
     * Builds six rows for a ByteKey parent: both keys formatted as MAC addresses, then kind, bytes
     * read, hits and last access once loaded.
     */
    private String[][] buildHostRows(ByteKey rich) {
        int g = gate;
        boolean ready = isLoaded();
        String[] labels = ByteKey.getLabels();
        String[][] rows = new String[6][2];
        rows[0][0] = labels[1];
        rows[0][1] = (g == 0 && rich == null) ? Messages.lookup(decodeText("")) : AddressFormatter.formatMac(rich.getKeyA());
        rows[1][0] = labels[2];
        rows[1][1] = (g == 0 && rich == null) ? Messages.lookup(decodeText("")) : AddressFormatter.formatMac(rich.getKeyB());
        if (g == 0) {
            rows[2][0] = labels[3];
            rows[2][1] = ready ? new StringBuffer().append(rich.getKind()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[2][0] = Messages.lookup(labels[3]);
        }
        if (g == 0) {
            rows[3][0] = labels[5];
            rows[3][1] = ready ? new StringBuffer().append(rich.getBytesRead()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[3][0] = Messages.lookup(labels[5]);
        }
        if (g == 0) {
            rows[4][0] = labels[4];
            rows[4][1] = ready ? new StringBuffer().append(rich.getHits()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[4][0] = Messages.lookup(labels[4]);
        }
        if (g == 0) {
            rows[5][0] = labels[6];
            rows[5][1] = ready ? new StringBuffer().append(rich.getLastAccess()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            rows[5][0] = Messages.lookup(labels[6]);
        }
        return rows;
    }

    /**
     * Builds ten rows for a Registration parent, with the same helper lookup by attempt count as
     * the detail table. The payload is shown as an IP address, followed by the owner name, the
     * formatted expiry, timeout, limit, retries and duration.
     */
    private String[][] buildArchiveRows(Registration archive) {
        int g = gate;
        boolean ready = isLoaded();
        String[] labels = Registration.getLabels();
        String[][] ret = new String[10][2];
        ret[0][0] = labels[10];
        ret[0][1] = (g == 0 && archive == null) ? Messages.lookup(decodeText("")) : AddressFormatter.formatIpAddress(archive.getPayload2());
        ret[1][0] = labels[9];
        ret[1][1] = (g == 0 && archive == null) ? Messages.lookup(decodeText("")) : archive.getOwnerName();
        ret[2][0] = Messages.lookup(decodeText(""));
        ret[3][0] = Messages.lookup(decodeText(""));
        ret[4][0] = Messages.lookup(decodeText(""));
        if (g == 0) {
            if (archive != null && helper != null) {
                FolderEntry entry = (FolderEntry) helper.getEntry(archive.getAttempts());
                if (entry != null) {
                    ret[2][1] = entry.getName();
                    ret[3][1] = helper.keyString(entry.getKeyPath());
                    ret[4][1] = entry.getDescription();
                }
            } else {
                ret[2][1] = Messages.lookup(decodeText(""));
                ret[3][1] = Messages.lookup(decodeText(""));
                ret[4][1] = Messages.lookup(decodeText(""));
            }
        } else {
            ret[4][1] = Messages.lookup(decodeText(""));
        }
        ret[5][0] = labels[6];
        if (g == 0) {
            ret[5][1] = ready ? dateFormat.format(new Date(archive.getExpiry())) : decodeText("");
        }
        if (g == 0) {
            ret[6][0] = labels[4];
            ret[6][1] = ready ? new StringBuffer().append(archive.getTimeout()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            ret[6][0] = Messages.lookup(labels[4]);
        }
        if (g == 0) {
            ret[7][0] = labels[5];
            ret[7][1] = ready ? new StringBuffer().append(archive.getLimit()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            ret[7][0] = Messages.lookup(labels[5]);
        }
        if (g == 0) {
            ret[8][0] = labels[2];
            ret[8][1] = ready ? new StringBuffer().append(archive.getRetries()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            ret[8][0] = Messages.lookup(labels[2]);
        }
        if (g == 0) {
            ret[9][0] = labels[3];
            ret[9][1] = ready ? new StringBuffer().append(archive.getDuration()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            ret[9][0] = Messages.lookup(labels[3]);
        }
        return ret;
    }

    /**
     * With gate at zero, returns the superclass copy after giving it its own clone of the parent,
     * so a later change to one window's parent does not reach the other's. slots[3] is not
     * replaced here and may still refer to the same Record object as the parent's slot.
     */
    public synchronized Object clone() {
        DialogWindow window = (DialogWindow) super.clone();
        DialogWindow window2 = this;
        if (gate == 0) {
            if (window2.parent != null) {
                window.parent = (StatefulNode) this.parent.clone();
            }
            window2 = window;
        }
        return window2;
    }

    /**
     * Builds seven rows for a JoinedEnvelope parent: key and payload bytes as MAC addresses, tag,
     * note, the formatted creation time, end and start.
     */
    private String[][] buildMediaRows(JoinedEnvelope media) {
        int g = gate;
        boolean ready = isLoaded();
        String[] names = JoinedEnvelope.getLabels();
        String[][] ret = new String[7][2];
        ret[0][0] = names[2];
        ret[0][1] = (g == 0 && media == null) ? Messages.lookup(decodeText("")) : AddressFormatter.formatMac(media.getKeyBytes());
        ret[1][0] = names[3];
        ret[1][1] = (g == 0 && media == null) ? Messages.lookup(decodeText("")) : AddressFormatter.formatMac(media.getPayloadBytes());
        ret[2][0] = names[7];
        ret[2][1] = (g == 0 && media == null) ? Messages.lookup(decodeText("")) : media.getTag();
        ret[3][0] = names[8];
        ret[3][1] = (g == 0 && media == null) ? Messages.lookup(decodeText("")) : media.getNote();
        if (g == 0) {
            ret[4][0] = names[6];
            ret[4][1] = ready ? dateFormat.format(new Date(media.getCreatedAt())) : Messages.lookup(decodeText(""));
        } else {
            ret[4][0] = Messages.lookup(names[6]);
        }
        if (g == 0) {
            ret[5][0] = names[5];
            ret[5][1] = ready ? new StringBuffer().append(media.getEnd()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            ret[5][0] = Messages.lookup(names[5]);
        }
        if (g == 0) {
            ret[6][0] = names[4];
            ret[6][1] = ready ? new StringBuffer().append(media.getStart()).append(EMPTY_TEXT).toString() : Messages.lookup(decodeText(""));
        } else {
            ret[6][0] = Messages.lookup(names[4]);
        }
        return ret;
    }

    public int getRevision() {
        return flagsB;
    }

    /**
     * Field order must match readExternal exactly: superclass state, nine slot counts (slots 2, 4
     * to 10 and 13), the value record, ints, strings, flags, payload, then parent. Slots 1, 11 and
     * 12 are not written because readExternal rebuilds them. Null strings are written as empty, so
     * they read back as "" and not null; writeUTF throws if a string's encoded form is longer than
     * 65535 bytes.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        out.writeLong(slots[2].count);
        out.writeLong(slots[4].count);
        out.writeLong(slots[5].count);
        out.writeLong(slots[6].count);
        out.writeLong(slots[7].count);
        out.writeLong(slots[8].count);
        out.writeLong(slots[9].count);
        out.writeLong(slots[10].count);
        out.writeLong(slots[13].count);
        out.writeObject(slots[3]);
        out.writeInt(kind2);
        out.writeInt(index);
        out.writeInt(flagsA);
        out.writeInt(flagsB);
        out.writeUTF(title == null ? "" : title);
        out.writeUTF(label == null ? "" : label);
        out.writeInt(extra);
        out.writeBoolean(flagged);
        out.writeInt(mode);
        out.writeBoolean(loaded);
        out.writeObject(payload3);
        out.writeObject(parent);
    }

    /**
     * Rebuilds each slot Record from LABELS and the stored counts, recomputing slot 1 from
     * getKind() after the superclass state is read. A ClassNotFoundException while reading the
     * value record is ignored, leaving slots[3] as it was, which is null after the no-argument
     * constructor. If the payload's class is missing, the parent is not read.
     */
    public void readExternal(ObjectInput in) throws IOException {
        super.readExternal(in);
        slots[1] = new Record(LABELS[1], getKind(), false);
        slots[2] = new Record(LABELS[2], in.readLong(), false);
        slots[4] = new Record(LABELS[4], in.readLong(), false);
        slots[5] = new Record(LABELS[5], in.readLong());
        slots[6] = new Record(LABELS[6], in.readLong(), false);
        slots[7] = new Record(LABELS[7], in.readLong(), false);
        slots[8] = new Record(LABELS[8], in.readLong(), false);
        slots[9] = new Record(LABELS[9], in.readLong(), false);
        slots[10] = new Record(LABELS[10], in.readLong(), false);
        slots[13] = new Record(LABELS[13], in.readLong());
        slots[11] = new Record(LABELS[11], EMPTY_TEXT);
        slots[12] = new Record(LABELS[12]);
        try {
            slots[3] = (Record) in.readObject();
        } catch (ClassNotFoundException ex) {
        }
        kind2 = in.readInt();
        index = in.readInt();
        flagsA = in.readInt();
        flagsB = in.readInt();
        title = in.readUTF();
        label = in.readUTF();
        extra = in.readInt();
        flagged = in.readBoolean();
        mode = in.readInt();
        loaded = in.readBoolean();
        try {
            payload3 = in.readObject();
            parent = (StatefulNode) in.readObject();
        } catch (ClassNotFoundException cnfe) {
            System.out.println(decodeText(""));
            cnfe.printStackTrace();
        }
    }

    /**
     * The count is cast from long to int, so values beyond the int range wrap.
     */
    public final int getCount() {
        return (int) slots[10].count;
    }

    public final long getLength() {
        return slots[8].count;
    }

    public int getMode() {
        return mode;
    }

    public Object getPayload3() {
        return payload3;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Synchronized so the time reset and the state change happen together; it uses the same state
     * value, 2, that start() sets.
     */
    public synchronized void touch() {
        slots[5].count = 0L;
        pendingState = 2;
    }

    /**
     * The time is the parent record's count copied during resolution, or 0 after touch() or a
     * failed lookup.
     */
    public final long getTime() {
        return slots[5].count;
    }

    /**
     * Builds a multi-line summary: kind, a message for known kind2 codes, the value record (or the
     * index when there is none), offset, header and max count text, length, size value, both flag
     * fields, the parent, then title and label. A null title or label is appended by StringBuffer
     * as the text "null".
     */
    public String toString() {
        int g = gate;
        StringBuffer sb = new StringBuffer(80);
        sb.append(getKind());
        sb.append(decodeText(""));
        if (g == 0) {
            switch (this.kind2) {
                case 1:
                    sb.append(Messages.lookup(decodeText("")));
                    break;
                case 4:
                    sb.append(Messages.lookup(decodeText("")));
                    break;
                case 6:
                    sb.append(Messages.lookup(decodeText("")));
                    break;
                case 12:
                    sb.append(Messages.lookup(decodeText("")));
                    break;
                case 14:
                    sb.append(Messages.lookup(decodeText("")));
                    break;
                case 15:
                    sb.append(Messages.lookup(decodeText("")));
                    break;
                case 16:
                    sb.append(Messages.lookup(decodeText("")));
                    break;
                case 17:
                    sb.append(Messages.lookup(decodeText("")));
                    break;
                default:
                    break;
            }
            sb.append(Messages.lookup(decodeText("")));
        }
        if (this.slots[3] != null) {
            sb.append(slots[3]);
            if (g != 0) {
                sb.append(index);
            }
        } else {
            sb.append(index);
        }
        sb.append(decodeText(""));
        sb.append("\n");
        sb.append(slots[2].count);
        sb.append(Messages.lookup(decodeText("")));
        // value first holds the header count for the first switch, then is reloaded with the max
        // count for the second switch.
        int value = (int) slots[4].count;
        if (g == 0) {
            switch (value) {
                case 1:
                    sb.append(Messages.lookup(decodeText("")));
                    break;
                case 2:
                    sb.append(Messages.lookup(decodeText("")));
                    if (g != 0) {
                        sb.append(Messages.lookup(decodeText("")));
                    }
                    break;
                default:
                    break;
            }
            sb.append(decodeText(""));
            value = (int) slots[6].count;
        }
        // Without the gate the cases fall through into each other.
        switch (value) {
            case 1:
                sb.append(Messages.lookup(decodeText("")));
                if (g == 0) {
                    break;
                }
            case 2:
                sb.append(Messages.lookup(decodeText("")));
                if (g == 0) {
                    break;
                }
            case 3:
                sb.append(Messages.lookup(decodeText("")));
                break;
            default:
                break;
        }
        sb.append(decodeText(""));
        sb.append(EMPTY_TEXT);
        sb.append(slots[8].count);
        sb.append(EMPTY_TEXT);
        sb.append(slots[7].count);
        sb.append(decodeText(""));
        sb.append(new StringBuffer().append(Messages.lookup(decodeText(""))).append(" ").toString());
        sb.append(flagsA);
        sb.append(EMPTY_TEXT);
        sb.append(flagsB);
        sb.append(decodeText(""));
        sb.append(decodeText(""));
        sb.append(parent);
        sb.append(decodeText(""));
        sb.append("\n");
        sb.append(title);
        sb.append("\n");
        sb.append(label);
        return sb.toString();
    }

    /**
     * Creates all fourteen slots except slot 0, with the numeric arguments stored in slots 2, 4
     * and 6 to 10. Slot 3 is named through PageStore.pageLabel when the kind is a page kind,
     * otherwise through HistoryLog.historyLabel when it is a history kind, and otherwise with an
     * empty name. The window starts in mode 1 and is not loaded until start() resolves its parent.
     */
    public DialogWindow(int kind, Object payload, int index, int offset, int headerCount, int maxCount, long sizeValue, long length, int limit, int count, int flagsA, int flagsB, String title, String label, boolean flagged) {
        int g = gate;
        slots = new Record[14];
        slots[1] = new Record(LABELS[1], getKind(), false);
        slots[2] = new Record(LABELS[2], offset, false);
        slots[4] = new Record(LABELS[4], headerCount, false);
        slots[5] = new Record(LABELS[5]);
        slots[6] = new Record(LABELS[6], maxCount, false);
        slots[7] = new Record(LABELS[7], sizeValue, false);
        slots[8] = new Record(LABELS[8], length, false);
        slots[9] = new Record(LABELS[9], limit, false);
        slots[10] = new Record(LABELS[10], count, false);
        slots[11] = new Record(LABELS[11], EMPTY_TEXT);
        slots[12] = new Record(LABELS[12]);
        slots[13] = new Record(LABELS[13]);
        this.kind2 = kind;
        this.payload3 = payload;
        this.index = index;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
        this.title = title;
        this.label = label;
        this.flagged = flagged;
        this.mode = 1;
        this.loaded = false;
        String valueName = EMPTY_TEXT;
        int known = PageStore.isPageKind(kind) ? 1 : 0;
        // The labelled block lets the page-kind branch skip the history lookup with break, so a
        // kind that both stores recognise is named by PageStore.
        resolve: {
            if (g == 0) {
                if (known != 0) {
                    valueName = PageStore.pageLabel(kind, index);
                    break resolve;
                }
                known = HistoryLog.isHistoryKind(kind) ? 1 : 0;
            }
            if (g == 0) {
                if (known != 0) {
                    valueName = HistoryLog.historyLabel(kind, index);
                }
            } else {
                valueName = HistoryLog.historyLabel(known, index);
            }
        }
        slots[3] = new Record(valueName);
        this.extra = 0;
        // Raising the shared gate moves every instance's methods onto their nonzero-gate branches
        // from then on.
        if (enabled) {
            g++;
            gate = g;
        }
    }

    public int getExtra() {
        return this.extra;
    }

    public void setExtra(int value) {
        this.extra = value;
    }

    /**
     * Public no-argument constructor for deserialization; it creates only the empty slot array,
     * and readExternal fills every slot except 0 and 3, which it reads from the stream.
     */
    public DialogWindow() {
        slots = new Record[14];
    }

    public final int getMaxCount() {
        return (int) slots[6].count;
    }

    public final int getHeaderCount() {
        return (int) slots[4].count;
    }

    /**
     * Casts the source to DialogWindow, so any other StatefulNode throws ClassCastException. The
     * value record and the parent are shared by reference, unlike clone(), which copies the
     * parent, and only slot 3 is copied here.
     */
    public void copyFrom(StatefulNode statefulNode) {
        super.copyFrom(statefulNode);
        DialogWindow window = (DialogWindow) statefulNode;
        slots[3] = window.slots[3];
        this.kind2 = window.kind2;
        this.payload3 = window.payload3;
        this.index = window.index;
        this.flagsA = window.flagsA;
        this.flagsB = window.flagsB;
        this.title = window.title;
        this.label = window.label;
        this.extra = window.extra;
        this.flagged = window.flagged;
        this.mode = window.mode;
        this.loaded = window.loaded;
        this.parent = window.parent;
    }

    public int getFlagsA() {
        return flagsA;
    }

    public int getIndex() {
        return index;
    }

    public final long getSizeValue() {
        return slots[7].count;
    }

    public int getKind2() {
        return kind2;
    }

    /**
     * Reads slot 1, which the constructor and readExternal fill from getKind().
     */
    public final int getStatus() {
        return (int) slots[1].count;
    }

    /**
     * Returns a copy of the array so callers cannot reorder the shared name table; the strings
     * themselves are shared.
     */
    public static String[] cloneTable() {
        try {
            return (String[]) LABELS.clone();
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public final int getLimit() {
        return (int) slots[9].count;
    }

    /**
     * Must be called before any start(); with a handler missing, findHandler's lookup throws
     * NullPointerException, which it catches, and the parent stays unresolved.
     */
    public static void setHandlers(PageStore pageStore, HistoryLog historyLog) {
        pageHandler = pageStore;
        historyHandler = historyLog;
    }

    public String getKey() {
        return decodeText("");
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError so callers need no
     * throws clause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Returns a new string in which each character is XORed with one of five fixed key values,
     * chosen by the character's position modulo 5. For a seven-character input, positions 0 to 6
     * use key slots 0, 1, 2, 3, 4, 0, 1. An empty input returns an empty string at once. The inner
     * loop handles one character and then hands control back to the outer loop, which checks
     * whether any remain.
     */
    private static String decodeText(String s) {
        char[] raw = s.toCharArray();
        int len = raw.length;
        int i = 0;
        boolean needsDecode = true;
        while (true) {
            if (needsDecode) {
                if (i >= len) {
                    return new String(raw);
                }
                needsDecode = false;
            }
            char[] work = raw;
            int k = i;
            while (true) {
                char c = work[k];
                int key;
                switch (i % 5) {
                    case 0: key = 0x67; break;
                    case 1: key = 0x6e; break;
                    case 2: key = 0x69; break;
                    case 3: key = 0x69; break;
                    default: key = 0x0e; break;
                }
                work[k] = (char) (c ^ key);
                i++;
                if (len != 0) {
                    needsDecode = true;
                    break;
                }
                work = raw;
                k = len;
            }
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, including a checked one, leave a method without
     * declaring it; the RuntimeException return type lets callers write "throw rethrow(th)" so the
     * compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
