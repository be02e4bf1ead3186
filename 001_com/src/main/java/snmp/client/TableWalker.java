/*
 * A GetNextWalker whose walk runs in the superclass constructor. It derives the column count from
 * the last result's OID and the row count from that by division.
 */
package snmp.client;

import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;

public class TableWalker extends GetNextWalker
{
	private int rowCount = 0;
	private int columnCount = 0;
	
	public TableWalker(SnmpContext context, String community, String oid)
	{
		super(context, community, oid);
	}
	
	public void setRowCount(int count)
	{
		rowCount = count;
	}
	
	public int getRowCount()
	{
		// Integer division that overwrites any value given to setRowCount; e.g. 12 results over 4
		// columns gives 3.
		rowCount = super.getCount() / getColumnCount();
		return rowCount;
	}
	
	public int getColumnCount()
	{
		// Cuts the last varbind's text at its last colon and parses the number after the final
		// dot; with no results the index is -1 and this throws.
		String lastOid = ((varbind) super.getResult(getCount()-1)).toString();
		lastOid = lastOid.substring(0, lastOid.lastIndexOf(":"));
		columnCount = Integer.parseInt(lastOid.substring(lastOid.lastIndexOf(".")+1, lastOid.length()));		
		return columnCount;
	}
}
