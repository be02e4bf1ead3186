package VallaNo;

import java.io.IOException;
import java.util.Vector;

import uk.co.westhawk.snmp.pdu.BlockPdu;
import uk.co.westhawk.snmp.stack.AsnObject;
import uk.co.westhawk.snmp.stack.AsnObjectId;
import uk.co.westhawk.snmp.stack.PduException;
import uk.co.westhawk.snmp.stack.SnmpContext;
import uk.co.westhawk.snmp.stack.varbind;

public class SnmpTable {
	int columnSize;

	private SnmpContext context 	= 	null;
	private BlockPdu pdu			= 	null;
	
	String oidToGet 				= 	null;
	String host 					= 	null;
	String community 				= 	null;
	int port 						= 	0;
	
	Vector valueVector 				= null;
	
	private Vector tableVector 		= 	null; 

	private String fileName = null;
	
	private ReadTableValues readTableValues = null;
	
	public void setParameters(String h, String comm, int p, String fileName){
		valueVector 	= new Vector();
		host 			= h;
		port 			= p;
		this.fileName 	= 	fileName;
		community 		= 	comm;	
	}

	private void readTableFileValues(){
		readTableValues = new ReadTableValues(fileName);
		oidToGet = 		readTableValues.getOid();
	}
	
	public void init(){
		try{
			readTableFileValues();
			context = new SnmpContext(host, port);
			context.setCommunity(community);
		} catch(IOException ioe){
			ioe.printStackTrace();
		}
		init2();
		createTable();
	}
	
	public void init2(){
		try {
			// Initialize the BLOCK PDU object.

			pdu = new BlockPdu(context);
			pdu.setPduType(2);
			// Add the Oid to get the table

			pdu.addOid(oidToGet);
		} catch (Exception exc) {
            System.out.println("Exception "+exc.getMessage());
        }
	}

	public String getOid(){
		return oidToGet;
	}
	
	private void createTable(){
		varbind var 				= null;
		tableVector 				= new Vector();
		boolean running 			= true;
		
		try {
			while (running) {
				 var = pdu.getResponseVariableBinding();

                if (pdu.getErrorStatus() == 0) {
					AsnObject obj = var.getValue();
					// -126 (0x82) is the end-of-MIB-view response type
					if (obj != null &&
						obj.getRespType() != -126) {
						AsnObjectId oid = var.getOid();
						obj = var.getValue();
						if(oid.toString().startsWith(oidToGet)){
							String get_next = oid.toString();
							SnmpGet get = new SnmpGet(context, community, get_next);

							// SnmpGet gives null for an empty value (lo has no ifPhysAddress): keep the walked value
							Object got = get.getVal();
							String value1 = (got != null ? ((varbind)got).getValue() : obj).toString();
							tableVector.addElement(value1);
						}
						else{
								running = false;
						}

						pdu = new BlockPdu(context);
						pdu.setPduType(2);
						pdu.addOid(oid.toString());
					} else {

						running = false;
					}

				} else {

					running = false;
				}
			}
		} catch(PduException exc) {
			exc.printStackTrace();
			System.out.println("PduException: "+exc.getMessage());
			running = false;
		} catch (IOException exc) {
			exc.printStackTrace();
			System.out.println("IOException: "+exc.getMessage());
			running = false;
		}
	}

	private int getColumn(){
		return readTableValues.getColumn();
	}

	///return value to get table by column
	public Vector getTable(){
		init();
		Vector vector = new Vector();
		
		Vector tempColVector = new Vector();
		Vector table = tableVector;
		
		int row = tableVector.size() / getColumn();
		int rowCount = row;
		getColumn();
		for(int i=0;i < table.size();i++){
			tempColVector.addElement(table.elementAt(i));

			if(i == rowCount-1){
					vector.addElement(tempColVector);
					rowCount +=row;
					tempColVector = new Vector();
			}
				

		}					

		return vector;
	}

}
