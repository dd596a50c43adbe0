/*
 * Turns a raw tester frame into voltages, using ByteUtil's two-byte unsigned decoder for each
 * sample.
 */
package com.dorritro.bt100_300w.utils;

import com.dorritro.framework.ByteUtil;

public class BT100WCoreCheckCmd {
    /**
     * Decodes a cranking stream frame (FE03 to BATTERY_V(0xFF)): byte 9 is the sample count, then
     * each sample is a big-endian voltage x100 from byte 10.
     */
    public float[] checkReadMoreVol(byte[] frame) {
        int count = frame[9] & 0xFF;
        // The count is capped by the pairs the frame holds: a 21-byte frame claiming 8 samples
        // gives (21 - 11) / 2 = 5.
        count = Math.min(count, (frame.length - 11) / 2);
        float[] vols = new float[Math.max(0, count)];
        for (int i = 0; i < vols.length; i++) {
            vols[i] = ByteUtil.byteToFloat(frame[10 + 2 * i], frame[11 + 2 * i]) / 100f;
        }
        return vols;
    }
}
