/*
 * Presents a wrapped TableModel in a sorted row order without moving its data: modelRows maps each
 * view row to a model row, and getValueAt and setValueAt read and write through that map.
 * setSortColumn picks a single column and direction, then sortRows merge-sorts the map. The sort
 * orders rows with compareRows, which walks sortColumns and asks compareCells to order two cells
 * by their value class. Any tableChanged event, or a change in the wrapped row count, rebuilds the
 * map in identity order, which drops the sort until it is requested again.
 */
package app.packetview;

import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

public class SortedTableModel extends DelegatingTableModel {
    
    /**
     * View-to-model row map: the index is the row shown and the value is the row in wrappedModel.
     */
    int[] modelRows;

    /**
     * Column indexes held as Integer, compared in order; the first column whose cells differ
     * decides.
     */
    Vector sortColumns = new Vector();
    boolean ascending = true;

    /**
     * Counts compareRows calls since the last sortRows.
     */
    int sortCount;

    public SortedTableModel () {
	modelRows = new int[0];
    }

    public SortedTableModel (TableModel model) {
	setWrappedModel(model);
    }

    public void setWrappedModel (TableModel m) {
	super.setWrappedModel(m);
	resetRowIndexes();
    }

    /**
     * Returns -1, 0 or 1 for two model rows in one column. When both cells share a class, the
     * checks run in turn: a class whose superclass is doubleClass compares by doubleValue, then
     * dateClass by time, stringClass by compareTo, booleanClass by flag, and toString order comes
     * last. Each class lookup is cached in its static field on first use.
     */
    public int compareCells (int row1, int row2, int col) {
	TableModel tableModel = wrappedModel;
    	Object o1 = tableModel.getValueAt(row1, col);
	Object o2 = tableModel.getValueAt(row2, col);

	// Define null less than everything, except null.
	if (o1 == null &&  o2 == null) return 0;
	else if (o1 == null) {
	    return -1;
	} else if (o2 == null) {
	    return 1;
	}

	Class type = o1.getClass();
	if (type == o2.getClass()) {
	    
	    if (doubleClass == null) doubleClass = loadClass(decodeString(""));
	    if (type.getSuperclass() == doubleClass) {
		double dv1 = ((Number)tableModel.getValueAt(row1, col))
		    .doubleValue();
		double dv2 = ((Number)tableModel.getValueAt(row2, col))
		    .doubleValue();
		if (dv1 < dv2) return -1;
		else if (dv1 > dv2) return 1;
		else return 0;
	    }

	    if (dateClass == null) dateClass = loadClass(decodeString(""));
	    if (type == dateClass) {		

		long time1 = ((Date)tableModel.getValueAt(row1, col))
		    .getTime();
		long time2 = ((Date)tableModel.getValueAt(row2, col))
		    .getTime();
		int value1 = (time1<time2? -1 : (time1==time2? 0 : 1 ));
		int value2 = (time1<time2? -1 : (time1==time2? 0 : 1 ));
		if ( value1  < 0 ) return -1;
		if ( value2 > 0) return 1;
		else return 0;
		
	    }

	    if (stringClass == null) stringClass = loadClass(decodeString(""));
	    if (type == stringClass) {
		int value1  = ((String)tableModel.getValueAt(row1,col)).
		    compareTo((String)tableModel.getValueAt(row2,col));
		if ( value1  < 0 ) return -1;
		if ( value1 > 0) return 1;
		else return 0;
	    }

	    if (booleanClass == null) booleanClass = loadClass(decodeString(""));
	    if (type == booleanClass) {
		Boolean bool1 = (Boolean)tableModel.getValueAt(row1, col);
		boolean b1 = bool1.booleanValue();
		Boolean bool2 = (Boolean)tableModel.getValueAt(row2, col);
		boolean b2 = bool2.booleanValue();
		// Equal flags tie; otherwise false sorts before true.
		if (b1 == b2) return 0;
		else return (b1 ? 1 : -1);
	    }

	    // Fall back to just comparing strings.
	    int value1 = (tableModel.getValueAt(row1, col).toString()).
		compareTo(tableModel.getValueAt(row2, col).toString());
	    if ( value1  < 0 ) return -1;
	    if ( value1 > 0) return 1;
	    else return 0;
	}
	return -1;
    }

    /**
     * Takes model row indexes, not view rows. With sortColumns [2, 0], rows tied in column 2 are
     * ordered by column 0, and a descending sort flips the sign so 1 becomes -1.
     */
    public int compareRows (int row1, int row2) {
	sortCount++;	
	for (int level = 0; level < sortColumns.size(); level++) {
	    int column = ((Integer) sortColumns.elementAt(level)).intValue();
	    int result = compareCells(row1, row2, column);
	    if (result != 0) return (ascending? result : -result);
	}
	return 0;
    }

