package app.capture;

/**
 * Telnet filter: TCP packets from or to port 23.
 */
public class TelnetPacket extends PortFilter {

    public TelnetPacket() {
        super(23, "Telnet");
    }
}
