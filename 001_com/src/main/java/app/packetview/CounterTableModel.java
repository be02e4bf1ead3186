/*
 * Snapshots the owner's statistics into a table: column 0 holds the row names and the other
 * columns hold each row's counters, boxed as Long, under a header whose first name is empty. The
 * constructor builds the first snapshot, and reloadValues rebuilds it from fresh statistics and
 * notifies listeners. The getters only read the current arrays, so views change only after a
 * reload.
 */
package app.packetview;

import javax.swing.table.AbstractTableModel;

class CounterTableModel extends AbstractTableModel {
    String columnNames[];
    Object cellValues[][];
    private final SummaryViewFactory owner;

    CounterTableModel(SummaryViewFactory owner) {
        super();
        boolean flowFlag = Indexer.flowFlag;
        this.owner = owner;
        // One extra leading column is reserved for the row names, and the statistics column names
        // are copied in from index 1.
        columnNames = new String[owner.statistics.getColumnNames().length + 1];
        columnNames[0] = new String();
        System.arraycopy(owner.statistics.getColumnNames(), 0, columnNames, 1, owner.statistics.getColumnNames().length);
        String rowNames[] = owner.statistics.getRowNames();
        // Rows are sized by the row names, and getRowValues is called for each index below that
        // count. Each values array is copied into columns 1 onward, so it must not be longer than
        // the list of column names.
        cellValues = new Object[rowNames.length][owner.statistics.getColumnNames().length + 1];
        int i = 0;
        while(i < cellValues.length) {
            cellValues[i][0] = rowNames[i];
            long values[] = owner.statistics.getRowValues(i);
            int j = 0;
            while(true) {
                if(j < values.length) {
                    cellValues[i][j + 1] = new Long(values[j]);
                    j++;
                    if(flowFlag)
                        break;
                    continue;
                }
                i++;
                break;
            }
            if(flowFlag)
                return;
        }

    }

    public String getColumnName(int i) {
        return columnNames[i];
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return cellValues.length;
    }

    public Object getValueAt(int i, int j) {
        return cellValues[i][j];
    }

    void reloadValues() {
        boolean flowFlag = Indexer.flowFlag;
        String rowNames[] = owner.statistics.getRowNames();
        // The array is replaced rather than edited, so a changed row count from getRowNames takes
        // effect; fireTableDataChanged below then makes views reread every cell.
        cellValues = new Object[rowNames.length][owner.statistics.getColumnNames().length + 1];
        int i = 0;
        while(i < cellValues.length) {
            cellValues[i][0] = rowNames[i];
            long values[] = owner.statistics.getRowValues(i);
            if(flowFlag)
                return;
            int j = 0;
            while(true) {
                if(j < values.length) {
                    cellValues[i][j + 1] = new Long(values[j]);
                    j++;
                    if(flowFlag)
                        break;
                    continue;
                }
                i++;
                break;
            }
            if(flowFlag)
                break;
        }

        fireTableDataChanged();
    }
}