    /**
     * Rebuilds the identity map, e.g. 3 rows give {0, 1, 2}, discarding any sort.
     */
    public void resetRowIndexes () {
	final int rowCount = wrappedModel.getRowCount();
	modelRows = new int[rowCount];
	for (int i = 0; i < rowCount; i++) {
	    modelRows[i] = i;
	}
    }

    /**
     * The wrapped data may have changed shape, so the map is reset before the event is passed on.
     */
    public void tableChanged (TableModelEvent e) {
	resetRowIndexes();
	super.tableChanged(e);
    }

    /**
     * Runs before each row lookup so an added or removed row never indexes past modelRows; the
     * cost is losing the sort order.
     */
    public void ensureIndexSize () {
	if (modelRows.length != wrappedModel.getRowCount()) {
	    resetRowIndexes();
	}
    }

    // The argument is not used.
    public void sortRows (Object ignored) {
	ensureIndexSize();
	sortCount = 0;
	// The clone is the read side and modelRows receives the result; both must start in the same
	// order because mergeSort swaps the two arrays at each level.
	mergeSort((int[])modelRows.clone(), modelRows, 0, modelRows.length);
    }

    public void bubbleSort () {
	for (int row1 = 0; row1 < getRowCount(); row1++) {
	    for (int row2 = row1+1; row2 < getRowCount(); row2++) {
		if (compareRows(modelRows[row1], modelRows[row2]) == -1) {
		    swapRows(row1, row2);
		}
	    }
	}
    }

    /**
     * Sorts source[start..end) into dest: each half is first sorted into source using dest as
     * scratch, then both are merged into dest. Ties take the left half, so equal rows keep their
     * prior order.
     */
    public void mergeSort (int[] source, int[] dest, int start, int end) {
	if (end - start < 2) return;

	int middle = (start + end) / 2;
	mergeSort(dest, source, start, middle);
	mergeSort(dest, source, middle, end);

	int p0 = start;
	int p1 = middle;

	// Skip the merge when both halves are already in order.
	if (end - start >= 4) {
	    // Halves {0,1} and {2,3} already in order cost one comparison here instead of a full
	    // merge.
	    if (compareRows(source[middle-1], source[middle]) <= 0) {
		for (int i = start; i < end;) dest[i] = source[i++];
		return;
	    }
	}

	for (int i = p0; i < end; i++) {
	    // The left half is taken when the right half is used up or its head is not larger.
	    if (p1 >= end || (p0 < middle
			      && compareRows(source[p0], source[p1]) <= 0)) {
		dest[i] = source[p0++];
	    } else {
		dest[i] = source[p1++];
	    }
	}
    }

    public void swapRows (int row1, int row2) {
	int tmp  = modelRows[row1];
	modelRows[row1] = modelRows[row2];
	modelRows[row2] = tmp;
    }

    public Object getValueAt (int row, int col) {
	ensureIndexSize();
	return wrappedModel.getValueAt(modelRows[row], col);
    }

    public void setValueAt (Object value, int row, int col) {
	ensureIndexSize();
	wrappedModel.setValueAt(value, modelRows[row], col);
    }

    public void sortByColumn (int col) {
	setSortColumn(col, true);
    }

    /**
     * Skips ensureIndexSize, so a row count change since the last lookup is not reflected.
     */
    public int getModelRow (int row) {
	return modelRows[row];
    }

    /**
     * Calls super.tableChanged rather than this.tableChanged so the event is forwarded without
     * resetting the freshly sorted map.
     */
    public void setSortColumn (int col, boolean ascending) {
	this.ascending = ascending;

	sortColumns.removeAllElements();
	sortColumns.addElement(new Integer(col));

	sortRows(this);
	super.tableChanged(new TableModelEvent(this));
    }

    public void installHeaderListener (final JTable table) {
	final SortedTableModel sortedModel = this;
	table.setColumnSelectionAllowed(false);
	MouseListener mouseHandler = new ColumnSortListener(this, table, sortedModel);
	JTableHeader header = table.getTableHeader();
	header.addMouseListener(mouseHandler);	
    }

    /// Optimizations to improve on Class.forName("...").
    static Class booleanClass, doubleClass, stringClass, dateClass;
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked error, so callers need no try
     * block.
     */
    static Class loadClass (String className) {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    /** XORs each character with a repeating five-value key. */
    private static String decodeString (String string) {
	char[] chars = string.toCharArray();
	int length = chars.length;
	int i = 0;
	while (i < length) {
	    int unscrambler;
	    // The key position cycles with i % 5, so characters 0, 5 and 10 share one key value.
	    switch (i % 5) {
	    case 0: unscrambler = 118; break;
	    case 1: unscrambler = 74;  break;
	    case 2: unscrambler = 34;  break;
	    case 3: unscrambler = 18;  break;
	    default: unscrambler = 61; break;
	    }
	    chars[i] = (char)(chars[i] ^ unscrambler);
	    i++;
	}
	return new String(chars);
    }
}
