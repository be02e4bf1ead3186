package com.ixravik.cache;

import com.ixravik.message.slot.Record;
import com.ixravik.rmi.StatefulNode;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * The counters of one network address for one protocol in the
 * <code>DialogHelper</code>: packets and octets received (slots 2, 4) and
 * sent (slots 3, 5), and the host name (slot 9). The key holds the two bytes
 * of the protocol's type code followed by the address.
 */
public class Registration extends StatefulNode {
	static final long serialVersionUID = 6120431687552397248L;

	private static final int SIZE = 10;
	private static final String[] LABELS = { "", "", "", "", "", "", "", "", "", "", "" };

	private int typeCode = 0;

	public Registration() {
		slots = new Record[SIZE];
	}

	/**
	 * @param address the network address
	 * @param typeCode the protocol's entry id in the type registry
	 * @param typeIndex the protocol's index shown with the entry
	 */
	public Registration(byte[] address, int typeCode, int typeIndex) {
		this();
		this.typeCode = typeCode;
		byte[] key = new byte[2 + address.length];
		key[0] = (byte) (typeCode >> 8);
		key[1] = (byte) typeCode;
		System.arraycopy(address, 0, key, 2, address.length);
		setPayload(key);
		slots[1] = new Record(LABELS[1], typeIndex, false);
		slots[2] = new Record(LABELS[2]);
		slots[3] = new Record(LABELS[3]);
		slots[4] = new Record(LABELS[4]);
		slots[5] = new Record(LABELS[5]);
		slots[9] = new Record(LABELS[9], "");
	}

	public static String[] getLabels() {
		return (String[]) LABELS.clone();
	}

	/** @return the protocol's entry id in the type registry */
	public final int getAttempts() {
		return typeCode;
	}

	/** @return the network address */
	public final byte[] getPayload2() {
		byte[] key = (byte[]) getPayload();
		byte[] address = new byte[key.length - 2];
		System.arraycopy(key, 2, address, 0, address.length);
		return address;
	}

	public final String getOwnerName() {
		return slots[9].label;
	}

	public final long getRetries() {
		return slots[2].count;
	}

	public final long getDuration() {
		return slots[3].count;
	}

	public final long getTimeout() {
		return slots[4].count;
	}

	public final long getLimit() {
		return slots[5].count;
	}

	public final long getExpiry() {
		return getTimestamp();
	}

	public String getKey() {
		return getClass().getName();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeObject(getPayload());
		out.writeInt(typeCode);
		for (int i = 1; i <= 5; i++) {
			out.writeLong(slots[i].count);
		}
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
		for (int i = 2; i <= 5; i++) {
			slots[i] = new Record(LABELS[i], in.readLong());
		}
		slots[9] = new Record(LABELS[9], in.readUTF());
	}
}
