package com.ixravik.cache;

import com.ixravik.message.slot.Record;
import com.ixravik.rmi.StatefulNode;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * The counters of one pair of network addresses for one protocol in the
 * <code>DualKeyedCache</code>: packets (slot 2) and octets (slot 3) from the
 * source to the destination, and the two host names (slots 8, 9). The key
 * holds the two bytes of the protocol's type code and the two addresses.
 */
public class SealedEnvelope extends StatefulNode {
	static final long serialVersionUID = -2296478401877913054L;

	private static final int SIZE = 10;
	private static final String[] LABELS = { "", "", "", "", "", "", "", "", "", "", "", "" };

	private int typeCode = 0;

	public SealedEnvelope() {
		slots = new Record[SIZE];
	}

	/**
	 * @param source the source address
	 * @param destination the destination address
	 * @param typeCode the protocol's entry id in the type registry
	 * @param typeIndex the protocol's index shown with the entry
	 */
	public SealedEnvelope(byte[] source, byte[] destination, int typeCode, int typeIndex) {
		this();
		this.typeCode = typeCode;
		byte[] key = new byte[2 + source.length + destination.length];
		key[0] = (byte) (typeCode >> 8);
		key[1] = (byte) typeCode;
		System.arraycopy(source, 0, key, 2, source.length);
		System.arraycopy(destination, 0, key, 2 + source.length, destination.length);
		setPayload(key);
		slots[1] = new Record(LABELS[1], typeIndex, false);
		slots[2] = new Record(LABELS[2]);
		slots[3] = new Record(LABELS[3]);
		slots[8] = new Record(LABELS[8], "");
		slots[9] = new Record(LABELS[9], "");
	}

	public static String[] getLabels() {
		return (String[]) LABELS.clone();
	}

	/** @return the protocol's entry id in the type registry */
	public final int getAttempts() {
		return typeCode;
	}

	/** @return the source address */
	public final byte[] getKeyBytes() {
		byte[] key = (byte[]) getPayload();
		byte[] address = new byte[(key.length - 2) / 2];
		System.arraycopy(key, 2, address, 0, address.length);
		return address;
	}

	/** @return the destination address */
	public final byte[] getPayloadBytes() {
		byte[] key = (byte[]) getPayload();
		byte[] address = new byte[(key.length - 2) / 2];
		System.arraycopy(key, 2 + address.length, address, 0, address.length);
		return address;
	}

	public final String getNote() {
		return slots[8].label;
	}

	public final String getTag() {
		return slots[9].label;
	}

	public final long getCreatedAt() {
		return getTimestamp();
	}

	public final long getStart() {
		return slots[2].count;
	}

	public final long getEnd() {
		return slots[3].count;
	}

	public String getKey() {
		return getClass().getName();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeObject(getPayload());
		out.writeInt(typeCode);
		for (int i = 1; i <= 3; i++) {
			out.writeLong(slots[i].count);
		}
		out.writeUTF(slots[8].label);
		out.writeUTF(slots[9].label);
	}

	public void readExternal(ObjectInput in) throws IOException {
		super.readExternal(in);
		try {
			setPayload(in.readObject());
		} catch (ClassNotFoundException e) {
			throw new IOException(e.toString());
		}
		typeCode = in.readInt();
		slots[1] = new Record(LABELS[1], in.readLong(), false);
		slots[2] = new Record(LABELS[2], in.readLong());
		slots[3] = new Record(LABELS[3], in.readLong());
		slots[8] = new Record(LABELS[8], in.readUTF());
		slots[9] = new Record(LABELS[9], in.readUTF());
	}
}
