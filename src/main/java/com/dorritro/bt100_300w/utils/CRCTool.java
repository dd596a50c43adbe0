/*
 * Computes a 16-bit CRC over a whole byte array, one bit at a time.
 */
package com.dorritro.bt100_300w.utils;

public class CRCTool {

    // CRC-16 with polynomial 0x1021 and initial value 0xFFFF, MSB first
    public static short calculate(byte[] bytes) {
        short crc = (short) 0xFFFF;
        for (int j = 0; j < bytes.length; j++) {
            for (int i = 0; i < 8; i++) {
                // The old top CRC bit XOR the current data bit (bit 7 first) decides whether the
                // polynomial is folded in after the shift.
                boolean bit = ((crc >> 15 & 1) == 1);
                boolean dataBit = ((bytes[j] >> 7 - i & 1) == 1);
                crc <<= 1;
                if (bit ^ dataBit) {
                    crc ^= 0x1021;
                }
            }
        }
        return crc;
    }

}
