package com.ixravik.net.packet;

import com.ixravik.rmi.StatefulNode;

import java.util.BitSet;

public class TcpPacket extends Packet2 {
	protected final static int PROTOCOL_TCP_COPY = 6;

	private static final int	FIELD_0				= 0;
	private static final int	FIELD_2						= 0x2;
	private static final int	FIELD_4						= 0x4;
	private static final int	FIELD_EIGHT						= 0x8;
	private static final int	FIELD_12					= 0xc;
	private static final int	FIELD_14					= 0xe;
	private static final int	FIELD_16						= 0x10;
	private static final int	FIELD_18						= 0x12;
	private static final int	FIELD_240						= 0xf0;

	private int					destinationPort				= FIELD_0;
	private int					sourcePort					= FIELD_0;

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
		this.headerLength = ((data[offset + 12] & FIELD_240) >> FIELD_4) * 4;
		this.sourcePort = FIELD_0;
		this.sourcePort = this.sourcePort | ((data[offset] & 0xff) << 8);
		this.sourcePort = this.sourcePort | (data[offset + 1] & 0xff);
		this.destinationPort = FIELD_0;
		this.destinationPort = this.destinationPort
				| ((data[offset + FIELD_2] & 0xff) << 8);
		this.destinationPort = this.destinationPort
				| (data[offset + FIELD_2 + 1] & 0xff);
		System.out.println(xorDecodeText("") + this.sourcePort);
		System.out.println(xorDecodeText("")
				+ this.destinationPort);

		// Compute the address of the next payload; ports below 1024 come first
		if (x) {
			if (this.destinationPort < 1024) {
				this.nextTypeId = this.sourcePort;
			}
			this.payload=null;
		} else if (this.destinationPort < 1024) {
			this.nextTypeId = this.destinationPort;
			if (x)
			{
				StatefulNode.enabled=!StatefulNode.enabled;
			}
		} else if (this.sourcePort < 1024) {
			this.nextTypeId = this.sourcePort;
		} else if (this.typeFilter != null) {
			// If the filter contains the next payload use it
			if (this.typeFilter.get(this.destinationPort)) {
				this.nextTypeId = this.destinationPort;
			} else if (this.typeFilter.get(this.sourcePort)) {
				this.nextTypeId = this.sourcePort;
			} else {
				// no identifiers found for next internal source or target.
				this.payload=null;
			}
		} else {
			// no internal filter to determine the payload.
			this.payload=null;
		}

		if (!(x)) {
			// Only assume the payload belongs to us if it is one we know.
			if ((this.payload=this.getChild(this.nextTypeId)) != null) {
				this.payload.setData(data, offset + this.headerLength, this.length - this.headerLength);
				return;
			} else if (this.nextTypeId > -1) {
				if (!(this.typeFilter.get(this.nextTypeId))) {
					// The dynamic protocol for the next payload is not valid.
					this.nextTypeId = this.sourcePort;
				}
			}
		}

		this.initChild(data, this.length, this.typePath, this.nextTypeId);
	}

	public TcpPacket(BitSet filter) {
		super(filter);
		this.typeId = PROTOCOL_TCP_COPY;
		// Root of the type path.
		this.typePath = new int[] { 16779787,
				IpPacket.ETHERTYPE_IPV4,
				TcpPacket.PROTOCOL_TCP_COPY };
	}

	public final int getSourcePort() {
		return this.sourcePort;
	}

	public final int getDestinationPort() {
		return this.destinationPort;
	}

	public final int getWindowSize() {
		int result = FIELD_0;
		result = result
				| ((this.buffer[FIELD_14 + this.offset] & 0xff));
		result = result << 8;
		result = result
				| (this.buffer[FIELD_14 + this.offset + 1] & 0xff);

		return result;
	}

	public final long getAcknowledgmentNumber() {
		long result = 0;
		result = result
				| ((((long) this.buffer[FIELD_EIGHT + this.offset] & 0xff)) << 24);
		result = result
				| ((((long) this.buffer[FIELD_EIGHT + this.offset + 1]& 0xff)) << 16);
		result = result
				| ((((long) this.buffer[FIELD_EIGHT + this.offset + FIELD_2]& 0xff)) << 8);
		result = result
				| (((long) this.buffer[FIELD_EIGHT + this.offset + 3]& 0xff));

		return result;
	}

	public final long getSequenceNumber() {
		long result = 0;
		result = result
				| ((((long) this.buffer[FIELD_4 + this.offset] & 0xff)) << 24);
		result = result
				| ((((long) this.buffer[FIELD_4 + this.offset + 1] & 0xff)) << 16);
		result = result
				| ((((long) this.buffer[FIELD_4 + this.offset + FIELD_2] & 0xff)) << 8);
		result = result
				| (((long) this.buffer[FIELD_4 + this.offset + 3]  & 0xff));

		return result;
	}

	private static String xorDecodeText(final String in) {
		char[] chars = in.toCharArray();
		int charsLength = chars.length;
		for (int charsIndex = 0; !(charsIndex >= charsLength); charsIndex++) {
			switch (charsIndex % 5) {
			case 0:
				chars[charsIndex] = (char) (chars[charsIndex] ^ (char) (0x00007A));
				break;
			case 1:
				chars[charsIndex] = (char) (chars[charsIndex] ^ (char) (0x000067));
				break;
			case 2:
				chars[charsIndex] = (char) (chars[charsIndex] ^ (char) (0x000063));
				break;
			case 3:
				chars[charsIndex] = (char) (chars[charsIndex] ^ (char) (0x000027));
				break;
			case 4:
				chars[charsIndex] = (char) (chars[charsIndex] ^ (char) (0x00006E));
				break;
			}
		}
		return new String(chars);
	}
}
