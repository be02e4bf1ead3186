package com.ixravik.ui.table;

import com.ixravik.rmi.RmonAgent;
import com.ixravik.rmi.StatefulNode;
import com.ixravik.rmi.TimeControl;
import com.ixravik.net.packet.AddressFormatter;
import com.ixravik.base.Logger;
import com.ixravik.cache.FolderEntry;
import com.ixravik.cache.Registration;
import com.ixravik.cache.TrieIndex;
import com.ixravik.widgets.OptionGroup;

import java.awt.Image;
import java.rmi.RemoteException;
import javax.swing.ListSelectionModel;

/**
 * Table to display captured Records
 */
public class RecordTable extends com.ixravik.widgets.GridPanel {

    /** Reference to the RMI Server that provides our data */
    private RmonAgent server = null;
    /** Reference for the Cache that supports our lookups */
    private TrieIndex lookupService = null;
    /** Icon drawn beside the name column */
    private Image icon = null;

    private static final String emptyLabel = "";
    private static final String emptyNote = "";
    private static final int COLUMN_COUNT = 12;
    public static final int COLUMN_0 = 0;
    public static final int COLUMN_1 = 1;
    public static final int COLUMN_2 = 2;
    public static final int COLUMN_3 = 3;
    public static final int COLUMN_4 = 4;
    public static final int COLUMN_5 = 5;
    public static final int COLUMN_6 = 6;
    public static final int COLUMN_7 = 7;
    public static final int COLUMN_8 = 8;
    public static final int COLUMN_9 = 9;
    public static final int COLUMN_10 = 10;
    public static final int COLUMN_11 = 11;

    protected Registration[] fetchRecords(TimeControl timerange) {
        Registration[] results = null;
        try {
            StatefulNode[] recs = server.getEntries(16, timerange);
            results = new Registration[recs.length];//instantiate results
            System.arraycopy(recs, 0, results, 0, recs.length);
        } catch (ClassCastException err) {
            Logger.showErrorDialog(
                    false, decodeText(""));
        } catch (RemoteException err) {
            System.out.println(
                    decodeText(""));
            err.printStackTrace();

        } catch (NullPointerException err) {
            System.out.println(err);
        }
        return results;

    }

    public RecordTable(RmonAgent _server, TrieIndex lookupCache) {
        this(_server, lookupCache, null);
    }

    public RecordTable(RmonAgent _server, TrieIndex lookupCache, Image _icon) {
        super(COLUMN_COUNT);
        Logger.showErrorDialog(_server != null, decodeText(""));
        Logger.showErrorDialog(lookupCache != null, decodeText(""));
        server = _server;

        lookupService = lookupCache;
        icon = _icon;
        setColumnTitles(new String[]{});

        setColumnWidth(COLUMN_0, 0);
        setColumnWidth(COLUMN_1, 130);
        setColumnWidth(COLUMN_2, 120);
        setColumnWidth(COLUMN_3, 150);
        setColumnWidth(COLUMN_4, 40);
        setColumnWidth(COLUMN_11, 250);
        setColumnWidth(COLUMN_5, 60);
        setColumnWidth(COLUMN_6, 60);
        setColumnWidth(COLUMN_7, 60);
        setColumnWidth(COLUMN_8, 80);
        setColumnWidth(COLUMN_9, 80);
        setColumnWidth(COLUMN_10, 80);
        //These are the columns that should be stored across instantiations
        setStoredColumnWidth(COLUMN_0, 1);
        setColumnMinWidth(COLUMN_0, 2);
        setColumnMinWidth(COLUMN_4, 2);
        for (int i = 5; i <= COLUMN_10; i++) {
            setStoredColumnWidth(i, 1);
            setColumnMinWidth(i, 1);
        }


        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setFilterVisible(true);
    }

    /**
     * Fill the rows of the table from the given records.
     */
    protected void fillRows(Registration[] recs) {
        if (recs == null) {
            System.out.println(decodeText(""));
            return;
        }
        for (int i = 0; i < recs.length;
                i++) { //Iterate for each record
            //The first column is not displayed
            String username = emptyLabel;//We should not have a null label for the username
            String dateStr = emptyLabel;//We should not have a null label for the date
            String analtext = decodeText("");//This is the display column for the optional analysis statement
            if (lookupService != null) {
                FolderEntry folder = (FolderEntry) lookupService.getEntry(
                        recs[i].getAttempts());
                if (folder != null) {//We have a matching folder entry
                    username = lookupService.keyString(folder.getKeyPath());
                    dateStr = folder.getDescription();
                    if (folder.isHidden()) {
                        analtext = decodeText("");
                    }
                }
            }
            final String[] text = new String[]{
                        recs[i].getKind() + "",
                        recs[i].getOwnerName(),
                        AddressFormatter.formatIpAddress(recs[i].getPayload2()),
                        username,
                        analtext,
                        recs[i].getRetries() + "",
                        recs[i].getDuration() + "",
                        (recs[i].getRetries() + recs[i].getDuration()) + "",
                        recs[i].getTimeout() + "",
                        recs[i].getLimit() + "",
                        (recs[i].getTimeout() + recs[i].getLimit()) + "",
                        dateStr
                    };

            OptionGroup og = new OptionGroup(text);
            if (icon != null) {
                og.setItem(COLUMN_1, new com.ixravik.ui.table.ImageLabel(icon,
                        text[1]));

            }

            replaceRow(text[0], og);
        }
        repaint();

    }

    /**
     * Decodes an obfuscated string constant.
     */
    private static String decodeText(String text) {
        char[] chars = text.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 20;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 3;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }
}
