package standin;

import com.dorritro.lms.sdk.utils.MD5Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the replacement server: builds the firmware packages it hands out and the pictures it
 * serves. A package is a zip holding one .bin: bytes 5-12 the version text (8 characters, padded
 * with '0'), 13-22 the SKU, 23-26 zero, 27-42 the payload's 16-character MD5 text, the payload from
 * byte 45.
 */
final class Firmware {
    /** 1 KiB: a whole number of the app's 128-byte upgrade packages. */
    static final int PAYLOAD_LENGTH = 1024;

    /**
     * A package whose header carries the version text and whose payload opens with the 4-byte
     * version text the tester reports (BF15) once it runs it.
     */
    static byte[] zip(String version, String reported, String sku, boolean damaged) {
        byte[] payload = new byte[PAYLOAD_LENGTH];
        for (int i = 0; i < payload.length; i++) payload[i] = (byte) (i * 31 + version.hashCode());
        // the payload opens with the version text, which the tester reports after the upgrade
        System.arraycopy(reported.getBytes(StandardCharsets.US_ASCII), 0, payload, 0, 4);
        byte[] bin = new byte[45 + payload.length];
        System.arraycopy("DRTFW".getBytes(StandardCharsets.US_ASCII), 0, bin, 0, 5);
        StringBuilder text = new StringBuilder(version);
        while (text.length() < 8) text.append('0');
        System.arraycopy(text.toString().getBytes(StandardCharsets.US_ASCII), 0, bin, 5, 8);
        System.arraycopy(sku.getBytes(StandardCharsets.US_ASCII), 0, bin, 13, 10);
        System.arraycopy(MD5Util.printHexBinary(payload).getBytes(StandardCharsets.US_ASCII), 0, bin, 27, 16);
        System.arraycopy(payload, 0, bin, 45, payload.length);
        if (damaged) {
            bin[bin.length - 1] ^= 0x5A;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("BT100W_V" + version + ".bin"));
            zip.write(bin);
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A small PNG of one solid colour taken from the seed. */
    static byte[] png(int seed) {
        int size = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(0x40 + (seed & 0x7F));
                raw.write(0x60 + ((seed >> 8) & 0x7F));
                raw.write(0x80 + ((seed >> 16) & 0x7F));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream out = new java.util.zip.DeflaterOutputStream(deflated)) {
            out.write(raw.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        chunk(png, "IDAT", deflated.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
