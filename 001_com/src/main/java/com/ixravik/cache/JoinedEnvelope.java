package com.ixravik.cache;

import com.ixravik.message.slot.Record;
import com.ixravik.rmi.StatefulNode;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * The counters of one pair of network addresses in the
 * <code>PairKeyedCache</code>: packets (slot 4) and octets (slot 5) from the
 * source to the destination, and the two host names (slots 7, 8). The key
 * holds the two addresses.
 */
public class JoinedEnvelope extends StatefulNode {
	static final long serialVersionUID = 2715016524405863186L;

	private static final int SIZE = 9;
	private static final String[] LABELS = { "", "", "", "", "", "", "", "", "" };

	public JoinedEnvelope() {
		slots = new Record[SIZE];
	}

	/**
	 * @param source the source address
	 * @param destination the destination address
	 */
	public JoinedEnvelope(byte[] source, byte[] destination) {
		this();
		byte[] key = new byte[source.length + destination.length];
		System.arraycopy(source, 0, key, 0, source.length);
		System.arraycopy(destination, 0, key, source.length, destination.length);
		setPayload(key);
		slots[4] = new Record(LABELS[4]);
		slots[5] = new Record(LABELS[5]);
		slots[7] = new Record(LABELS[7], "");
		slots[8] = new Record(LABELS[8], "");
	}

	public static String[] getLabels() {
		return (String[]) LABELS.clone();
	}

	/** @return the source address */
	public final byte[] getKeyBytes() {
		byte[] key = (byte[]) getPayload();
		byte[] address = new byte[key.length / 2];
		System.arraycopy(key, 0, address, 0, address.length);
		return address;
	}

	/** @return the destination address */
	public final byte[] getPayloadBytes() {
		byte[] key = (byte[]) getPayload();
		byte[] address = new byte[key.length / 2];
		System.arraycopy(key, address.length, address, 0, address.length);
		return address;
	}

	public final String getTag() {
		return slots[7].label;
	}

	public final String getNote() {
		return slots[8].label;
	}

	public final long getCreatedAt() {
		return getTimestamp();
	}

	public final long getStart() {
		return slots[4].count;
	}

	public final long getEnd() {
		return slots[5].count;
	}

	public String getKey() {
		return getClass().getName();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeObject(getPayload());
		out.writeLong(slots[4].count);
		out.writeLong(slots[5].count);
		out.writeUTF(slots[7].label);
		out.writeUTF(slots[8].label);
	}

	public void readExternal(ObjectInput in) throws IOException {
		super.readExternal(in);
		try {
			setPayload(in.readObject());
		} catch (ClassNotFoundException e) {
			throw new IOException(e.toString());
		}
		slots[4] = new Record(LABELS[4], in.readLong());
		slots[5] = new Record(LABELS[5], in.readLong());
		slots[7] = new Record(LABELS[7], in.readUTF());
		slots[8] = new Record(LABELS[8], in.readUTF());
	}
}
