package app.capture;

/**
 * POP3 filter: TCP packets from or to port 110.
 */
public class Pop3Packet extends PortFilter {

    public Pop3Packet() {
        super(110, "POP3");
    }
}
