package app.capture;

/**
 * SMTP filter: TCP packets from or to port 25.
 */
public class SmtpPacket extends PortFilter {

    public SmtpPacket() {
        super(25, "SMTP");
    }
}
