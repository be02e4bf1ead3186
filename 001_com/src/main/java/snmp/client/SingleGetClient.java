/*
 * Performs a single SNMP GET for one OID and keeps the returned varbind. The constructor sets the
 * community on the given context, sends a OneGetPdu with itself as observer and blocks in
 * waitForSelf. update() then receives the response and stores it in result, which getResult()
 * exposes.
 */
package snmp.client;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import uk.co.westhawk.snmp.pdu.OneGetPdu;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;

public class SingleGetClient implements Observer 
{
	private varbind result = null;
	/**
	 * Package-private; it is set to null in update() once a normal response has been stored.
	 */
	OneGetPdu request ;
	private SnmpContext context = null;

	public SingleGetClient(SnmpContext c, String community, String oid) throws PduException, IOException
	{
	    this.context = c;
		// This changes the caller's context object itself, so later requests made through that
		// same context use this community too.
		this.context.setCommunity(community);
		request = new OneGetPdu(this.context, oid, this);
		request.waitForSelf();
	}
	public Object getResult()
	{
		// Holds null if no response has arrived or update() filtered the value out.
		return result;
	}
	public void update(Observable o, Object arg)
	{
		// On an error the message is printed and result and request are both left unchanged.
		if(arg instanceof PduException)
		{
			System.out.print(new StringBuffer().append(unmask("")).append(((PduException) arg).getMessage()).toString());
			return;
		}
		else
		{
			varbind vb = (varbind) arg;
			if(vb != null)
			{
			    // A varbind whose value text equals this unmasked string is treated as absent and
			    // stored as null.
			    if(vb.getValue().toString().equals(unmask("")))
			    {
			        vb = null;
			    }
			}
			result = vb;
		}
		request = null;
	}
	
	// XORs each character with a repeating five-character key.
	private static String unmask(final String s)
    {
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
                chars[i] = (char)(chars[i] ^ (i % 5 == 0 ? '\031' : i % 5 == 1 ? '\r' : 
                        i % 5 == 2 ? '6' : i % 5 == 3 ? ';' : 'b'));
                i++;
                done = length != 0;
            }
        }

    }
}
