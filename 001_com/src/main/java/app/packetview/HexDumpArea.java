/*
 * Shows an Ethernet packet as a read-only, line-wrapped text dump. The header and data bytes are
 * joined into one array and written eight per group as two-digit hex, each group followed by those
 * same bytes as characters. showPacket replaces the whole text and moves the caret to the start,
 * so each call discards the previous dump.
 */
package app.packetview;

import javax.swing.JTextArea;

import net.sourceforge.jpcap.net.EthernetPacket;

class HexDumpArea extends JTextArea {
    HexDumpArea() {
        setLineWrap(true);
        setEditable(false);
    }

    void showPacket(EthernetPacket packet) {
        boolean flowFlag = Indexer.flowFlag;
        // Header bytes come first, then the payload, so positions in the dump count from the start
        // of the frame.
        byte bytes[] = new byte[packet.getHeader().length + packet.getData().length];
        System.arraycopy(packet.getHeader(), 0, bytes, 0, packet.getHeader().length);
        System.arraycopy(packet.getData(), 0, bytes, packet.getHeader().length, packet.getData().length);
        StringBuffer buffer = new StringBuffer();
        int i = 0;
        // Eight bytes per line: hex values, then the printable characters.
        while(i < bytes.length) {
            if(flowFlag)
                return;
            int count = 0;
            while(count < 8 && i < bytes.length) {
                // Masking with 0xff maps the signed byte to 0–255: byte -1 becomes 255 and prints
                // "ff", while 10 prints "a" and is padded to "0a".
                String hex = Integer.toHexString(bytes[i] & 0xff);
                StringBuffer hexBuffer = new StringBuffer();
                if(hex.length() == 1)
                    hex = new StringBuffer().append("0").append(hex).toString();
                buffer.append(hexBuffer.append(hex).append(" ").toString());
                // Non-printable bytes are overwritten with 46 ('.') in the combined array itself,
                // after their hex is written, so the character part read back below shows dots for
                // them.
                if(bytes[i] < 32 || bytes[i] > 126)
                    bytes[i] = 46;
                count++;
                i++;
            }
            // i - count is where the group started, since i moved forward count times. A 13-byte
            // frame, for example, gives one group of eight and a last group of five.
            buffer.append(new StringBuffer().append("[").append(new String(bytes, i - count, count)).append(xorString("")).toString());
        }
        setText(buffer.toString());
        setCaretPosition(0);
    }

    /**
     * Returns a copy of s in which each char is XORed with a key that repeats every five
     * positions, chosen by index mod 5.
     */
    private static String xorString(String s) {
        char chars[] = s.toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            switch(i % 5) {
            case 0:
                key = 64;
                break;
            case 1:
                key = 127;
                break;
            case 2:
                key = 9;
                break;
            case 3:
                key = 18;
                break;
            default:
                key = 102;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }

}
