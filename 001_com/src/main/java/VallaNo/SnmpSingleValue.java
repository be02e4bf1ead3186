package VallaNo;

import java.io.File;
import java.io.IOException;

import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;

public class SnmpSingleValue {
	static String 	a      				= null;
	private String 	oid 				= null;
	private String 	comm 				= null;
	private String 	host 				= null;
	private String 	snmpValue 			= null;

	private String 	fileName 			= null;
	
	private int 	port 				= 0;

	private String 	commx 				= null;
	private String 	hostx 				= null;
	private int 	portx 				= 0;
	private String separator = null;
	
	public SnmpSingleValue(){
		separator = File.separator;
	}
	
	public void setParameters(String host, String comm, 
			int port, String oid){
		this.host 		= host;
		this.comm		= comm;
		this.port 		= port;
		this.oid 		= oid;	
	}

	public void setParameters(String host, String comm, 
			int port){
		hostx 		= host;
		commx		= comm;
		portx 		= port;
	}	

	public String getSnmpValue(String oid){

		try{
			SnmpGet get = new SnmpGet(new SnmpContext(hostx, portx), 
					commx, oid);

			varbind vb = (varbind)get.getVal();
			snmpValue = vb == null ? null : vb.getValue().toString();

		} catch(IOException ioe){
			ioe.printStackTrace();
		} catch(PduException ioe){
			ioe.printStackTrace();
		}

		return snmpValue;
	}
	
	public String getSnmpValue(String host, int port, 
			String comm, String oid){
		String snmpValuex = null;
		try{
			SnmpGet snmpx = new SnmpGet(new SnmpContext(host, port), 
					comm, oid);

			varbind vb = (varbind)snmpx.getVal();
			snmpValuex = vb == null ? null : vb.getValue().toString();

		} catch(IOException ioe){
			ioe.printStackTrace();
		} catch(PduException ioe){
			ioe.printStackTrace();
		}

		return snmpValuex;		
	}
}
