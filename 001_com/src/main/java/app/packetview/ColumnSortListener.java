package app.packetview;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

/* Sorts the table by the clicked column */
class ColumnSortListener extends MouseAdapter {
  private final SortedTableModel sortedModel;
  private final SortedTableModel dataModel;
  private final JTable table;

  // Constructor
  ColumnSortListener(SortedTableModel sorted, JTable table, SortedTableModel data) {
    sortedModel = sorted;
    this.table = table;
    dataModel = data;
  }

  // Handler
  public void mouseClicked(MouseEvent evt) {
    // Find the clicked column
    int col = table.getColumnModel().getColumnIndexAtX(evt.getX());
    int modelCol = table.convertColumnIndexToModel(col);

    if(true == Flags.flag) {
      dataModel.setSortColumn(modelCol, (evt.getClickCount() & 1) != 0);
      return;
    }

    // If this isn't a single click, ignore it
    if(evt.getClickCount() != 1)
      return;

    // Ignore clicks outside any column
    if(modelCol == -1)
      return;

    // Reverse the sort order if the shift key is down
    boolean ascending = (evt.getModifiers() & MouseEvent.SHIFT_MASK) == 0;

    // Let the table model know about it
    dataModel.setSortColumn(modelCol, ascending);
  }
}
