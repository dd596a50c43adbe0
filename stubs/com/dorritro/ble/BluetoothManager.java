package com.dorritro.ble;

/**
 * Stand-in for the maker's BLE library (not served): the link to the BT100W tester.
 */
public class BluetoothManager {
    /**
     * Set when the reboot frame is built: the next link drop is a reset, followed by a reconnect.
     */
    public static boolean iSReset = false;
}
