/*
 * Provides a serializable base for keyed nodes that hold an array of slot records plus a kind,
 * weight, timestamp and version. Subclasses supply the key, and that key, optionally followed by a
 * slot number, is the topic under which listeners are registered in the EventRegistry set through
 * setListener. Nodes are saved to and loaded from files with Java object serialization, but
 * writeExternal and readExternal carry only the four scalar fields, so slots, listener and payload
 * are not restored by loading. addWeights, subtractWeights and copyFrom combine slot counts across
 * nodes, and touch resets them. Static helpers pack and unpack big-endian integers and
 * one-byte-per-character strings in byte arrays.
 */
package com.ixravik.rmi;

import com.ixravik.base.Logger;
import com.ixravik.event.EventRegistry;
import com.ixravik.message.slot.Record;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Externalizable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.NotSerializableException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OptionalDataException;

/**
 * <p>Description: a stateful node</p>
 * <p>Note: These objects have counts kept in their slot records,
 * together with a weight, a timestamp and a version.</p>
 */
public abstract class StatefulNode implements Externalizable, Cloneable
{

	// static ----------------------------------------------------------

	static final long serialVersionUID = -7599977588797111782L;

	/**
	 * Shared by all nodes and read only by writeString.
	 */
	public static boolean enabled;

	/**
	 * @return boolean true if save is successful - otherwise false.
	 */
	public static boolean saveToFile(StatefulNode  node, String workingDir, String fileName)
	{
		// Starts true and is cleared by any caught failure, so the caller sees false for bad
		// classes, non-serializable members and any other I/O error.
		boolean result = true;
		String fullPath = workingDir
			+ ""
			+ fileName;
		try
		{
			FileOutputStream fos = new FileOutputStream(fullPath);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			// Serialization reaches writeExternal, so only kind, weight, timestamp and version are
			// stored, not slots or payload.
			oos.writeObject(node);
			oos.flush();
			oos.close();
		}
		catch (InvalidClassException ice)
		{
			ice.printStackTrace();
			result = false;
		}
		catch (NotSerializableException nse)
		{
			System.out.println(decodeString(""));
			nse.printStackTrace();
			result = false;
		}
		catch (IOException ioe)
		{
			System.out.println(decodeString("")
				+ fullPath);
			ioe.printStackTrace();
			result = false;
		}
		return result;
	}

	// public -------------------------------------------------------------

	public void subscribe(MessageListener2 l)
	{
		// The listener is transient, so after loading or cloning without setListener this is a
		// silent no-op.
		if (listener == null)
		{
			return;
		}
		listener.subscribe(getKey(), l);
	}

