/*
 * Reads a capture file in RecordingThread's layout and feeds each packet to a PacketSniffer. Each
 * packet is copied into a free ByteBlock taken from the sniffer's packetPool and then put on its
 * packetQueue. Gaps between consecutive timestamps are reproduced with Thread.sleep, so playback
 * follows the recorded pace. With looping set the file is reopened after each pass; a missing or
 * unreadable file prints a message and exits the process.
 */
package com.ixravik.ui.table;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

// replays a file (eg. saved from capture)
class ReplayThread extends Thread {
	private String fileName;       // file to process
	private PacketSniffer sink;       // send data to this sniffer
	private boolean looping;
	private final  PacketSniffer parent;

	public ReplayThread(PacketSniffer parent, String fn, PacketSniffer ni, boolean loop) {
		this.parent = parent;
		this.sink = null;
		this.fileName = null;
		this.looping = false;
		// Nulls are rejected before any field takes an argument's value.
		if (fn == null) throw new IllegalArgumentException(decrypt(""));
		if (ni == null) throw new IllegalArgumentException(decrypt(""));
		sink = ni; fileName = fn;
		looping = loop;
	}

	public void run() {
	    int mode_8 = RemotePanel.mode;
       try {
           while (true) {
                        DataInputStream inputStream = new DataInputStream(new FileInputStream(fileName));
                        // The first stamp starts the clock; each later stamp is read after its
                        // predecessor's packet, and the difference is slept. For example, stamps
                        // 1000 and 1250 give a 250 ms pause before the second packet.
                        long l2 = inputStream.readLong();
                        while (inputStream.available() > 0) {
                                ByteBlock bl3 = sink.packetPool.take();
                                bl3.used = inputStream.readInt();
                                inputStream.read(bl3.data, 0, bl3.used);
                                sink.packetQueue.put(bl3);
                                // In nonzero mode only the first packet of each pass is sent.
                                if (mode_8 != 0)
                                    break;
                                // Fewer than 8 bytes left means no further stamp, so the next
                                // packet goes out without a pause.
                                if (inputStream.available() >= 8) {
                                    long l1 = inputStream.readLong();
                                    try {
                                        Thread.sleep(l1 - l2);
                                    } catch (InterruptedException ex) { // drop it
                                    }
                                    l2 = l1;
                                }
                        }
                        inputStream.close();
                        // a set flag replays the file again, otherwise it ends after one pass
                        if (!looping) {
                            return;
                        }
            }
       } catch (FileNotFoundException ex) {
           System.out.println(new StringBuffer().append(decrypt("")).
                   append(fileName).append("").toString());
           System.exit(0);
       } catch (IOException ex) {
           System.out.println(new StringBuffer().append(decrypt(""))
                   .append(fileName).append("").toString());
           System.exit(0);
       }
    }

	/**
	 * XORs each character with one of five keys chosen by index modulo 5, keeping the length.
	 */
	private static String decrypt(String text) {

        int n = 5;

        char x = 42, c[] = text.toCharArray();

        for (int i=0, len=c.length; i < len; i++) {

        	switch (i % n) {

        		case 0: x = 36; break;
 
        		case 1: x = 59; break;

        		case 2: x = 13; break;

        		case 3: x = 56; break;

        		default: x = 52;
        	}

        	c[i] = (char) ((int) c[i] ^ x);
        }
        return new String(c);
    }
}
