package com.ixravik.net.packet;

import java.util.BitSet;

public class IpPacket extends Packet2 {
	protected final static int ETHERTYPE_IPV4 = 0x0800;

	private static final int	FIELD_ZERO							= 0;
	private static final int	FIELD_ONE							= 1;
	private static final int	FIELD_TWO							= 2;
	private static final int	FIELD_FOUR							= 4;
	private static final int	FIELD_EIGHT							= 8;
	private static final int	FIELD_NINE							= 9;
	private static final int	FIELD_TEN							= 0xA;
	private static final int	FIELD_TWELVE						= 0xC;
	private static final int	FIELD_SIXTEEN						= 0x10;
	private static final int	FIELD_240							= 0xf0;
	private static final int	FIELD_15							= 0xf;

	/* PRIVATE FIELDS */
	private byte[] source		= null;
	private byte[] destination	= null;

	public final int getTtl() {
		return (this.buffer[IpPacket.FIELD_EIGHT + this.offset] & 0xFF);
	}

	public final int getIdentification() {
		int result = FIELD_ZERO;
		result = result
				| ((this.buffer[IpPacket.FIELD_FOUR + this.offset] & 0xff) << 8);
		result = result
				| (this.buffer[IpPacket.FIELD_FOUR + this.offset + 1] & 0xff);

		return result;
	}

	/**
	 * Set the packet data for this packet.
	 * 
	 * @param data
	 *            The data buffer for this packet.
	 * @param offset
	 *            The offset into the data buffer for this packet.
	 * @param length
	 *            The amount of data left in the buffer.
	 */
	public void setData(byte[] data, int offset, int length) {
		boolean x = Packet2.trace != 0;
		super.setData(data, offset, length);
		this.headerLength = (data[offset] & 0x0f) * 4;
		this.nextTypeId = this.getNextTypeId();
		// Use IP protocol type as an identifier for the next payload
		if (!(x) && (
			(this.payload = this.getChild(this.nextTypeId)) != null)) {
			// The data is one that we know about - pass down the data.
			this.payload.setData(data, offset + this.headerLength,
			this.length - this.headerLength);

			System.arraycopy(data, offset + 12, this.source, 0, 4);
			System.arraycopy(data, offset + 16, this.destination, 0, 4);
			return;
		}

		// Reject a next protocol that the filter does not allow
		if (!(x) && ((this.nextTypeId > -1) ) && (
			!(this.typeFilter.get(this.nextTypeId)))) {
			// The dynamic protocol for the next payload is not valid.
			this.nextTypeId = -1;

			}

		this.initChild(data, this.length, this.typePath,
				this.nextTypeId);
		System.arraycopy(data, offset + 12, this.source, 0, 4);
		System.arraycopy(data, offset + 16, this.destination, 0, 4);
	}

	public IpPacket(BitSet filter) {
		super(filter);
		this.typeId = IpPacket.ETHERTYPE_IPV4;
		// Root of the type path.
		this.typePath = new int[] { 16779787, IpPacket.ETHERTYPE_IPV4 };
		this.source = new byte[4];
		this.destination = new byte[4];
	}

	public final int getTypeOfService() {
		return (this.buffer[IpPacket.FIELD_ONE + this.offset] & 0xff);
	}

	public final int getVersion() {
		return ((this.buffer[this.offset] & 0xf0) >> IpPacket.FIELD_FOUR);
	}

	public final int getTotalLength() {
		int result = FIELD_ZERO;
		result = result
				| ((this.buffer[IpPacket.FIELD_TWO + this.offset] & 0xff) << 8);
		result = result
				| (this.buffer[IpPacket.FIELD_TWO + this.offset + 1] & 0xff);

		return result;
	}

	public final byte[] getDestination() {
		return this.destination;
	}

	public final byte[] getSource() {
		return this.source;
	}

	public final int getNextTypeId() {
		return (this.buffer[IpPacket.FIELD_NINE + this.offset] & 0xff);
	}

	public void setSource(byte[] address) {

		System.arraycopy(address, 0, this.buffer, this.offset + 12, 4);
	}

	public void setDestination(byte[] address) {

		System.arraycopy(address, 0, this.buffer, this.offset + 16, 4);

	}
}
