/*
 * Probes the local agent with one GET of 1.3.6.1.2.1.1.1.0. It answers true only when a reply
 * arrives in time with error status 0. Tests pass the result to Assume, so they are skipped when
 * snmpd is absent.
 */
package snmp;

import uk.co.westhawk.snmp.pdu.OneGetPdu;
import uk.co.westhawk.snmp.stack.SnmpContext;

/** For the SNMP tests: whether snmpd answers on 127.0.0.1:161 with the community "public" (.ci/snmpd.conf). */
public class LocalAgent {

    public static boolean answers() {
        SnmpContext context = null;
        try {
            context = new SnmpContext("127.0.0.1", 161);
            context.setCommunity("public");
            OneGetPdu pdu = new OneGetPdu(context);
            pdu.setRetryIntervals(new int[] {1000});
            pdu.addOid("1.3.6.1.2.1.1.1.0");
            pdu.send();
            pdu.waitForSelf();
            return !pdu.isTimedOut() && pdu.getErrorStatus() == 0;
        } catch (Exception e) {
            // Any failure while building or sending the request counts as no agent.
            return false;
        } finally {
            // The context is destroyed on every path, including a thrown exception.
            if (context != null) {
                context.destroy();
            }
        }
    }
}
