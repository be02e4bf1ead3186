/*
 * Captures raw packets on a background thread and hands them to consumers as ByteBlock objects.
 * Each constructor either starts a ReplayThread for a URI or opens a jpcap PacketCapture device.
 * The device is picked interactively, taken as the first one found, or named directly, and this
 * object is registered as its raw packet listener. rawPacketArrived fills a block taken from
 * packetPool and puts it on packetQueue; consumers read with takePacket and return blocks with
 * recyclePacket. Almost every branch reads the static RemotePanel.mode, and mode 0 takes the full
 * path.
 */
package com.ixravik.ui.table;

import com.ixravik.i18n.Messages;

import java.io.IOException;
import java.text.NumberFormat;

import net.sourceforge.jpcap.capture.CaptureDeviceLookupException;
import net.sourceforge.jpcap.capture.CaptureDeviceOpenException;
import net.sourceforge.jpcap.capture.CapturePacketException;
import net.sourceforge.jpcap.capture.InvalidFilterException;
import net.sourceforge.jpcap.capture.PacketCapture;
import net.sourceforge.jpcap.capture.RawPacketListener;
import net.sourceforge.jpcap.net.RawPacket;

public class PacketSniffer 
extends Thread implements RawPacketListener
{
   PacketCapture capture = new PacketCapture();
   
   private static final String EMPTY_TEXT = "";

   /**
    * Capacity passed to packetPool when it is built; packetQueue gets no size argument.
    */
   private final int queueSize = 32;
   /**
    * True only while a ReplayThread supplies packets instead of a local device; stopCapture uses
    * it to pick which source to stop.
    */
   private boolean remote = false;
   private ReplayThread remoteLink = null;
   
   /**
    * Set from the device open result; stopCapture only closes the capture when this is true in
    * mode 0.
    */
   private boolean initialized = false;
   
   private long receivedCount = 0;
   private long droppedCount = 0;
   private long errorCount = 0;
   
   BufferPool packetQueue = null;
   BufferPool packetPool = null;
	
	/**
	 * Row identifiers for printStatistics; printStat returns the identifier it is given, so each
	 * formatted number is the identifier itself.
	 */
	private static final long STAT_PACKETS_RECEIVED = 0x0002_0201;
	private static final long STAT_PACKETS_DROPPED = 0x0002_0202;
	private static final long STAT_IF_RECEIVED = 0x0002_0203;
	private static final long STAT_IF_DROPPED = 0x0002_0204;
	private static final long STAT_FILTERED = 0x0002_0205;
	private static final long STAT_SENT = 0x0002_020D;
	private static final long STAT_BYTES_RECEIVED = 0x0102_0102;
	private static final long STAT_BYTES_DROPPED = 0x0102_0103;
	private static final long STAT_BYTES_FILTERED = 0x0102_0202;
	private static final long STAT_BYTES_SENT = 0x0102_0207;

   /**
    * In mode 0 with a replay source, only the ReplayThread is stopped and the method returns. With
    * a local device, this thread is stopped and the capture is closed only if it was opened.
    * Outside mode 0, cleanup and close run only when remote is true.
    */
   public void stopCapture() 
   {
      int mod = RemotePanel.mode;
      boolean active = remote;
		
      if (mod == 0)
		{
			if (remote) {
				remoteLink.stop();
				if (mod == 0) return;
			}
			
			super.stop();
			if (mod != 0) { 
				initialized = false;
				return; 
			}
			// From here on, the local-device case decides cleanup by whether the device opened.
			active = initialized;
		}
		
      // Cleanup runs in this order and then clears initialized, so a second call finds nothing to
      // close.
      if (!active) return;
      
      clearPending();
      resetPending();
      closeCapture();
      initialized = false;
   }
   
   /**
    * Prints ten label and value rows, each formatted with the default locale NumberFormat. Outside
    * mode 0, only the first row is looked up and every other row prints a single line.
    */
   public void printStatistics() 
   {
		int mod = RemotePanel.mode;
		
      final NumberFormat nf = NumberFormat.getNumberInstance();
		System.out.print(decode(""));

		// Queried in every mode; the mode only decides which print branch follows.
		final long st0 = printStat(STAT_PACKETS_RECEIVED);

		if (mod == 0)
			if (st0 >= 0)
				System.out.println(nf.format(st0));
			else 
				System.out.println(decode(""));
		
		if (mod != 0)
			System.out.println(nf.format(st0));

		if (mod == 0) {
			System.out.print(decode(""));
			
			final long st1 = printStat(STAT_PACKETS_DROPPED);
			if (st1 < 0) {
				System.out.println(decode(""));
				if (mod != 0)
					System.out.println(nf.format(st1));
			} else
				System.out.println(nf.format(st1));
		} else
			System.out.println(decode(""));

		if (mod == 0) {
			System.out.print(decode(""));

			final long st2 = printStat(STAT_IF_RECEIVED);
			if (st2 < 0) {
				System.out.println(decode(""));
				if (mod != 0)
					System.out.println(nf.format(st2));
			} else
				System.out.println(nf.format(st2));
		} else
			System.out.println(decode(""));

		if (mod == 0) {
			System.out.print(decode(""));

			final long st3 = printStat(STAT_IF_DROPPED);
			if (st3 < 0) {
				System.out.println(decode(""));
				
				if (mod != 0)
					System.out.println(nf.format(st3));
			} else
				System.out.println(nf.format(st3));
		} else
			System.out.println(decode(""));

		if (mod == 0) {
			System.out.print(decode(""));

			final long st4 = printStat(STAT_FILTERED);
			if (st4 < 0) {
				System.out.println(decode(""));
				if (mod != 0)
					System.out.println(nf.format(st4));
			} else
				System.out.println(nf.format(st4));
		} else
			System.out.println(decode(""));

		if (mod == 0) {
			System.out.print(decode(""));

			final long st5 = printStat(STAT_SENT);
			if (st5 < 0) {
				System.out.println(decode(""));
				if (mod != 0)
					System.out.println(nf.format(st5));
			} else
				System.out.println(nf.format(st5));
		} else
			System.out.println(decode(""));

		if (mod == 0) {
			System.out.print(decode(""));

			final long st6 = printStat(STAT_BYTES_RECEIVED);
			if (st6 < 0) {
				System.out.println(decode(""));
				if (mod != 0)
					System.out.println(nf.format(st6));
			} else
				System.out.println(nf.format(st6));
		} else
			System.out.println(decode(""));

		if (mod == 0) {
			System.out.print(decode(""));

			final long st7 = printStat(STAT_BYTES_DROPPED);
			if (st7 < 0) {
				System.out.println(decode(""));
				if (mod != 0)
					System.out.println(nf.format(st7));
			} else
				System.out.println(nf.format(st7));
		} else
			System.out.println(decode(""));

		if (mod == 0) {
			System.out.print(decode(""));

			final long st8 = printStat(STAT_BYTES_FILTERED);
			if (st8 < 0) {
				System.out.println(decode(""));
				if (mod != 0)
					System.out.println(nf.format(st8));
			} else
				System.out.println(nf.format(st8));
		} else
			System.out.println(decode(""));

		if (mod == 0) {
			System.out.print(decode(""));

			final long st9 = printStat(STAT_BYTES_SENT);
			if (st9 < 0) {
				System.out.println(decode(""));
				// In mode 0 a negative last value ends the method before the number is printed.
				if (mod == 0)
					return;
			}
			System.out.println(nf.format(st9));
		} else
			System.out.println(decode(""));
   }

   private void clearPending() {
   }

   /**
    * With no URI, the delegated constructor opens a device chosen on standard input in mode 0.
    */
   public PacketSniffer() {
      this(null, false);
   }

	/**
	 * Delegates with no URI, so in mode 0 the constructor called opens the first looked-up device.
	 */
	public PacketSniffer(final String flen) {
		this(null, false, flen);
	}
	
   /**
    * Both pools are built before any source is opened, so early packets always have somewhere to
    * go.
    */
   public PacketSniffer(String uri, boolean advance) 
   {
      super();
		int mod = RemotePanel.mode;
		
		remote = false;
		initialized = false;
		packetQueue = new BufferPool(this);
		packetPool = new BufferPool(this, queueSize);
		
		if (mod == 0) {
			// With a URI in mode 0, the ReplayThread is started and the constructor returns before
			// this.start(), so run never executes.
			if (null != uri) {
				remote = true;
				remoteLink = new ReplayThread(this, uri, this, advance);
				remoteLink.start();
				if (mod == 0) return;
			}
			
			remote = false;
			// Reached in mode 0 only with no URI; prompts the user to pick a device.
			initialized = openChosenDevice();
		}

		if (mod == 0) {
			// A device that fails to open in mode 0 ends the whole process with exit status -1.
			if (!initialized) {
				System.out.println(decode(""));
				System.exit(-1);
			}
		}
			
		// Started last, so run begins only after the device and its listener are in place.
		this.start();
	}
	
	public PacketSniffer(final String uri, boolean advance, final String device) 
   {
      super();
		int mod = RemotePanel.mode;
		
		remote = false;
		initialized = false;
		packetQueue = new BufferPool(this);
		packetPool = new BufferPool(this, queueSize);
		
		if (mod == 0) {
			if (null != uri) {
				remote = true;
				remoteLink = new ReplayThread(this, uri, this, advance);
				remoteLink.start();
				if (mod == 0) return;
			}
			
			remote = false;
			// Unlike the two-argument constructor, this path takes the first device without
			// prompting.
			initialized = openFirstDevice();
		}
		
		if (mod == 0) {
			if (!initialized) {
				System.out.println(decode(""));
				System.exit(-1);
			}
		}
			
		this.start();
	}

   public PacketSniffer(int val, String device) {
		int mod = RemotePanel.mode;
		
		remote = false;
		initialized = false;
		packetQueue = new BufferPool(this);
		packetPool = new BufferPool(this, queueSize);
         remote = false;
         // Opens the named device in every mode; only the exit on failure depends on mode 0.
         initialized = openDevice(device);

		if (mod == 0) {
			if (!initialized) {
				System.out.println(decode(""));
				System.exit(-1);
			}
		}
      
      this.start();
   }

   private void closeCapture() {
      capture.close();
   }

   /**
    * Returns what packetQueue.take yields; filled blocks come from rawPacketArrived.
    */
   public ByteBlock takePacket() {
      return packetQueue.take();
   }

   /**
    * Returns a block to packetPool, which rawPacketArrived draws from for the next packet.
    */
   public void recyclePacket(final ByteBlock pack) {
      packetPool.put(pack);
   }

   private int readBytes(byte[] buff, int min) {
      return -1;
   }

/**
 * Prints one line ending in st and returns st unchanged, which is the value printStatistics
 * formats.
 */
private long printStat(long st) {
		System.out.println(decode("") + st);
		
		return st;
}

   private void resetPending() {

   }

   public void run() {
      try
         {
             // Blocks in the jpcap capture loop, which delivers each packet to rawPacketArrived; a
             // CapturePacketException ends the thread silently.
             capture.capture(-1);
         }
          
      catch(CapturePacketException cpe){}
		}
	
	/**
	 * Called by jpcap for each captured packet on the capture thread.
	 */
	public void rawPacketArrived(RawPacket pack) {
			// Blocks come from the pool, and the block's data is set to the array getData returns.
			final ByteBlock buf = packetPool.take();
			buf.data = pack.getData();
			buf.used = pack.getData().length;

			// Publishes the filled block for takePacket.
			packetQueue.put(buf);
	}
	
	/**
	 * Returns false if the device lookup, open or filter step fails, which makes the constructor
	 * exit in mode 0.
	 */
	private boolean openChosenDevice() {
		int mod = RemotePanel.mode;
		
      String[] devices = null;
      String temp = null;
      
      try {
         devices = PacketCapture.lookupDevices();
         
      }
      catch(CaptureDeviceLookupException cdle) 
      {
         return false;
      }

      System.out.println(Messages.lookup(decode("")) + "");
      System.out.println(Messages.lookup(decode("")));
      
      int loop = 0;
      
		while (true) {
			// Prints each device with its index so the user can type that index; outside mode 0,
			// only the first device is printed.
			if (loop < devices.length) {
            System.out.println(loop + decode("") + devices[loop]);
				loop++;

				if (mod != 0)
					break;
				continue;
			}
			
			// default to the last device if the choice cannot be read
			loop = devices.length - 1;
         try {
            // Reads one character, so only indexes 0 to 9 can be chosen. For example, with three
            // devices, '1' picks devices[1], while '7', a letter or end of input (-1 minus '0')
            // falls back to devices[2].
            int choice = System.in.read() - '0';
            if (choice >= 0 && choice < devices.length)
               loop = choice;
            
         } catch (IOException ioe) 
         {
         }
			break;
		}
			
		if (null == temp)
			temp = devices[loop];

      System.out.println(Messages.lookup(decode("")) + " " + temp + "");
      
      
      try {
          // The second argument is the jpcap promiscuous-mode flag.
          capture.open(temp, true);
         
      }
      catch(CaptureDeviceOpenException codle) 
      {
         codle.printStackTrace();
         return false;
      }

      try {
          // A filter rejected by jpcap makes the whole open report failure.
          capture.setFilter("", true);
         
      }
      catch(InvalidFilterException ife) 
      {
         return false;
      }
      
      // Registered only after open and filter succeed, so packets reach rawPacketArrived only from
      // a fully set-up device.
      capture.addRawPacketListener(this);
      return true;
	}
	
	/**
	 * Uses devices[0] with no prompt; an open failure returns false without printing a stack
	 * trace.
	 */
	private boolean openFirstDevice() {
      String[] devices = null;
      String temp = null;
      
      try {
         devices = PacketCapture.lookupDevices();
         
      }
      catch(CaptureDeviceLookupException cdle) 
      {
         return false;
      }

      if (null == temp) temp = devices[0];
      System.out.println(Messages.lookup(decode("")) + " " + temp + "");
      
      
      try {
          capture.open(temp, true);
         
      }
      catch(CaptureDeviceOpenException codle) 
      {
         return false;
      }

      try {
          capture.setFilter("", true);
         
      }
      catch(InvalidFilterException ife) 
      {
         return false;
      }
      
      capture.addRawPacketListener(this);
      return true;
	}
	
	/**
	 * Opens the given device name directly, without a device lookup, and then follows the same
	 * filter and listener steps.
	 */
	private boolean openDevice(String device) {
		
      try {
          capture.open(device, true);
         
      }
      catch(CaptureDeviceOpenException codle) 
      {
         return false;
      }

      try {
          capture.setFilter("", true);
         
      }
      catch(InvalidFilterException ife) 
      {
         return false;
      }
      
      capture.addRawPacketListener(this);
      return true;
	}
   
   // XOR-decodes an obfuscated string with a five-character key
   private static String decode(String src) {
      // Works on a copy of the characters, and each one is XORed with the five-entry key at
      // position i % 5.
      char[] ret = src.toCharArray();
      final int len = ret.length;
      
      int i = 0;
      // The j flag alternates between a bounds check and one XOR step, so each index is handled
      // exactly once.
      boolean j = true;	
      
      while (true) {
         if (j) {
            if (i >= len)
               return new String(ret);

            j = false;
            continue;
         }

         char[] cc = ret;
         int l = i;
         final char[] cdata = new char[5];
         while (true) {
            cdata[0] = 23;
            cdata[1] = 57;
            cdata[2] = 26;
            cdata[3] = 12;
            cdata[4] = 65;
            // For example, index 7 uses key entry 7 % 5 = 2.
            cc[l] = (char) (cc[l] ^ cdata[i % 5]);
            
            i++;
            
            // len is non-zero whenever a step runs, so the inner loop always leaves after one
            // character.
            if (len != 0) {
               j = true;
               break;
            }
            
            cc = ret;
            l = len;
         }
      }
   }
}
