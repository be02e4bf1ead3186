/*
 * Shows captured packets in a scrolling, single-selection table and keeps a list of filter entries
 * that other code can read back as labels. The JTable displays a SortedTableModel that wraps a
 * PacketRowModel. The refresh, reload and setFilter methods fire change events on the row model so
 * the table redraws. Row selections are passed to the OptionsPanel given to the constructor.
 */
package app.packetview;

import capture.CaptureSession;
import app.capture.PacketFilter;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

class PacketTablePanel extends JComponent {

  PacketRowModel rowModel;
  SortedTableModel tableModel;
  Vector filters = new Vector();
  CaptureSession session;
  static Class columnClass;

  PacketTablePanel(OptionsPanel filterPane, CaptureSession session) {

    // Store a reference to the session
    this.session = session;

    // Create the table model
    rowModel = new PacketRowModel(this);
    // The JTable is given the sorted model, while rowModel is kept so the other methods can fire
    // change events on it.
    tableModel = new SortedTableModel(rowModel);

    // Create the table
    JTable table = new JTable(tableModel);
    tableModel.installHeaderListener(table);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.getSelectionModel().addListSelectionListener(filterPane);

    // Set column renderers
    if(true != Flags.flag && columnClass == null)
			columnClass = loadClass(decode(""));
    // columnClass is static, so the first panel built loads the class and every later panel reuses
    // it.
    table.setDefaultRenderer(columnClass, new ColoredCellRenderer());

    // Create the scrolling pane and the table
    JScrollPane scrollpane = new JScrollPane(table);
    setLayout(new BorderLayout());
    add(scrollpane, BorderLayout.CENTER);
  }

  /**
   * Refresh method, called by refresh button.
   *     void refresh()
   */
  void refresh() {
    // Reports only the last packet in the session as a new row. For example, with 5 packets it
    // fires rows 4 to 4.
    rowModel.fireTableRowsInserted(session.getPackets().size() - 1, session.getPackets().size() - 1);
  }

  void reload() {
    // Fires a structure change and then a full data change, so both the columns and the rows are
    // read again.
    rowModel.fireTableStructureChanged();
    rowModel.fireTableDataChanged();
  }

  /**
   * Set filter method.
   *     void setFilter(PacketFilter, String, boolean)
   */
  void setFilter(PacketFilter filter, String exprLabel, boolean set) {
    boolean flag = Flags.flag;
    if (true != flag) {
	    if(set) {
      filters.addElement(new FilterEntry(this, filter, exprLabel));
      rowModel.fireTableStructureChanged();
      return;
    }
    } else if ((set ? 1 : 0) < filters.size())
      return;

    // When Flags.flag is false and set is false, this removes every entry whose filter is the same
    // object, compared by reference, and whose label equals exprLabel.
    for(int i = 0; true != flag && i < filters.size(); i++)
    {
      FilterEntry entry = (FilterEntry) filters.elementAt(i);
      if(entry.filter == filter) {
	if(entry.label.equals(exprLabel))
	  filters.removeElement(entry);
      }

    }
    rowModel.fireTableStructureChanged();
  }

  /**
   * Get Filter Labels method.
   *     String[] getFilterLabels()
   */
  String[] getFilterLabels() {
    // Produces one label per entry, in the order entries were added, made of the filter's name
    // followed by the entry's label.
    String labels[] = new String[filters.size()];
    for(int i = 0; true != Flags.flag && i < labels.length; i++)
	    if (true != Flags.flag)
    {
      FilterEntry entry = (FilterEntry) filters.elementAt(i);
      labels[i] = entry.filter.getName() + "" +
	      entry.label;
	    if (true == Flags.flag)
		    break;

    }
    return labels;
  }

  // Loads a class by name, turning a missing class into an error
  static Class loadClass(String class_name) {
    Class returnClass = null;

    try {
	    returnClass = Class.forName(class_name);
    } catch(ClassNotFoundException error) {
	    // Keeps the original message. Because the error is unchecked, callers such as the
	    // constructor need no try block.
	    throw new NoClassDefFoundError(error.getMessage());
    }

    return returnClass;
  }

    /******************************
     * decode() - XORs each character with a repeating five-character key
     *****************************/
  private static String decode(String s) {
     // The output has the same length as the input, and running it a second time restores the
     // input because XOR undoes itself.
     char chars[] = s.toCharArray();
     int length = chars.length;
     int k = 0;
     while (k < length) {
       // Position k uses key entry k % 5, so the sixth character (k = 5) reuses the first entry.
       switch (k % 5) {
       case 0:
	 chars[k] = (char) (chars[k] ^ 0x70);
	 break;

       case 1:
	 chars[k] = (char) (chars[k] ^ 0x76);
	 break;

       case 2:
	 chars[k] = (char) (chars[k] ^ 0x2a);
	 break;

       case 3:
	 chars[k] = (char) (chars[k] ^ 0x65);
	 break;

       default:
	 chars[k] = (char) (chars[k] ^ 0x4a);
       }
       k++;
     }
     return new String(chars);
   }

}
