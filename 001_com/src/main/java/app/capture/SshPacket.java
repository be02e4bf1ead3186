package app.capture;

/**
 * SSH filter: TCP packets from or to port 22.
 */
public class SshPacket extends PortFilter {

    public SshPacket() {
        super(22, "SSH");
    }
}
