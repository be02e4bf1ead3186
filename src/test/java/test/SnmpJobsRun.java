package test;

import java.util.Vector;

import app.snmp.SnmpClient;
import app.ui.DialogRun;
import app.ui.SingleMessageDialog;
import VallaNo.SnmpSingleValue;

/**
 * Run in a child JVM by the SNMP tests, in the directory that holds interfacetable.txt
 * (src/main/resources): the SNMP readers against snmpd on 127.0.0.1.
 */
public class SnmpJobsRun {

    public static void main(String[] args) {
        if (args[0].equals("table")) {
            // the interface table, one column a line
            Vector table = new SnmpGetTest("127.0.0.1", "public", "161").getInterfaceTable();
            for (int i = 0; i < table.size(); i++) {
                Vector column = (Vector) table.elementAt(i);
                StringBuffer line = new StringBuffer();
                for (int j = 0; j < column.size(); j++) {
                    line.append(column.elementAt(j)).append('|');
                }
                System.out.println(line);
            }
        } else if (args[0].equals("notice")) {
            // a community that sees no interface rows: the reader shows its notice
            SnmpGetTest agent = new SnmpGetTest("127.0.0.1", "noifaces", "161");
            DialogRun.pressWhenShown(SingleMessageDialog.class, false);
            System.out.println("ifIndex " + agent.getIfIndex());
        } else {
            // app.snmp's single GET: ifDescr of the first interface
            SnmpClient client = new SnmpClient();
            client.setTarget("127.0.0.1", "public", 161);
            System.out.println("ifDescr.1 " + client.fetchValue("1.3.6.1.2.1.2.2.1.2.1"));
            // the loopback's hardware address is empty: no value, for VallaNo's single GET too
            SnmpSingleValue single = new SnmpSingleValue();
            single.setParameters("127.0.0.1", "public", 161);
            System.out.println("ifPhysAddress.1 " + client.fetchValue("1.3.6.1.2.1.2.2.1.6.1")
                    + " " + single.getSnmpValue("1.3.6.1.2.1.2.2.1.6.1"));
        }
        System.exit(0);
    }
}
