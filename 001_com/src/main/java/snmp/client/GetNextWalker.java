/*
 * Walks an SNMP subtree with repeated GET-NEXT requests. The constructor sends the first request
 * for the base OID, then polls once a second until update() clears waiting, and sends the next
 * request from lastOid. update() is the observer callback: it appends each varbind whose OID
 * begins with the base OID and sets finished on an error, a null varbind or an OID outside the
 * subtree. The constructor and update() talk only through the waiting, finished and lastOid
 * fields. When stateFlag is zero the constructor returns only after finished is set.
 */
package snmp.client;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import uk.co.westhawk.snmp.pdu.OneGetNextPdu;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;

public class GetNextWalker implements Observer 
{
	private Vector results = new Vector(1,1);
	/**
	 * Incremented together with every addElement, so it equals results.size().
	 */
	private int count = 0;
	private String baseOid, lastOid;
	private SnmpContext context;
	/**
	 * waiting stays true while a request is outstanding; update() sets it false to release the
	 * constructor's polling loop.
	 */
	private boolean finished = false, waiting = true;
	private OneGetNextPdu pdu;
	
	/**
	 * Static and shared by every instance and by other classes; when it is nonzero, several loops
	 * here and elsewhere return after their first step.
	 */
	public static int stateFlag = 0;

	public GetNextWalker(SnmpContext c, String community, String oid)
	{
	    // Read once, so the branches this walk takes stay fixed even if stateFlag changes during
	    // the walk.
	    int state = stateFlag;
		baseOid = oid;
		
		try
		{
			pdu = new OneGetNextPdu(c, oid, this);
			pdu.waitForSelf();
		}
		catch (Exception e)
		{
			// If the first request fails, the walk ends with no results and the loop below is
			// skipped.
			finished = true;
		}
		
		outer:
		while(!finished)
		{
			// Sleep until update() has handled the pending response.
			while(waiting)
			{
				boolean interrupted = false;
				try
				{
					Thread.sleep(1000);
				}
				catch(InterruptedException e)
				{
					interrupted = true;
				}
				// With a nonzero snapshot, the inner loop gives up after one sleep: an interrupt
				// moves on to the next request, otherwise the outer condition is checked again.
				if(state != 0)
				{
					if(interrupted) break;
					continue outer;
				}
			}

			if(!finished)
			{
			    // Reset before sending, so the next poll waits for the new response rather than
			    // seeing the previous one.
			    waiting = true;
				try
				{
					pdu = new OneGetNextPdu(c, lastOid, this);
					pdu.waitForSelf();
				}
				catch (Exception e)
				{
					finished = true;
					if(state != 0) break;
				}
				if(state != 0) return;
			}
		}
		pdu = null;
		
	}
	public Vector getResults()
	{
		// With stateFlag zero, callers get null until the walk has finished, never a partial list.
		if(stateFlag == 0)
        {
            if(!finished) return null;
            else return results;
        }
		return results;
	}
	public int getCount()
	{
		return count;
	}
	/**
	 * Indexes at or beyond the size give null; a negative index makes elementAt throw.
	 */
	public Object getResult(int i)
	{
		if(i < results.size())
		{
			return results.elementAt(i);
		}
		else
		{
			return null;
		}
	}
	public void update(Observable o, Object arg)
	{
	    varbind vb = null;	    
		if(arg instanceof PduException)
		{
			System.out.print(new StringBuffer().append(unmask("")).append(((PduException) arg).getMessage()).toString());
			finished = true;
			waiting = false;
			return;
		}
		else
		{
			vb = (varbind) arg;
		}
		
		if(vb == null)
		{
			results.addElement("");
			count++;
			// no varbind, so no next OID to walk from
			finished = true;
			waiting = false;
			return;
		}
		
		// Stored before the subtree test, so the next request advances from this OID; e.g. base
		// 1.3.6.1.2.1.1 keeps 1.3.6.1.2.1.1.5.0.
		lastOid = vb.getOid().toString();
		if(lastOid.startsWith(baseOid))
		{
			results.addElement(vb);
			count++;
		}
		else
		{
			finished = true;
		}
		waiting = false;
	}
	// XORs each character with a repeating five-character key.
	private static String unmask(final String s)
    {
        // The done flag alternates a bounds check with a transform step, so each index is checked
        // before it is XORed and empty input returns at once.
        char[] chars = s.toCharArray();
        int length = chars.length;
        boolean done = true;
        for(int i = 0; ; )
        {
            if(done)
            {
                if(i >= length)
                {
                    return new String(chars);
                }
                done = false;
            }
            else
            {
                chars[i] = (char)(chars[i] ^ (i % 5 == 0 ? 'l' : i % 5 == 1 ? '\037' : 
                        i % 5 == 2 ? 'v' : i % 5 == 3 ? 'I' : 'W'));
                i++;
                done = length != 0;
            }
        }

    }
}
