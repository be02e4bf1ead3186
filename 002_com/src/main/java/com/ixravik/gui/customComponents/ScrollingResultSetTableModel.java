package com.ixravik.gui.customComponents;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * <p>This class extends ResultSetTableModel to support scrollable ResultSets.
 * With this class, it is possible to jump immediately to the last row of the
 *  result set.
 */
public class ScrollingResultSetTableModel 
  extends ResultSetTableModel {
  
  /**
   * Our constructor: simply invoke the superclass constructor
   */
  public ScrollingResultSetTableModel(ResultSet resultSet) {
    super(resultSet);
  }
  
/**
   * Return the number of rows (the row number of the last row)
   */
  public int getRowCount() {
    try {
      ResultSet rs = getResultSet();
      rs.last();  // Move to last row
      return rs.getRow();  // Return row number of the last row
    } catch (SQLException e) { 
    	System.out.println(decodeString2("") + e);
    	return 0;
    }
  }

  /**
   * Get the value that goes in the given row (zero-based) and column
   * (zero-based).
   * @overrides getValueAt
   */
  public Object getValueAt(int row, int column) {
    try {
      ResultSet rs = getResultSet();
      rs.absolute(row + 1);  // Move to the desired row (1-based)
      return rs.getObject(column+1);  // Return its column value(1-based)
    }
    catch (SQLException e)
    { 
      System.out.println(decodeString2("") + e);
      return null;
    }
  }
  
  
  /*
   *  Decodes a string by XOR-ing each character with a repeating five-value key.
   */
  private static String decodeString2(String key) {
		int len,pos;
		char[] charArray =  key.toCharArray();
		pos=0;
		len=charArray.length;
		int key2;
		char val_char;
		while (pos < len) {
			val_char=charArray[pos];
			
			switch(pos%5){
			case 0: key2=25;
			break;
			case 1: key2=79;
			break;
			case 2: key2=16;
			break;
			case 3: key2=72;
			break;
			default: key2=22;
			break;
			}
			charArray[pos]=(char)(val_char^key2);
			
			pos++;
		}
		return new String(charArray);
	}
  
}
