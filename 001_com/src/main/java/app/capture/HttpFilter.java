/*
 * Picks out TCP packets on port 80 and splits their payload into a first line and the header lines
 * after it. process clears both fields, checks matches and reads the payload line by line. It
 * keeps the headers only if the first line contains a decoded marker text; otherwise the first
 * line is replaced by another decoded constant. getValue and getValues expose the two fields as
 * the two columns, so they reflect only the latest processed packet.
 */
package app.capture;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import net.sourceforge.jpcap.net.EthernetPacket;
import net.sourceforge.jpcap.net.TCPPacket;

/**
 * HTTP protocol filter
 */
public class HttpFilter extends PacketFilter {
    private static final String[] COLUMNS = new String[] {
        decode(""), decode(""),
    };

    String firstLine;
    Vector headers = new Vector();

    public HttpFilter() {
        super();
        this.kind = KIND_PORT;
    }

    public boolean matches(EthernetPacket p) {
              
        boolean instance = flag;
        boolean result = p instanceof TCPPacket;
        if (instance ? false : result) {
            result = (((TCPPacket)p).getSourcePort() == 80
                    || ((TCPPacket)p).getDestinationPort() == 80);
        }
        return result;
    }

    public String getName() {
        return decode("");
    }

    public String[] getColumnNames() {
        return COLUMNS;
    }

    public void process(EthernetPacket p) {
        boolean instance = flag;
        // Reset first so a non-matching packet leaves empty results instead of the previous
        // packet's.
        firstLine = "";
        headers.removeAllElements();
        if (!matches(p)) return;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new StringReader(new String(p.getData())));
            firstLine = in.readLine();
            if (!instance && firstLine != null && firstLine.indexOf(decode("")) != -1) {
                // collect the following lines up to the first empty one
                String line = in.readLine();
                while (line != null && line.length() > 0) {
                    headers.addElement(line);
                    line = in.readLine();
                }
                // Returning here keeps the first line read; falling through overwrites it with a
                // constant.
                return;
            }
            firstLine = decode("");
        }
        catch (IOException e1) {
        }
    }

    public Object getValue(String columnName) {
        boolean instance = flag;
        // Column 0 yields firstLine and column 1 the headers Vector itself; with flag set, only
        // column 1 is recognized.
        boolean result = COLUMNS[0].equals(columnName);
        if (!instance) {
            if (result) return firstLine;
            result = COLUMNS[1].equals(columnName);
        }
        return result ? headers : null;
    }

    Object getValue(int columnIndex) {
        boolean instance = flag;
        if (!instance && columnIndex == 0) return firstLine;
        return columnIndex == 1 ? headers : null;
    }

    public Object[] getValues() {
        return new Object[] {firstLine, headers};
    }

	// XOR-decodes a string constant with a five-value key
	private static String decode(String line){
		char[] c = line.toCharArray();
		int i = 0;
		while (i < c.length) {
			switch(i % 5){
				case 0: c[i] ^= 6; break;
				case 1: c[i] ^= 88; break;
				case 2: c[i] ^= 95; break;
				case 3: c[i] ^= 112; break;
				default: c[i] ^= 79;
			}
			i++;
		}
		return new String(c);
	}
	
}
