/*
 * Builds outgoing command frames. Each builder takes a two-byte command code, may append arguments
 * through ByteUtil.byteMerger, and hands the payload to assembleCmd. assembleCmd adds a fixed
 * header, a length byte with its complement and a trailing XOR checksum. isVerifyCS is the
 * matching XOR check for a byte run and its checksum. REBOOT also sets a shared flag on
 * BluetoothManager, so merely building that frame changes shared state.
 */
package com.dorritro.bt100_300w.utils;

import com.dorritro.ble.BluetoothManager;
import com.dorritro.framework.ByteUtil;

public class CmdUtil {
    public static final byte[] GET_CLIP_STATE = {(byte) 0xFE, (byte) 0x02};
    public static final byte[] GET_BATTERY_V = {(byte) 0xFE, (byte) 0x03};
    public static final byte[] BATTERY_PARAMS = {(byte) 0xEE, (byte) 0x01};
    public static final byte[] BATTERY_TEST = {(byte) 0xDE, (byte) 0x02};
    public static final byte[] REBOOT = {(byte) 0xDF, (byte) 0x01};
    public static final byte[] RIPPLE_TEST = {(byte) 0xDE, (byte) 0x05};
    public static final byte[] CHARGE_NOLOAD_TEST = {(byte) 0xDE, (byte) 0x07};
    public static final byte[] CHARGE_LOAD_TEST = {(byte) 0xDE, (byte) 0x06};
    public static final byte[] GET_VERSION = {(byte) 0xBF, (byte) 0x15};
    public static final byte[] GET_RANDOM = {(byte) 0xFF, (byte) 0x03};
    public static final byte[] GET_SN = {(byte) 0xFF, (byte) 0x02};
    public static final byte[] SET_UPDATE={(byte)0xCF,(byte)0x01};
    public static final byte[] UPGRADE_PACKAGE={(byte)0xCF,(byte)0x02};
    public static final byte[] UPGRADE_COMPLETE={(byte)0xCF,(byte)0x03};

    public static final byte[] TEST_DATA = {(byte) 0xDE, (byte) 0x09};
    public static final byte[] BATTERY_TEST_RESULT = {(byte) 0xDE, (byte) 0x12};
    public static final byte[] CHARGING_TEST_RESULT = {(byte) 0xDE, (byte) 0x13};

    public static final byte[] CRANKING_TEST_RESULT = {(byte) 0xDE, (byte) 0x11};
    public static final byte[] CRANKING_TEST_START = {(byte) 0xDE, (byte) 0x10};

    public static final byte[] SYSTEM_TEST_START = {(byte) 0xDE, (byte) 0x14};
    public static final byte[] SYSTEM_TEST_RESULT = {(byte) 0xDE, (byte) 0x15};

    public static final byte[] SET_REMOVAL_THE_HOST = {(byte) 0xDE, (byte) 0x16};

    public static byte[] CLIP() {
        return assembleCmd(GET_CLIP_STATE);
    }

    public static byte[] BATTERY_V(int voltage) {
        return assembleCmd(ByteUtil.byteMerger(GET_BATTERY_V, voltage));
    }
    public static byte[] SET_REMOVAL_THE_HOST() {
        return assembleCmd(SET_REMOVAL_THE_HOST);
    }
    public static byte[] SET_BATTERY_PARAMS(int batteryType, int standard, int capacityValue) {
        return assembleCmd(ByteUtil.byteMerger(BATTERY_PARAMS, batteryType, standard, capacityValue));
    }

    public static byte[] BATTERY_TEST() {
        return assembleCmd(BATTERY_TEST);
    }

    public static byte[] RIPPLE_TEST() {
        return assembleCmd(RIPPLE_TEST);
    }

    public static byte[] BATTERY_NOLOAD() {
        return assembleCmd(CHARGE_NOLOAD_TEST);
    }

    public static byte[] BATTERY_LOAD() {
        return assembleCmd(CHARGE_LOAD_TEST);
    }

    public static byte[] VERSION() {
        return assembleCmd(GET_VERSION);
    }

    public static byte[] RANDOM() {
        return assembleCmd(GET_RANDOM);
    }

