/*
 * Reads two big-endian 16-bit values from the start of a frame and uses them to pick the type of
 * the nested payload. That payload is then parsed from the bytes after a 20-byte header. setData
 * does all the parsing and stores both values for the getters. The choice depends on a threshold
 * of 1024 and on the typeFilter given to the constructor, and the child packet comes from getChild
 * or initChild in Packet2.
 */
package com.ixravik.net.packet;

import com.ixravik.rmi.StatefulNode;

import java.util.BitSet;

public class PacketReader extends Packet2 {

    private static final int headerLength2 = 20;
    private static final int startOffset = 0;
    private static final int wordSize = 2;
    private static final int dataOffset = 4;
    private static final int valueOffset = 6;
    protected final static int bitLimit = 17;
    private int firstValue = 0;
    private int secondValue = 0;

    public PacketReader(BitSet typeFilter) {
        super(typeFilter);
        typeId = bitLimit;
        typePath = new int[]{16779787, 0x800, 17};
    }

    public final int readWord() {
        int word = 0;
        // The bytes at offset+4 and offset+5 join high byte first: 0x12, 0x34 give 0x1234 = 4660.
        // Masking with 0xFF stops negative bytes from sign-extending.
        word |= (0xFF & buffer[offset + dataOffset]) << 8;
        word |= (0xFF & buffer[offset + dataOffset + 1]);
        return word;
    }

    public void setData(byte[] data,
                        int offset,
                        int length) {
        int traceVar = Packet2.trace;
        super.setData(data, offset, length);
        // headerLength is set to 20 after super.setData, so the child below receives the bytes
        // past those 20.
        headerLength = headerLength2;
        firstValue = 0;
        firstValue |= (0xFF & data[offset]) << 8;
        firstValue |= 0xFF & data[offset + 1];
        secondValue = 0;
        secondValue |= (0xFF & data[offset + wordSize]) << 8;
        secondValue |= 0xFF & data[offset + wordSize + 1];
        // Both values are printed to standard output on every call.
        System.out.println(decodeXor("") + firstValue);
        System.out.println(decodeXor("") + secondValue);
        // A value below 1024 wins, and the second is checked before the first. For example, first
        // 2048 and second 80 gives 80. If neither is below 1024 the filter decides, again
        // preferring the second. If nothing matches, nextTypeId keeps its earlier value.
        if ((secondValue < 1024)) {
            nextTypeId = secondValue;
        } else if ((firstValue < 1024)) {
            nextTypeId = firstValue;
        } else if ((typeFilter != null) && typeFilter.get(secondValue)) {
            nextTypeId = secondValue;
        } else if ((typeFilter != null) && typeFilter.get(firstValue)) {
            nextTypeId = firstValue;
        } else {
            payload = null;
        }
        if ((payload = getChild(nextTypeId)) != null) {
            payload.setData(data, offset + headerLength, this.length - headerLength);
        } else {
            // When no child exists for the chosen id and the filter lacks it, the first value
            // replaces it before initChild builds the child.
            if ((nextTypeId > -1)
                    && !typeFilter.get(nextTypeId)) {
                nextTypeId = firstValue;
            }
            initChild(data, this.length, typePath, nextTypeId);
        }
        // The shared trace counter advances only while StatefulNode.enabled is set.
        if (StatefulNode.enabled) {
            Packet2.trace = ++traceVar;
        }
    }

    public final int getFirstValue() {
        return firstValue;
    }

    public final int getSecondValue() {
        return secondValue;
    }

    private static String decodeXor(String xorDecodeString) {
        char[] data = xorDecodeString.toCharArray();
        for (int i = 0, n = data.length; i < n; i++) {
            data[i] ^= (i % 5) == 0 ? 0x6d : (i % 5) == 1 ? 0x1b : (i % 5) == 2 ? 0x50 : (i % 5) == 3 ? 0x48 : 0x72;
        }
        return new String(data);
    }
}
