/*
 * Reads fields straight from the shared Packet2 buffer at fixed byte offsets from this packet's
 * offset. The destination is ten bytes at offset 6, split into a four-byte head and a six-byte
 * tail. The source is ten bytes at offset 18, split the same way. The next type id is the
 * big-endian 16-bit value at offset 16, between the two addresses.
 */
package com.ixravik.net.packet;

public class EthernetPacket2 extends Packet2{
	private static final int	ETHERTYPE_IPX_COPY						= 0x8138;

	private static final int	FIELD_0				= 0;
	private static final int	FIELD_2						= 0x2;
	private static final int	FIELD_4						= 0x4;
	private static final int	FIELD_5						= 0x5;
	private static final int	FIELD_6						= 0x6;
	private static final int	FIELD_10						= 0xa;
	private static final int	FIELD_16					= 0x10;
	private static final int	FIELD_18					= 0x12;
	private static final int	FIELD_22					= 0x16;
	private static final int	FIELD_28					= 0x1C;
	private static final int	FIELD_255				= 0xff;
	private static final int	FIELD_30					= 0x1e;

	public final byte[] getDestinationHead() {
		byte[] result = new byte[4];
		System.arraycopy(this.buffer, FIELD_6 + this.offset, result, 0, 4);
		return result;
	}

	public final byte[] getSourceHead() {
		byte[] result = new byte[4];
		System.arraycopy(this.buffer, FIELD_18 + this.offset, result, 0, 4);
		return result;
	}

	public void setData(byte[] buffer, int offset, int length) {
		super.setData(buffer, offset, length);
		// The header length is fixed at 30 bytes instead of being read from the data, unlike
		// IpPacket.
		this.headerLength = FIELD_30;
	}

	/**
	 * Create an Ethernet packet payload.
	 */
	public EthernetPacket2() {
		// Root of the type path.
		this.typePath = new int[] { 16779787,
		EthernetPacket2.ETHERTYPE_IPX_COPY };
		this.typeId = EthernetPacket2.ETHERTYPE_IPX_COPY;
	}

	public final byte[] getDestinationTail() {
		byte[] result = new byte[6];
		System.arraycopy(this.buffer, FIELD_10 + this.offset, result, 0, 6);
		return result;
	}

	public final byte[] getSourceTail() {
		byte[] result = new byte[6];
		System.arraycopy(this.buffer, FIELD_22 + this.offset, result, 0, 6);
		return result;
	}

	public final byte[] getDestination() {
		byte[] result = new byte[10];
		System.arraycopy(this.buffer, FIELD_6 + this.offset, result, 0, 10);
		return result;
	}

	public final byte[] getSource() {
		byte[] result = new byte[10];
		System.arraycopy(this.buffer, FIELD_18 + this.offset, result, 0, 10);
		return result;
	}

	/**
	 * For example, bytes 0x81 0x38 at offset 16 give (0x81 << 8) | 0x38 = 0x8138. The 0xff mask
	 * stops 0x81 from sign-extending.
	 */
	public final int getNextTypeId() {
		int result = FIELD_0;
		result = result
				| ((this.buffer[FIELD_16 + this.offset] & FIELD_255));
		result = result << 8;
		result = result
				| (this.buffer[FIELD_16 + this.offset + 1] & FIELD_255);

		return result;
	}
}
