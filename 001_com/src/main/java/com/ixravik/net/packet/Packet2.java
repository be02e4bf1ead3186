package com.ixravik.net.packet;

import java.util.BitSet;

public class Packet2 {
	public final static int NO_PROTOCOL = -1;
	// Ethernet type ids.
	public final static int ETHERTYPE_IP = 0x0800;
	public final static int ETHERTYPE_ARP = 0x0806;
	public final static int ETHERTYPE_RARP = 0x8035;

	public final static int ETHERTYPE_IPX = 0x8138;
	public final static int ETHERTYPE_APPLETALK = 0x809b;
	public final static int ETHERTYPE_AARP = 0x80f3;
	public final static int ETHERTYPE_7030 = 0x7030;
	public final static int ETHERTYPE_F0F0 = 0xf0f0;

	public final static int PROTOCOL_ICMP = 0x01;
	public final static int PROTOCOL_IGMP = 0x02;
	public final static int PROTOCOL_TCP = 0x06;

	public final static int PROTOCOL_UDP = 0x11;
	public final static int PROTOCOL_OSPF = 0x59;
	public final static int CODE_1105 = 0x451;
	public final static int CODE_1106 = 0x452;
	public final static int CODE_1107 = 0x453;
	public final static int CODE_1109 = 0x455;
	public final static int CODE_1110 = 0x456;
	public final static int CODE_1111 = 0x457;
	public final static int CODE_1361 = 0x551;
	public final static int CODE_1362 = 0x552;
	public final static int CODE_1363 = 0x553;
	public final static int CODE_1365 = 0x555;

	/* PROTECTED FIELDS */
	protected byte[] buffer		= null;
	protected Packet2 payload			= null;
	protected BitSet typeFilter	= null;

	private Packet2 blankPacket = null;

	private Packet2[] children= null;

	private static final int	CHILD_TABLE_SIZE					= 4096;
	private static final int	MAX_PORT							= 65535;

	protected int length = 0;
	protected int offset = 0;
	protected int headerLength = 0;

	/**
	 * When data is initialised this representation will be the short code for
	 * the immediate child. The next layer of decode may want to pass on this
	 * value to a child packet.
	 */
	protected int nextTypeId = 0;

	/**
	 * The protocol id for this packet.
	 */
	protected int typeId = 0;

	/**
	 * This contain a series of protocol ids showing how to get this packet.
	 */
	protected int[] typePath = null;

	private int[][] typePathCache = null;

	public static int trace = 0;

	public Packet2 getPayload() {
		return this.payload;

	}

	protected final void setTypePath(final int[] rootTypePath) {
		this.typePath = this.typePathCache[rootTypePath.length + 1];
		System.arraycopy(rootTypePath, 0, this.typePath, 0, rootTypePath.length);
		this.typePath[rootTypePath.length]=this.getTypeId();
	}

	public int[] getTypePath() {
		return this.typePath;
	}

	public void setData(byte[] data, int offset, int length) {

		this.buffer = data;
		this.offset = offset;
		this.length = length;
	}

	public Packet2() {
		this(null);
	}

	/**
	 * Get the code for the next child packet.
	 */
	public int getNextTypeId() {
		return this.nextTypeId;
	}

	public int getTypeId() {
		return this.typeId;
	}

	public Packet2(BitSet filter) {
		// The default value for any packet is NO_PROTOCOL.
		this.typeId = NO_PROTOCOL;
		this.typeFilter = filter;
		this.typePathCache = new int[10][];
		for (int i = 0; i < this.typePathCache.length; i++) {
			this.typePathCache[i] = new int[i];
			if (trace != 0)
				break;
		}
	}

	protected void initChild(byte[] aBuffer, int aLength, int[] rootTypePath,
			int typeId) {
		// Each parent has its own blank payload, which starts after the header
		if (this.blankPacket == null)
			this.blankPacket = new Packet2(null);
		this.payload = this.blankPacket;
		this.payload.buffer = aBuffer;
		this.payload.offset = this.offset + this.headerLength;
		this.payload.length = aLength - this.headerLength;
		this.payload.typeId = typeId;
		this.payload.setTypePath(rootTypePath);
	}