	public void subscribeAt(int slotNum, MessageListener2 l)
	{
		if (listener == null)
		{
			return;
		}
		// The topic is the key with the slot number appended as text, for example key "N" and slot
		// 3 give "N3".
		listener
			.subscribe(
				getKey() + slotNum,
				l);
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	protected static int writeLong(byte[] b, int offset, long value)
	{
		// Big-endian: the most significant byte goes first. For 0x0102030405060708 the bytes are
		// 01 through 08. The cast keeps only the low 8 bits, so the sign of the shift does not
		// matter.
		b[offset] = (byte) ((value & 0xFF00000000000000L) >> 56);
		b[offset + 1] = (byte) ((value & 0x00FF000000000000L) >> 48);
		b[offset + 2] = (byte) ((value & 0x0000FF0000000000L) >> 40);
		b[offset + 3] = (byte) ((value & 0x000000FF00000000L) >> 32);
		b[offset + 4] = (byte) ((value & 0x00000000FF000000L) >> 24);
		b[offset + 5] = (byte) ((value & 0x0000000000FF0000L) >> 16);
		b[offset + 6] = (byte) ((value & 0x000000000000FF00L) >> 8);
		b[offset + 7] = (byte) ((value & 0x00000000000000FFL));
		// Returns the next free offset so calls can be chained. The caller must ensure eight bytes
		// fit from offset.
		return offset + 8;
	}

	protected static int readInt(byte[] b, int offset)
	{
		int tmp = 0;

		// Masking with 0xFF stops sign extension. Without it a byte of -1 would fill all 32 bits.
		// For example, bytes FF 00 00 01 give 0xFF000001, which is -16777215.
		tmp = tmp | ((b[offset] & 0xFF) << 24);
		offset++;
		tmp = tmp | ((b[offset] & 0xFF) << 16);
		offset++;
		tmp = tmp | ((b[offset] & 0xFF) << 8);
		offset++;
		tmp = tmp | (b[offset] & 0xFF);

		return (tmp);
	}

	public void setVersion(long version)
	{
		this.version = version;
	}

	public long getVersion()
	{
		return version;
	}

	protected static long readLong(byte[] b, int offset)
	{
		long tmp = 0;

		// Each step shifts the value so far left by one byte and ORs in the next masked byte, so
		// the byte at offset ends up most significant, matching writeLong.
		tmp = (tmp << 8) | (b[offset] & 0xFF); tmp = (tmp << 8) | (b[offset + 1] & 0xFF); tmp = (tmp << 8) | (b[offset + 2] & 0xFF); tmp = (tmp << 8) | (b[offset + 3] & 0xFF); tmp = (tmp << 8) | (b[offset + 4] & 0xFF); tmp = (tmp << 8) | (b[offset + 5] & 0xFF); tmp = (tmp << 8) | (b[offset + 6] & 0xFF); tmp = (tmp << 8) | (b[offset + 7] & 0xFF);

		return tmp;
	}

	public void setWeight(long weight)
	{
		this.weight = weight;
	}

	public long getWeight()
	{
		return weight;
	}

	/**
	 * It is up to the extender to choose.
	 * @param newValue Object
	 */
	public void onUpdate(Object newValue)
	{
		// Empty by default. Nothing in this class calls it.
		;
	}

	public final Record getSlot(int slotNumber)
	{
		try
		{
			// Returns null both for a null slot entry and, through the handlers below, for an
			// out-of-range index or a null slots array.
			return slots[slotNumber];
		}
		catch (IndexOutOfBoundsException ioobe)
		{
			// Reports the bad index without throwing, so callers must handle a null result.
			Logger
				.showErrorDialog(
					false,
					decodeString(
						"")
						+ slotNumber);
		}
		catch (NullPointerException npe)
		{
			Logger.showErrorDialog(
				false,
				decodeString(
					""));
		}
		return null;
	}

	/**
	 * It is up to the extender to choose.
	 * @param value Object
	 */
	protected void setPayload(Object value)
	{
		// The payload is not serialized or copied by copyFrom. clone shares the same reference.
		payload = value;
	}

	public void unsubscribe(MessageListener2 l)
	{
		if (listener == null)
		{
			return;
		}
		listener.unsubscribe(getKey(), l);
	}

	public void unsubscribeAt(int slotNum, MessageListener2 l)
	{
		if (listener == null)
		{
			return;
		}
		listener
			.unsubscribe(
				getKey() + slotNum,
				l);
	}

	public Object getPayload()
	{
		return payload;
	}

	/**
	 * Copies the node and clones its slot records from index 1 on.
	 * @return Object the copy, or null if copying failed
	 */
	public synchronized Object clone()
	{
		try
		{
			// super.clone is shallow, so listener and payload refer to the same objects in both
			// nodes. Only the slots array is rebuilt.
			StatefulNode clonedNode = (StatefulNode) super.clone();
			if (slots != null)
			{
				clonedNode.slots = new Record[slots.length];
				// Index 0 is never copied, so the clone's slot 0 stays null even when the source
				// has one.
				for (int i = 1; i < slots.length; i++)
				{
					if (slots[i] != null)
					{
						// Each record is cloned so count changes on the copy do not reach the
						// original.
						clonedNode.slots[i] = (Record) slots[i].clone();
					}
				}
			}
			return clonedNode;
		}
		catch (CloneNotSupportedException cnse)
		{
			System.out.println(cnse);
		}
		catch (NullPointerException npe)
		{
			npe.printStackTrace();
		}
		return null;
	}

	// abstract --------------------------------------------------------

	public abstract String getKey();

	// Externalization interface ---------------------------------------

	public void writeExternal(ObjectOutput out) throws IOException
	{
		// transient fields should be reset by outsider
		out.writeInt(kind);
		// The field order here must match readExternal exactly, because the stream carries no
		// field names.
		out.writeLong(weight);
		out.writeLong(timestamp);
		out.writeLong(version);
	}

	public void readExternal(ObjectInput in) throws IOException
	{
		// Runs after the public no-arg constructor, overwriting the kind, timestamp and weight
		// that it set.
		kind = in.readInt();
		weight = in.readLong();
		timestamp = in.readLong();
		version = in.readLong();
	}

	public void setListener(EventRegistry value)
	{
		listener = value;
	}

	/**
	 * Subtract the node's slot counts from the active slots of this node.
	 * Slots missing on either side are skipped.
	 * @param node StatefulNode
	 * @return this node
	 */
	public StatefulNode subtractWeights(StatefulNode node)
	{
		// Both slots arrays must be non-null, or this throws NullPointerException. Only the shared
		// index range is used, so extra slots on either side are left alone.
		int limit = Math.min(slots.length, node.slots.length);
		for (int i = 0; i < limit; i++)
		{
			if ((slots[i] != null && node.slots[i] != null
				&& slots[i].isActive()))
			{
				// For example, counts 10 here and 4 in node leave 6. The result can go negative.
				slots[i].count -= node.slots[i].count;
			}
		}
		return this;
	}

	public void touch()
	{
		// The timestamp is refreshed even when slots is null.
		timestamp = System.currentTimeMillis();
		// reset the count of every active slot from index 1 on
		if (slots != null)
		{
			for (int i = 1; i < slots.length; i++)
			{
				if ((slots[i] != null && slots[i].isActive()))
				{
					slots[i].count = 0;
				}
			}
		}
	}

	// protected ----------------------------------------------------------

	protected static String readString(byte[] b, int offset, int numBytes)
	{
		StringBuffer tmp = new StringBuffer(numBytes);

		for (int i = 0; i < numBytes; i++)
		{
			tmp.append((char) b[offset + i]);
		}

		return tmp.toString();
	}

	// default constructor
	public StatefulNode()
	{
		// Externalizable deserialization needs this public no-arg constructor. Subclasses that are
		// loaded from file need one too.
		this(
			0);
	}

	public StatefulNode(int kind)
	{
		this.kind = kind;
		timestamp = System.currentTimeMillis();
		// New nodes start with weight 1 and the current time. Slots stay null until a subclass
		// assigns them.
		weight = 1;
	}

	// ------------------------------------------------------------------- helpers

	protected static int writeShort(byte[] b, int offset, short value)
	{
		// The high byte goes first, the same layout as readShort expects.
		b[offset] = (byte) ((value & 0xFF00) >> 8);
		b[offset + 1] = (byte) (value & 0x00FF);
		return offset + 2;
	}

	protected static int writeString(byte[] b, int offset, String value)
	{
		for (int i = 0, len = value.length(); i < len; i++)
		{
			// Only the low 8 bits of each char are kept, so characters above 255 lose information.
			b[offset + i] = (byte) value.charAt(i);
			if (enabled)
			{
				break;
			}
		}
		// The returned offset advances by the string length in chars, one byte each.
		return offset + value.length();
	}

	/**
	 * Copies weight, timestamp, version and the slot labels and counts
	 * from a node with the same key.
	 * @param node StatefulNode
	 */
	public void copyFrom(StatefulNode node)
	{
		int i = 0;
		if (node == null)
		{
			System.out.println(
				decodeString(
					""));
			return;
		}
		// The comparison calls getKey on both nodes, so a subclass returning null from getKey
		// makes this throw.
		String localKey = node.getKey();
		String key = getKey();
		boolean compatible = localKey.equals(key);
		if (!compatible)
		{
			System.out.println(
				decodeString("")
					+ node
					+ decodeString("")
					+ this);
			return;
		}
		// Kind, payload and listener are not copied.
		weight = node.weight;
		timestamp = node.timestamp;
		version = node.version;
		// Iterates over this node's slots, so node.slots must be non-null and at least as long, or
		// indexing throws.
		for (i = 0; i < slots.length; i++)
		{
			if (slots[i] != null && node.slots[i] != null)
			{
				// Only label and count are taken. The records themselves stay distinct, and
				// inactive slots are overwritten too, unlike in addWeights.
				slots[i].label = node.slots[i].label;
				slots[i].count = node.slots[i].count;
			}
		}
	}

	protected static int writeInt(byte[] b, int offset, int value)
	{
		b[offset] = (byte) ((value & 0xFF000000) >> 24);
		b[offset + 1] = (byte) ((value & 0x00FF0000) >> 16);
		b[offset + 2] = (byte) ((value & 0x0000FF00) >> 8);
		b[offset + 3] = (byte) (value & 0x000000FF);
		return offset + 4;
	}

	/**
	 * Add the node's slot counts to the active slots of this node.
	 * Slots missing on either side are skipped.
	 * @param node StatefulNode
	 * @return this node
	 */
	public StatefulNode addWeights(StatefulNode node)
	{
		// Same preconditions as subtractWeights: both slots arrays must be non-null, and only the
		// common length is summed.
		int limit = Math.min(slots.length, node.slots.length);
		for (int i = 0; i < limit; i++)
		{
			if ((slots[i] != null && node.slots[i] != null
				&& slots[i].isActive()))
			{
				slots[i].count += node.slots[i].count;
			}
		}
		return this;
	}

	public int getKind()
	{
		return kind;
	}

	public void setKind(int kind)
	{
		this.kind = kind;
	}

	protected static short readShort(byte[] b, int offset)
	{
		short tmp = 0;

		// Both bytes are masked before being combined, and the cast back to short restores the
		// sign. For example, bytes 80 00 give -32768.
		tmp = (short) (tmp | ((b[offset] & 0xFF) << 8));
		offset++;
		tmp = (short) (tmp | (b[offset] & 0xFF));

		return (tmp);
	}

	private static void dumpBytes(byte[] bytes)
	{
		System.out.print(
			"");

		for (int i = 0; i < bytes.length; i++)
		{
			// Bytes print as signed decimals, so 0xFF appears as -1.
			System.out.print(bytes[i]);

			if (i < bytes.length - 1)
			{
				System.out.print(
					"");
			}
		}

		System.out.println("");
	}

	public static StatefulNode loadFromFile(String workingDir, String fileName)
	{
		StatefulNode  node = null;
		String fullPath = workingDir
			+ ""
			+ fileName;
		try
		{
			FileInputStream fis = new FileInputStream(fullPath);
			BufferedInputStream bis = new BufferedInputStream(fis);
			ObjectInputStream ois = new ObjectInputStream(bis)
			{
				// Belongs to this stream instance and marks that the first class resolved, which
				// is the root object's class, has already been checked.
				private boolean rootResolved = false;

				protected Class<?> resolveClass(ObjectStreamClass desc)
					throws IOException, ClassNotFoundException
				{
					Class<?> cl = super.resolveClass(desc);
					if (!rootResolved)
					{
						rootResolved = true;
						// A stream whose root object is not a StatefulNode subtype is rejected
						// before it is instantiated. Classes of nested objects are resolved
						// without this check.
						if (!StatefulNode.class.isAssignableFrom(cl))
						{
							throw new InvalidClassException(
								desc.getName(),
								"not a StatefulNode");
						}
					}
					return cl;
				}
			};

			// Returns null on every caught failure. A missing file returns null without any
			// message.
			node = (StatefulNode ) ois.readObject();
			ois.close();
		}
		catch (FileNotFoundException fnfe)
		{
		}
		catch (ClassNotFoundException cnf)
		{
			System.out.println(
				decodeString(
					"")
					+ fullPath);
			cnf.printStackTrace();
		}
		catch (InvalidClassException ice)
		{
			System.out.println(
				decodeString(
					"")
					+ fullPath);
			ice.printStackTrace();
		}
		catch (OptionalDataException ode)
		{
			System.out.println(
				decodeString(
					"")
					+ (fullPath));
			ode.printStackTrace();
		}
		catch (IOException ioe)
		{
			System.out.println(
				decodeString(
					"")
					+ fullPath);
			ioe.printStackTrace();
		}

		return node;
	}

	// instance ------------------------------------------------------------
	public Record[] slots = null;
	protected int kind = 0;
	protected long weight = 0;
	protected long timestamp = 0;
	protected long version = 0;
	/**
	 * Transient, so it is null after loading until setListener is called.
	 */
	public transient EventRegistry listener = null;
	private Object payload = null;

	// XORs each character with a key chosen by its position modulo 5
	private static String decodeString(String param)
	{
		// Works on a copy of the characters and keeps the length. Applying it twice returns the
		// input, since XOR with the same key cancels.
		char[] chars = param.toCharArray();
		int len = chars.length;
		int i = 0;
		while (i < len) {
			int key;
			switch (i % 5)
			{
				case 0:
					key = 85;
					break;
				case 1:
					key = 115;
					break;
				case 2:
					key = 24;
					break;
				case 3:
					key = 55;
					break;
				default:
					key = 110;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
