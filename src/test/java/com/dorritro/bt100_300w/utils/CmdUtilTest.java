package com.dorritro.bt100_300w.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorritro.ble.BluetoothManager;
import com.dorritro.framework.ByteUtil;
import com.dorritro.framework.HexUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CmdUtilTest {

    @Test
    public void framesCarryHeaderLengthComplementAndXor() {
        assertEquals("55AA0007FFF8FE02FC", HexUtil.bytesToHexString(CmdUtil.CLIP()));
        byte[] params = CmdUtil.SET_BATTERY_PARAMS(1, 2, 600);
        // EE01 + type (1) + standard (1) + capacity (2, big-endian)
        assertEquals("55AA000BFFF4EE0101020258", HexUtil.bytesToHexString(params).substring(0, 24));
        assertEquals(13, params.length);
        byte xor = 0;
        for (int i = 2; i < params.length - 1; i++) {
            xor ^= params[i];
        }
        assertEquals(xor, params[params.length - 1]);
        assertTrue(CmdUtil.isVerifyCS(new byte[]{1, 2, 4}, (byte) 7));
        assertEquals("FE03", ByteUtil.getCmdType(CmdUtil.BATTERY_V(0xFF)));
        assertEquals((byte) 0xFF, CmdUtil.BATTERY_V(0xFF)[8]);
    }

    @Test
    public void rebootFrameMarksTheNextDropAsReset() {
        BluetoothManager.iSReset = false;
        assertEquals("DF01", ByteUtil.getCmdType(CmdUtil.REBOOT()));
        assertTrue(BluetoothManager.iSReset);
    }

    @Test
    public void numbersRoundTripBigEndian() {
        byte[] volts = ByteUtil.short2byte((short) 1262);
        assertEquals(12.62f, ByteUtil.byteToFloat(volts[0], volts[1]) / 100f, 0.001f);
        byte[] time = ByteUtil.LongToBytes(70000L);
        assertEquals(70000f, ByteUtil.byteToFloat(time[0], time[1], time[2], time[3]), 0f);
        byte[] big = ByteUtil.intToByteArray2(0xF0000001);
        assertEquals(4026531841f, ByteUtil.byteToFloat(big[0], big[1], big[2], big[3]), 1f);
        assertEquals(65535f, ByteUtil.byteToFloat((byte) 0xFF, (byte) 0xFF), 0f);
        assertArrayEquals(new byte[]{1, 2, 3}, ByteUtil.byteMerger(new byte[]{1}, new byte[]{2, 3}));
        assertEquals("0A", HexUtil.byteToHex((byte) 10));
    }
}
