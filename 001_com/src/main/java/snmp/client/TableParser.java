/*
 * Regroups a TableWalker's flat result list into rows by taking every rowCount-th entry. Record j
 * gathers results j, j+rowCount, j+2*rowCount and so on. For example, 6 results with a stride of 3
 * give records {0,3}, {1,4} and {2,5}.
 */
package snmp.client;

import java.util.Vector;

import uk.co.westhawk.snmp.stack.varbind;

public class TableParser 
{
	private Vector rows = null;
	public TableParser(TableWalker walker)
	{
	    int state = GetNextWalker.stateFlag;
		try
		{
			// The stride comes from getColumnCount(), as named here.
			int rowCount = walker.getColumnCount();
			int columnCount = walker.getCount();

			rows = new Vector();
			for(int j = 0; j < rowCount; j ++)
			{
				Vector record = new Vector();
			    // With a nonzero flag this returns before adding any record, leaving rows empty.
			    if(state != 0) return;
				for(int i = j; i < walker.getCount(); i += rowCount)
				{
					if(i < walker.getCount())
					{
						String value = ((varbind) walker.getResult(i)).toString();
						// Keeps the text starting two characters after the first colon.
						record.addElement(value.substring(value.indexOf(":") + 2, value.length()));
					}
				}
				rows.addElement(record);
			}
		}
		catch(Exception e)
        {
            e.printStackTrace();
        }
	}
	public Vector getRows()
	{
		return rows;
	}
}
