package com.ixravik.net.packet;

import java.util.BitSet;

/**
 * The frame layer of a captured packet: the Ethernet II header with its two
 * hardware addresses and the type of the payload, at the root of the type
 * paths. The capture hands frames on without their 4 byte check sequence,
 * which is counted back into the frame length.
 */
public class AccessRecord extends Packet2 {
	/** Type id at the root of every type path. */
	public final static int TYPE_FRAME = 16779787;

	public final static int CLASS_UNICAST = 2;
	public final static int CLASS_MULTICAST = 3;
	public final static int CLASS_BROADCAST = 4;

	private static final int HEADER_LENGTH = 14;
	private static final int CHECK_SEQUENCE_LENGTH = 4;
	private static final int MIN_FRAME_LENGTH = 64;

	/**
	 * Create the frame decoder.
	 * 
	 * @param filter
	 *            the payload types that are kept when no decoder is linked
	 *            for them.
	 */
	public AccessRecord(BitSet filter) {
		super(filter);
		this.typeId = TYPE_FRAME;
		this.typePath = new int[] { TYPE_FRAME };
	}

	/**
	 * Decode a frame and hand its payload on to the linked decoder.
	 */
	public void setData(byte[] data, int offset, int length) {
		super.setData(data, offset, length);
		this.headerLength = HEADER_LENGTH;
		this.payload = null;
		if (length < HEADER_LENGTH) {
			this.nextTypeId = NO_PROTOCOL;
			return;
		}
		this.nextTypeId = ((data[offset + 12] & 0xff) << 8)
				| (data[offset + 13] & 0xff);
		if ((this.payload = this.getChild(this.nextTypeId)) != null) {
			this.payload.setData(data, offset + HEADER_LENGTH, length
					- HEADER_LENGTH);
			return;
		}
		if (this.typeFilter == null || !this.typeFilter.get(this.nextTypeId)) {
			this.nextTypeId = NO_PROTOCOL;
		}
		this.initChild(data, length, this.typePath, this.nextTypeId);
	}

	public final byte[] getDestination() {
		byte[] result = new byte[6];
		System.arraycopy(this.buffer, this.offset, result, 0, 6);
		return result;
	}

	public final byte[] getSource() {
		byte[] result = new byte[6];
		System.arraycopy(this.buffer, this.offset + 6, result, 0, 6);
		return result;
	}

	/** @return the length of the frame on the wire, check sequence included */
	public final int getFrameLength() {
		return this.length + CHECK_SEQUENCE_LENGTH;
	}

	/** @return the bytes of the frame that were not captured */
	public final int getOverheadLength() {
		return CHECK_SEQUENCE_LENGTH;
	}

	public final boolean hasAddressClass() {
		return this.length >= HEADER_LENGTH;
	}

	/** @return broadcast, multicast or unicast by the destination address */
	public final int getAddressClass() {
		boolean broadcast = true;
		for (int i = 0; i < 6; i++) {
			if ((this.buffer[this.offset + i] & 0xff) != 0xff) {
				broadcast = false;
				break;
			}
		}
		if (broadcast) {
			return CLASS_BROADCAST;
		}
		if ((this.buffer[this.offset] & 0x01) != 0) {
			return CLASS_MULTICAST;
		}
		return CLASS_UNICAST;
	}

	public final boolean isUndersized() {
		return getFrameLength() < MIN_FRAME_LENGTH;
	}

	/** The check sequence is not captured, so no error can be seen in it. */
	public final boolean hasCrcError() {
		return false;
	}

	/** Captured frames are whole bytes, so no alignment error can be seen. */
	public final boolean hasAlignmentError() {
		return false;
	}

	/** @return true for a frame of valid size, which the tables count */
	public final boolean isAllowed() {
		return hasAddressClass() && !isUndersized()
				&& getFrameLength() <= 1518;
	}
}