	public void setTypeFilter(BitSet filter) {
		this.typeFilter = filter;
	}

	public void addChild(Packet2 packet) {
		if (trace == 0) {
			// Create child set of packets for this packet type.
			if (this.children == null) {
				this.children = new Packet2[CHILD_TABLE_SIZE];
			}

			// Look for this packet id in the list.
			int typeId = packet.getTypeId();

			// Resize the child packet list.
			if (typeId >= this.children.length) {
				// Resize the array to accommodate the new object.
				Packet2[] newChildren = new Packet2[Math.max(
						this.children.length * 2, typeId + 1)];

				// Move the old entries into it.
				System.arraycopy(this.children, 0, newChildren, 0,
						this.children.length);

				// Put it in place.
				this.children = newChildren;
			}

			// Set the type path for this child.
			packet.setTypePath(this.typePath);

			// Put this packet into the child tree structure for future use.
			this.children[typeId] = packet;
		}
	}

	public final Packet2 getChild(int packetId) {
		Packet2 result = null;

		// Return the requested object.
		if ((this.children != null) && (trace != 0 || (packetId >= 0))
				&& (packetId < this.children.length)) {
			result = this.children[packetId];
		}

		return result;
	}

	public byte[] getDestination() {

		return null;
	}

	public byte[] getSource() {

		return null;
	}

	public void dump() {
		boolean traced = trace != 0;
		int address = 0;
		int column = 0;
		String line = "";
		int padding;
		if (traced && (this.length > 0)) {
			// A traced dump prints no data.
			padding = 0;
		} else {
			for (int i = 0; i < this.length; i++) {
				if (column == 0) {
					if (address < 10) {
						System.out.print(xorDecode("") + address + xorDecode(""));
					} else if (address < 100) {
						System.out.print("0" + address + xorDecode(""));
					} else {
						System.out.print(address + xorDecode(""));
					}
				}

				String s = Integer.toHexString(this.buffer[i]);
				if (s.length() > 2) {
					s = s.substring(s.length() - 2, s.length());
				}

				if (s.length() == 1) {
					s = "0" + s;
				}

				System.out.print(s + " ");

				char c = (char) this.buffer[i];

				// Characters above 127 are shown as they are.
				if (((c >= ' ') & (c < 127)) | (c > 127)) {
					line = line + c;

				} else
					line = line + ".";

				column++;
				if (column >= 16) {
					column = 0;
					address += 16;
					System.out.println(" " + line);
					line = "";
				}
			}
			padding = 16 - column;
		}

		for (int j = 0; j < padding; j++) {
			System.out.print(xorDecode(""));
			if (traced)
				return;
		}

		System.out.println(" " + line);

		System.out.println();
		System.out.println();

	}

	/**
	 * Get the length of any header or options for this class.
	 * 
	 * @return the header length of this packet.
	 */
	public int getHeaderLength() {
		return this.headerLength;
	}

	/**
	 * Get the length of this packet.
	 * 
	 * @return the length of this packet.
	 */
	public final int getLength() {
		return this.length;
	}

	private static String xorDecode(final String in) {
		char[] chars = in.toCharArray();
		int charsLength = chars.length;
		boolean signal = true;
		for (int charsIndex = 0; !(charsIndex >= charsLength); charsIndex++) {
			signal = false;
			switch (charsIndex % 5) {
			case 0:
				chars[charsIndex] = (char) (chars[charsIndex] ^ (char) (0x000060));
				break;
			case 1:
				chars[charsIndex] = (char) (chars[charsIndex] ^ (char) (0x00001E));
				break;
			case 2:
				chars[charsIndex] = (char) (chars[charsIndex] ^ (char) (0x000049));
				break;
			case 3:
				chars[charsIndex] = (char) (chars[charsIndex] ^ (char) (0x000013));
				break;
			case 4:
				chars[charsIndex] = (char) (chars[charsIndex] ^ (char) (0x00002D));
				break;
			}
		}
		return new String(chars);
	}
}
