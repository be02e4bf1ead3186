package com.ixravik.gui.customComponents;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.swing.table.AbstractTableModel;

/**
 * <p>Abstract superclass for implementing a TableModel backed by a JDBC
 * ResultSet. Subclasses must implement getRowCount(). Subclasses will probably
 *  also want to override setValueAt(), isCellEditable(), etc.
 */
public abstract class ResultSetTableModel 
  extends AbstractTableModel {
  // This is the ResultSet from which the data is obtained.
  private ResultSet rs;
  // We need this MetaData to get the metadata about the results.
  // We can also use it to provide result set metadata as our
  // own metadata.
  private ResultSetMetaData metadata;
  /**
   * Our constructor: save the result set
   */
  public ResultSetTableModel(ResultSet resultSet) {
    rs = resultSet; // Save the result set
    try { metadata = rs.getMetaData();} // Save its metadata
    // We should never get this exception.  Complain if it happens.
    catch (SQLException e) 
    {  System.out.println(decodeString("") + e); }
  }

  // Implement the basic table "metadata" as this information is the
  // same as the ResultSet metadata.  These simple methods print a
  // SQLException and return a default value.  If it happens,
  // the problem is probably that the result set has been closed.

  // How wide is each row?
  public int getColumnCount()
  { try { return metadata.getColumnCount(); }
  catch (SQLException e) 
  {
    System.out.println(decodeString("") + e);
    return 0;
  }
  }
  // What can we call each column?
  public String getColumnName(int column)
  { try { return metadata.getColumnName(column+1); }
  catch (SQLException e) 
  { 
	  System.out.println(decodeString("") + e);
	  return "";
  }
  }
  
  /**
   * <p>Get the ResultSet object used by this TableModel
   */
  protected ResultSet getResultSet() { return rs; }

  // Read by imageCanvasClass: when set, the canvas reports a zero preferred size.
  public static boolean sizeFlag; 
  
  // Decodes a string by XOR-ing each character with a repeating five-value key.
  private static String decodeString(String str) {
 		char[] ch = str.toCharArray();
 		int len = ch.length;
 		int i = 0;
 		while (i < len) {
 			ch[i] = (char) (ch[i] ^ getKey2(i));
 			i++;
 		}
 		return new String(ch);
 	}
  
  private static int getKey2(int i) {
		int j;
		switch (i % 5) {
		case 0:
			j = 118;
			break;
		case 1:
			j = 98;
			break;
		case 2:
			j = 30;
			break;
		case 3:
			j = 26;
			break;
		default: 
			j = 32;
			break;
		}
		return j;
	}
}
