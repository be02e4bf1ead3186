package app.capture;

import net.sourceforge.jpcap.net.EthernetPacket;
import net.sourceforge.jpcap.net.TCPPacket;

public class SshPacket extends PacketFilter {

    public SshPacket() {
        super();
        this.kind = KIND_PORT;
    }

    public boolean matches(EthernetPacket p) {
        return (p instanceof TCPPacket && (((TCPPacket) p).getSourcePort() == 22 || ((TCPPacket) p).getDestinationPort() == 22));
    }

    public String getName() {
        return "SSH";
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
