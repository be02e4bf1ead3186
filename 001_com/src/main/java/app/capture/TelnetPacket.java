package app.capture;

import net.sourceforge.jpcap.net.EthernetPacket;
import net.sourceforge.jpcap.net.TCPPacket;

public class TelnetPacket extends PacketFilter {

    public TelnetPacket() {
        super();
        this.kind = KIND_PORT;
    }

    public boolean matches(EthernetPacket p) {
        return (p instanceof TCPPacket && (((TCPPacket) p).getSourcePort() == 23 || ((TCPPacket) p).getDestinationPort() == 23));
    }

    public String getName() {
        return "Telnet";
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
