package test;

import VallaNo.SnmpSingleValue;
import VallaNo.SnmpTable;

import app.ui.SingleMessageDialog;

import java.util.Vector;

public class SnmpGetTest {

  SnmpTable snmpTable = new SnmpTable();  
  SnmpSingleValue singleValue = new SnmpSingleValue();
  String host = "";
  String community = "";
  String port = "161";

  /**
  * Constructor
  * @param  hostName   Name of the host.
  */

  public SnmpGetTest(String hostName){
    this.host = hostName;
    this.community = "public";
    getInterfaceTable();
    singleValue.setParameters(host, "public", 161);  
  }

  /**
  * Constructor
  * @param  hostName   Name of the host.
  * @param  communityName   Name of the community.
  */

  public SnmpGetTest(String hostName, String communityName){
    this.host = hostName;
    this.community = communityName;
    getInterfaceTable();
    singleValue.setParameters(host, community, 161);  
  }

  /**
  * Constructor
  * @param  hostName   Name of the host.
  * @param  communityName   Name of the community.
  * @param  portNumber     Port for snmp get.
  */

  public SnmpGetTest(String hostName, String communityName, String portNumber){
    this.host = hostName;
    this.community = communityName;
    this.port = portNumber;
    getInterfaceTable();
    // The port string is parsed here, so a non-numeric port throws NumberFormatException before
    // the single-value getter is set up.
    singleValue.setParameters(host, community, new Integer(port).intValue());  
  }

  /**
  * Gets the ifIndex value from the interface table
  * @return ifIndex values, or null when the table is empty.
  */

  public Vector getIfIndex(){

    Vector table = getInterfaceTable(this.host, this.community, new Integer(this.port).intValue());

    if(table != null && table.size() > 0 ){
      return (Vector)getInterfaceTable(this.host, this.community, new Integer(this.port).intValue()).elementAt(0);
    }
    else{
      // With no table rows, a dialog for the host is shown and null is returned, so callers must
      // check for null.
      SingleMessageDialog dialog = new SingleMessageDialog(this.host);
      dialog.setVisible(true);
    }
    
    return null;
  }

  public Vector getInterfaceTable(String host, String community, int port){

    snmpTable.setParameters(host, community, port, "interfacetable.txt");

    Vector snmpTableVector = snmpTable.getTable();
    
    return snmpTableVector;
  }

  public Vector getInterfaceTable(){

    snmpTable.setParameters(this.host, this.community, new Integer(this.port), "interfacetable.txt");

    Vector snmpTableVector = snmpTable.getTable();
    
    return snmpTableVector;
  }

  public Vector snmpWalk(String oid){

    Vector returnOidValues = new Vector();

    if(oid.startsWith(this.snmpTable.getOid())){

      Vector ifIndex = this.getIfIndex();

      // the interface table could not be read
      if(ifIndex == null){
        // An empty vector, not null, is returned here.
        return returnOidValues;
      }
      
      for(int i=0;i<ifIndex.size();i++){
        
        // The last arc is replaced by each ifIndex, so "1.3.6.1.2.1.2.2.1.10.1" with ifIndex
        // values 1 and 2 yields "...10.1" and "...10.2". An OID without a dot makes substring
        // throw.
        String myOid = oid.substring(0, oid.lastIndexOf("."));
        String oids = myOid + "." + ifIndex.elementAt(i);
        String value = singleValue.getSnmpValue(oids);
        returnOidValues.addElement(value);
      }
    }
    else{
      // OIDs outside the table are fetched once, giving a one-element vector.
      String value = singleValue.getSnmpValue(oid);
      returnOidValues.addElement(value);
    }

    return returnOidValues;
  }
}
