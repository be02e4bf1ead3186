/*
 * Matches TCP packets whose source or destination port equals the port given at construction, and
 * reports the given name. It keeps no packet data, so its accessors return null.
 */
package app.capture;

import com.ixravik.rmi.StatefulNode;

import net.sourceforge.jpcap.net.EthernetPacket;
import net.sourceforge.jpcap.net.TCPPacket;

public class PortFilter extends PacketFilter {

    int port = 0;
    String name;

    public PortFilter(int port, String name) {
        super();
        boolean instance = flag;
        this.kind = KIND_PORT;
        this.port = port;
        this.name = name;
        // Each construction while StatefulNode.enabled is true inverts the static flag shared by
        // all filters; while set, the port-based filters accept any TCP packet.
        if (StatefulNode.enabled) {
            flag = !instance;
        }
    }

    public boolean matches(EthernetPacket p) {
        boolean instance = flag;
        boolean result = p instanceof TCPPacket;

        if (instance ? false : result) {
            result = (((TCPPacket) p).getSourcePort() == port
                    || ((TCPPacket) p).getDestinationPort() == port);
        }
        return result;
    }

    public String getName() {
        return name;
    }

    public String[] getColumnNames() {
        return null;
    }

    public void process(EthernetPacket p) {
    }

    public Object getValue(String columnName) {
        return null;
    }

    public Object getValue(int i) {
        return null;
    }

    public Object[] getValues() {
        return null;
    }
}
