package app.capture;

import net.sourceforge.jpcap.net.EthernetPacket;
import net.sourceforge.jpcap.net.TCPPacket;

public class Pop3Packet extends PacketFilter {

    public Pop3Packet() {
        super();
        this.kind = KIND_PORT;
    }

    public boolean matches(EthernetPacket p) {
        return (p instanceof TCPPacket && (((TCPPacket) p).getSourcePort() == 110 || ((TCPPacket) p).getDestinationPort() == 110));
    }

    public String getName() {
        return "POP3";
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
