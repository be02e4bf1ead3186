/*
 * Fills an in-memory CachedRowSet with two rows and wraps it in ScrollingResultSetTableModel under
 * a JTable, checking that the column names, counts and cell values come through.
 */
package com.ixravik.gui.customComponents;

import static org.junit.Assert.assertEquals;

import java.sql.Types;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;
import javax.swing.JTable;

import org.junit.Test;

public class ResultSetTableModelTest {

    /** A table over the scrolling model shows the columns and rows of the result set. */
    @Test
    public void tableShowsTheRowsOfTheResultSet() throws Exception {
        CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
        RowSetMetaDataImpl meta = new RowSetMetaDataImpl();
        meta.setColumnCount(2);
        meta.setColumnName(1, "host");
        meta.setColumnType(1, Types.VARCHAR);
        meta.setColumnName(2, "port");
        meta.setColumnType(2, Types.INTEGER);
        rows.setMetaData(meta);
        String[] hosts = { "localhost", "127.0.0.1" };
        for (int i = 0; i < hosts.length; i++) {
            rows.last();
            rows.moveToInsertRow();
            rows.updateString(1, hosts[i]);
            rows.updateInt(2, 161 + i);
            rows.insertRow();
            rows.moveToCurrentRow();
        }

        JTable table = new JTable(new ScrollingResultSetTableModel(rows));

        // Table columns count from 0 and result set columns from 1, so table column 1 is the
        // "port" column set at metadata index 2.
        assertEquals(2, table.getColumnCount());
        assertEquals("port", table.getColumnName(1));
        assertEquals(2, table.getRowCount());
        assertEquals("127.0.0.1", table.getValueAt(1, 0));
        assertEquals(161, ((Number) table.getValueAt(0, 1)).intValue());
    }
}