    public static byte[] SN() {
        return assembleCmd(GET_SN);
    }
    /**
     * The three upgrade builders put the caller's byte array directly after their command code.
     */
    public static byte[] SET_UPDATE(byte[] bytes){
        return assembleCmd(ByteUtil.byteMerger(new byte[][]{SET_UPDATE, bytes}));
    }
    public static byte[] UPGRADE_COMPLETE(byte[] bytes){
        return assembleCmd(ByteUtil.byteMerger(new byte[][]{UPGRADE_COMPLETE, bytes}));
    }
    public static byte[] UPGRADE_PACKAGE(byte[] bytes){
        return assembleCmd(ByteUtil.byteMerger(new byte[][]{UPGRADE_PACKAGE, bytes}));
    }
    public static byte[] GET_TEST_DATA() {

        return assembleCmd(ByteUtil.byteMerger(new byte[][]{TEST_DATA}));
    }

    public static byte[] SEND_BATTERY_TEST_RESULT(int status) {
        return assembleCmd(ByteUtil.byteMerger(BATTERY_TEST_RESULT, status));
    }

    public static byte[] SEND_CHARGING_TEST_RESULT(int status) {
        return assembleCmd(ByteUtil.byteMerger(CHARGING_TEST_RESULT, status));
    }

    public static byte[] SEND_CRANKING_TEST_RESULT(byte[] status, byte[] crankingVol, byte[] crankingTime) {
        return assembleCmd(ByteUtil.byteMerger(new byte[][]{CRANKING_TEST_RESULT, status, crankingVol, crankingTime}));
    }

    public static byte[] SEND_CRANKING_TEST_START() {
        return assembleCmd(CRANKING_TEST_START);
    }

    public static byte[] SEND_SYSTEM_TEST_START() {
        return assembleCmd(SYSTEM_TEST_START);
    }

    /**
     * This overload takes the three statuses as ints; the one below takes them already packed as
     * bytes.
     */
    public static byte[] SEND_SYSTEM_TEST_RESULT(int systemStatus, int generatorStatus, int engineStatus) {
        return assembleCmd(ByteUtil.byteMerger(SYSTEM_TEST_RESULT, systemStatus, generatorStatus, engineStatus));
    }

    public static byte[] SEND_SYSTEM_TEST_RESULT(byte[] statuses) {
        return assembleCmd(ByteUtil.byteMerger(new byte[][]{SYSTEM_TEST_RESULT, statuses}));
    }

    public static byte[] REBOOT() {
        // Set before the frame is built, so each call sets BluetoothManager.iSReset to true, even
        // if the returned frame is never sent.
        BluetoothManager.iSReset = true;
        return assembleCmd(REBOOT);
    }


    //构建发送指令
    public static byte[] assembleCmd(byte[] data) {
        // The frame is seven bytes longer than the payload: 0x55 0xAA, two length bytes, a channel
        // byte, the length complement, the payload and one checksum byte. For GET_CLIP_STATE the
        // 2-byte payload gives a 9-byte frame: 55 AA 00 07 FF F8 FE 02 FC.
        byte[] buf = new byte[data.length + 7];
        buf[0] = (byte) 0x55;
        buf[1] = (byte) 0xAA;
        buf[2] = (byte) 0x00;//去除包头后的数据长度
        // The length counts everything after 0x55 0xAA. Because buf[2] stays 0 and the value is
        // cast to a byte, a frame longer than 257 bytes keeps only the low eight bits of its
        // length.
        buf[3] = (byte) (buf.length-2);//去除包头后的数据长度
        buf[buf.length - 1] = 0;
        buf[4] = (byte) 0xFF;//传输通道
        // buf[5] is the bitwise complement of the length, e.g. 0x07 gives 0xF8.
        buf[5] = (byte) ~buf[3];//取反
        System.arraycopy(data, 0, buf, 6, data.length);

        // 最后一字节为从第2字节起的异或校验
        for (int i = 2; i < (buf.length - 1); i++) {
            // Bytes 2 to 5 cancel out, since 0x00 ^ L ^ 0xFF ^ ~L is 0, so the checksum equals the
            // XOR of the payload alone; for FE 02 that is 0xFC.
            buf[buf.length - 1] ^= buf[i];
        }
        return buf;
    }

    private static byte getXorCS(byte[] data) {
        byte xor = data[0];
        for (int i = 1; i < data.length; i++) {
            xor ^= data[i];
        }
        return xor;
    }

    /**
     * XORs the checksum into every byte of data and accepts only a zero result, meaning the bytes
     * XOR to exactly cs; for data FE 02 and cs 0xFC this returns true. Empty data passes only when
     * cs is 0.
     */
    public static boolean isVerifyCS(byte[] data, byte cs) {
        boolean ret = true;
        byte xor = cs;
        for (int i = 0; i < data.length; i++) {
            xor ^= data[i];
        }
        ret = (xor == 0);
        return ret;
    }

}
