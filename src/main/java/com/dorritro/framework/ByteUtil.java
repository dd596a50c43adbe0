/*
 * The encoders turn ints into bytes, which the byteMerger overloads append to a command;
 * getCmdType and byteToFloat read frames back.
 */
package com.dorritro.framework;

/**
 * Byte helpers for the tester's frames. Numbers are big-endian and unsigned.
 */
public class ByteUtil {

    /**
     * The command of a frame: bytes 6 and 7 as upper-case hex, e.g. "FE03".
     */
    public static String getCmdType(byte[] frame) {
        return HexUtil.byteToHex(frame[6]) + HexUtil.byteToHex(frame[7]);
    }

    public static float byteToFloat(byte b1, byte b2) {
        // Masking stops sign extension: 0x01, 0x2C give 300, and 0xFF, 0xFF give 65535, not -1.
        return ((b1 & 0xFF) << 8) | (b2 & 0xFF);
    }

    public static float byteToFloat(byte b1, byte b2, byte b3, byte b4) {
        // b1 is widened to long before the shift, so a top byte of 0x80 or more stays positive.
        long value = ((long) (b1 & 0xFF) << 24) | ((b2 & 0xFF) << 16) | ((b3 & 0xFF) << 8) | (b4 & 0xFF);
        return value;
    }

    /**
     * The arrays one after the other.
     */
    public static byte[] byteMerger(byte[]... arrays) {
        // The total length comes first so one array is allocated; a null argument throws here.
        int length = 0;
        for (byte[] array : arrays) {
            length += array.length;
        }
        byte[] merged = new byte[length];
        int offset = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, merged, offset, array.length);
            offset += array.length;
        }
        return merged;
    }

    /**
     * The command followed by one byte.
     */
    public static byte[] byteMerger(byte[] cmd, int value) {
        // Only the low byte is kept, e.g. 300 goes out as 0x2C.
        return byteMerger(cmd, intToByteArray(value));
    }

    /**
     * The command followed by the battery type (1 byte), the standard (1 byte) and the capacity
     * (2 bytes).
     */
    public static byte[] byteMerger(byte[] cmd, int type, int standard, int capacity) {
        // E.g. type 1, standard 2 and capacity 60 append 01 02 00 3C.
        return byteMerger(cmd, intToByteArray(type), intToByteArray(standard), short2byte((short) capacity));
    }

    public static byte[] short2byte(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) value};
    }

    public static byte[] intToByteArray2(int value) {
        // Big-endian, e.g. 258 gives 00 00 01 02.
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static byte[] LongToBytes(long value) {
        return intToByteArray2((int) value);
    }
}
