/*
 * Looks up each byte's two nibbles in one digit table, so every byte gives exactly two characters.
 */
package com.dorritro.framework;

/**
 * Upper-case hex text of bytes, without separators.
 */
public class HexUtil {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String byteToHex(byte b) {
        // Masking after the shift drops sign extension, so byte -1 gives "FF".
        return new String(new char[]{DIGITS[(b >> 4) & 0x0F], DIGITS[b & 0x0F]});
    }

    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
        }
        return builder.toString();
    }
}
