/*
 * Holds preference key names and static, writable flags that other classes read and set to share
 * state such as auto-connect, firmware-update and clip-monitoring status.
 */
package com.dorritro.bt100_300w.utils;

public class Constants {

    public static final String FIRST_OPEN = "first_open";
    public static final String VERSION_CODE = "version_code";
    public static final String IS_CONNECT = "IS_CONNECT";
    public static final String DEVICE_MAC = "DEVICE_MAC";
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String DEVICE_SN = "DEVICE_SN";
    public static final String DEVICE_VERSION = "DEVICE_VERSION";
    public static final String DEVICE_REFUSEDP = "DEVICE_REFUSEDP";


    /**
     * Kept as a hex string, unlike the byte-array frames that CmdUtil builds; it is also not final
     * and can be reassigned.
     */
    public static String DISCONNECT_COMMAND = "55AA0007FFF8FF55AA";
    public static long resetTime = 0;
    // 是否自动连接
    public static boolean ISAUTOMATICCONNECTION = true;
    public static boolean isFirmwareUpdate = false;

    // 设备夹子状态监听
    public static boolean ISCLIPRESULTS = false;
    // 拔掉主机
    public static boolean ISREMOVALOFTHEHOST = false;
    public static boolean isSync = false;

}
