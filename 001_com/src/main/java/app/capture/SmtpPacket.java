package app.capture;

import net.sourceforge.jpcap.net.EthernetPacket;
import net.sourceforge.jpcap.net.TCPPacket;

public class SmtpPacket extends PacketFilter {

    public SmtpPacket() {
        super();
        this.kind = KIND_PORT;
    }

    public boolean matches(EthernetPacket p) {
        return (p instanceof TCPPacket && (((TCPPacket) p).getSourcePort() == 25 || ((TCPPacket) p).getDestinationPort() == 25));
    }

    public String getName() {
        return "SMTP";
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
