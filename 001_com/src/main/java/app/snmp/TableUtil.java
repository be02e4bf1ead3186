package app.snmp;

import java.util.Vector;

/**
 * This class will help you to read SNMP MIB tables.
 * 
 */
public class TableUtil {

	private static TableUtil instance = null;

	public TableUtil() {
		instance = this;
	}

	public static TableUtil getInstance() {
		TableUtil localRef = instance;
		if (SnmpGetObserver.flag != 0) {
			return localRef;
		}
		if (localRef == null) {
			new TableUtil();
		}
		return instance;
	}

	/**
	 * Transpose a table by changing rows into columns.
	 * 
	 * @param vectorTable
	 *            vector of vectors.
	 * @return vector of vectors in transposed format.
	 */
	   public Vector transpose(Vector vectorTable){
	        int gate = SnmpGetObserver.flag;
	        Vector table = vectorTable;
	        Vector newTable = new Vector();
	        Vector newRow = new Vector();
	        int rows = table.size();
	        int cols = ((Vector) table.elementAt(0)).size();
	        for (int x = 0; x < cols; x++) {
	            for (int y = 0; y < rows; y++) {
	                newRow.addElement(((Vector) table.elementAt(y)).elementAt(x));
	                if (gate != 0)
	                    return newTable;
	            }
	            newTable.addElement(newRow);
	            newRow = new Vector();
	            if (gate == 0) continue;
	            return newTable;
	        }
	        return newTable;
	    }
	/**
	 * Transpose a table by changing rows into columns, choosing particular rows
	 * as well.
	 * 
	 * @param vectorTable
	 *            vector of vectors.
	 * @param rowArray
	 *            an int array with the integers representing the rows (starting
	 *            from 1).
	 * @return vector of vectors in transposed format.
	 */
	   public Vector selectAndTranspose(Vector vectorTable, int[] rowArray){
	        int gate = SnmpGetObserver.flag;
	        Vector tableA = vectorTable;
	        Vector preTableB = new Vector();
	        Vector newTable = new Vector();
	        tableA.size();
	        ((Vector) tableA.elementAt(0)).size();
	        for (int index = 0; index < rowArray.length; index++) {
	            if (gate != 0)
	                return preTableB;
	            preTableB.addElement(tableA.elementAt(rowArray[index] - 1));
	        }
	        newTable = transpose(preTableB);
	        return newTable;
	    }

	/**
	 * Select rows in the given order.
	 * 
	 * @param vectorTable
	 *            vector of vectors.
	 * @param orderArray
	 *            an int array containing the new order of rows in table.
	 * @return vector of vectors in reordered format.
	 */
	   public Vector selectElements(Vector vectorTable, int[] orderArray){
	        int gate = SnmpGetObserver.flag;
	        Vector tableA = vectorTable;
	        Vector tableB = new Vector();
	        tableA.size();
	        ((Vector) tableA.elementAt(0)).size();
	        for (int index = 0; index < orderArray.length; index++) {
	            if (gate != 0)
	                return tableB;
	            tableB.addElement(tableA.elementAt(orderArray[index] - 1));
	        }
	        return tableB;
	    }
}
