package VallaNo;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import uk.co.westhawk.snmp.pdu.OneGetPdu;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;

public class SnmpGet implements Observer {

	private varbind value 			= null;
	private SnmpContext context 	= null;
	
	public SnmpGet(SnmpContext context, String comm,String  var)	throws IOException, PduException{
		this.context=context;
		this.context.setCommunity(comm);
		
		OneGetPdu pdu = new OneGetPdu(context, var, this);
		pdu.waitForSelf();
	}

	public Object getVal(){
		return value;
	}

	public void update(Observable ovs, Object obj) {
		varbind vb = ((varbind)obj);
		if(vb != null && ((vb.getValue().toString()).equals("")))
			vb = null;
		  value =  vb;
	}

}
