package com.ixravik.net.packet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.util.BitSet;

import org.junit.Test;

public class IpPacketTest {

    /** An IPv4 header (20 bytes) followed by a TCP header (20 bytes). */
    static byte[] ipTcp(int sourcePort, int destinationPort) {
        byte[] lo = InetAddress.getLoopbackAddress().getAddress();
        byte[] b = new byte[40];
        b[0] = 0x45; b[1] = 0x10; b[3] = 40;               // version 4, IHL 5, TOS, total length
        b[4] = 0x12; b[5] = 0x34; b[8] = 64; b[9] = 6;     // identification, TTL, protocol TCP
        System.arraycopy(lo, 0, b, 12, 4);
        System.arraycopy(lo, 0, b, 16, 4);
        b[20] = (byte) (sourcePort >> 8); b[21] = (byte) sourcePort;
        b[22] = (byte) (destinationPort >> 8); b[23] = (byte) destinationPort;
        b[24] = 1; b[25] = 2; b[26] = 3; b[27] = 4;        // sequence number
        b[28] = 10; b[29] = 11; b[30] = 12; b[31] = 13;    // acknowledgment number
        b[32] = 0x50; b[33] = 0x18; b[34] = 0x20;          // data offset 5, flags, window 0x2000
        return b;
    }

    /** The IP packet hands its payload to the linked TCP packet; both give their fields back. */
    @Test
    public void parsesIpAndTcpFields() throws Exception {
        IpPacket ip = new IpPacket(new BitSet());
        TcpPacket tcp = new TcpPacket(new BitSet());
        ip.addChild(tcp);
        ip.setData(ipTcp(40000, 80), 0, 40);

        assertEquals(4, ip.getVersion());
        assertEquals(20, ip.getHeaderLength());
        assertEquals(0x10, ip.getTypeOfService());
        assertEquals(40, ip.getTotalLength());
        assertEquals(0x1234, ip.getIdentification());
        assertEquals(64, ip.getTtl());
        assertEquals(6, ip.getNextTypeId());
        assertArrayEquals(InetAddress.getLoopbackAddress().getAddress(), ip.getSource());
        assertArrayEquals(InetAddress.getLoopbackAddress().getAddress(), ip.getDestination());
        assertSame(tcp, ip.getPayload());

        assertEquals(40000, tcp.getSourcePort());
        assertEquals(80, tcp.getDestinationPort());
        assertEquals(0x01020304L, tcp.getSequenceNumber());
        assertEquals(0x0A0B0C0DL, tcp.getAcknowledgmentNumber());
        assertEquals(0x2000, tcp.getWindowSize());
        assertEquals(20, tcp.getHeaderLength());
        assertEquals(20, tcp.getLength());
    }

    /** Without a linked decoder the rest is a blank payload of its parent's own, after the header. */
    @Test
    public void unknownPayloadStartsAfterHeader() {
        byte[] first = ipTcp(40000, 80);
        IpPacket ip = new IpPacket(new BitSet());
        ip.setData(first, 0, 40);
        Packet2 rest = ip.getPayload();
        assertEquals(20, rest.offset);
        assertEquals(20, rest.getLength());
        new IpPacket(new BitSet()).setData(ipTcp(1, 2), 0, 40);
        assertSame(first, rest.buffer);
    }

    /** Between two high ports the filter picks the next protocol; otherwise the source port stands. */
    @Test
    public void tcpFilterChoosesNextProtocol() {
        BitSet filter = new BitSet();
        filter.set(8080);
        TcpPacket tcp = new TcpPacket(filter);
        tcp.setData(ipTcp(50000, 8080), 20, 40);
        assertEquals(8080, tcp.getNextTypeId());

        tcp = new TcpPacket(new BitSet());
        tcp.setData(ipTcp(50000, 80), 20, 40);
        assertEquals(50000, tcp.getNextTypeId());
    }

    /** Each byte of a MAC address gives two hex digits, a byte below 0x10 too. */
    @Test
    public void macBytesKeepTwoDigits() {
        String mac = AddressFormatter.formatMac(new byte[] { 0x0a, 1, 2, 3, 4, (byte) 0xfe });
        assertTrue(mac, mac.startsWith("0a") && mac.endsWith("fe") && mac.contains("03"));
    }
}
