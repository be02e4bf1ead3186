/*
 * Keeps the traffic counters of one network address as a StatefulNode. The address bytes are the
 * payload, and the counts sit in Records at slots 3 to 7, with the host name in slot 9; the other
 * slots stay null. Each getter reads the count of one slot. writeExternal and readExternal stream
 * the payload, then the five counts of slots 3 to 7 in order, then the host name, so the two must
 * keep the same order.
 */
package com.ixravik.cache;

import com.ixravik.message.slot.Record;
import com.ixravik.rmi.StatefulNode;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * The counters of one network address in the <code>SingleKeyedCache</code>:
 * packets and octets received (slots 3, 5) and sent (slots 4, 6), frames
 * sent to other than one station (slot 7), and the host name (slot 9).
 */
public class TimedRecord extends StatefulNode {
	static final long serialVersionUID = -1309215877134578031L;

	/**
	 * Ten slots, because the highest index used is slot 9.
	 */
	private static final int SIZE = 10;
	/**
	 * One label per slot index, so LABELS[i] names slot i.
	 */
	private static final String[] LABELS = { "", "", "", "", "", "", "", "", "", "" };

	public TimedRecord() {
		slots = new Record[SIZE];
	}

	/** @param address the network address the counters are kept for */
	public TimedRecord(byte[] address) {
		this();
		// The address is cloned, so later changes to the caller's array leave the stored key
		// alone.
		setPayload(address.clone());
		slots[3] = new Record(LABELS[3]);
		slots[4] = new Record(LABELS[4]);
		slots[5] = new Record(LABELS[5]);
		slots[6] = new Record(LABELS[6]);
		slots[7] = new Record(LABELS[7]);
		slots[9] = new Record(LABELS[9], "");
	}

	public static String[] getLabels() {
		return (String[]) LABELS.clone();
	}

	public final byte[] getAddressBytes() {
		return (byte[]) getPayload();
	}

	public final String getHostName() {
		return slots[9].label;
	}

	public final long getEnd() {
		return slots[3].count;
	}

	public final long getStart() {
		return slots[4].count;
	}

	public final long getCount() {
		return slots[5].count;
	}

	public final long getTotal() {
		return slots[6].count;
	}

	public final long getDuration() {
		return slots[7].count;
	}

	public String getKey() {
		return getClass().getName();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeObject(getPayload());
		// The counts of slots 3, 4, 5, 6 and 7 are written in that order, which readExternal reads
		// back.
		for (int i = 3; i <= 7; i++) {
			out.writeLong(slots[i].count);
		}
		out.writeUTF(slots[9].label);
	}

	public void readExternal(ObjectInput in) throws IOException {
		super.readExternal(in);
		try {
			setPayload(in.readObject());
		} catch (ClassNotFoundException e) {
			// The ClassNotFoundException is rethrown as an IOException because this method
			// declares only IOException.
			throw new IOException(e.toString());
		}
		// New Records are made from the stream rather than updating the old ones, so this also
		// works on an instance made by the no-argument constructor.
		for (int i = 3; i <= 7; i++) {
			slots[i] = new Record(LABELS[i], in.readLong());
		}
		slots[9] = new Record(LABELS[9], in.readUTF());
	}
}
