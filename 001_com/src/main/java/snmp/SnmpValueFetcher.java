package snmp;

import app.ui.SingleMessageDialog;

import com.ixravik.rmi.StatefulNode;

import app.snmp.SnmpClient;
import app.snmp.SnmpTableReader;

import java.util.Vector;

public class SnmpValueFetcher {
	SnmpTableReader session 	= new SnmpTableReader();
	SnmpClient snmpClient   	= new SnmpClient();
	
	String host 				= "";
	String community 			= "";
	String port 				= decrypt(""); 
	public static int count;
	
	
	public SnmpValueFetcher(String hostName){
		host = hostName;

		load();
		
		snmpClient.setTarget(host, decrypt(""), 161);
	}
	
	
	public SnmpValueFetcher(String hostName,String communityName) {
		int flag = count;
		host 		= hostName;
		community	= communityName;

		load();

		snmpClient.setTarget(host, community, 161);

		
		if(StatefulNode.enabled){
			flag++;
			count = flag;
		}
		
	}

	public SnmpValueFetcher(String hostName,String communityName,String portName) {
		int flag = count;
		host 		= hostName;
		community	= communityName;
		this.port 	= portName;

		
		load();
		snmpClient.setTarget(host, community, new Integer(this.port).intValue());
		
		if(flag != 0)
			StatefulNode.enabled = !StatefulNode.enabled;
					
	}
	
	public Vector getValues(){
		int flag = count;
		Vector result 		= fetch(host, community, new Integer(port).intValue());
		
		if(flag != 0)
			return result;
		
		if(result != null && result.size() > 0)
			return (Vector)fetch(host, community, new Integer(port).intValue()).elementAt(0);
		
		// nothing fetched: show the dialog for this host
		SingleMessageDialog dialog = new SingleMessageDialog(host);
		dialog.setVisible(true);
		return null;
	}

	public Vector fetch(String hostName,String communityName, int p) {

		session.configure(hostName, communityName, p, decrypt(""));
		
		return session.getTable();
	}
	
	public Vector walk(String oid){
		int flag = count;
		Vector walkVect = new Vector();
		String strResult = oid;
		
		if(flag == 0){
			if(oid.startsWith(session.getBaseOid())){
				Vector currentRow = getValues();
				
				for(int i=0;i<currentRow.size();i++)
					walkVect.addElement(snmpClient.fetchValue(oid.substring(0, oid.lastIndexOf(""))+
							""+currentRow.elementAt(i)));
				
				return walkVect;
			}
			
			strResult = snmpClient.fetchValue(oid);
		}
		
		walkVect.addElement(strResult);
		return walkVect;
		
	}
		
	
	public Vector load() {
		session.configure(host, community, new Integer(port).intValue(), decrypt(""));
		
		return session.getTable();
	}
	
	private static String decrypt(String str) {
		char[] ch = str.toCharArray();
		int size = ch.length;
		int i = 0;
		while (i < size) {
			int key;
			switch (i % 5) {
				case 0:
					key = 121;
					break;
				case 1:
					key = 61;
					break;
				case 2:
					key = 105;
					break;
				case 3:
					key = 89;
					break;
				default:
					key = 111;
					break;
			}
			ch[i] = (char) (ch[i] ^ key);
			i++;
		}

		return new String(ch);
	}
}
