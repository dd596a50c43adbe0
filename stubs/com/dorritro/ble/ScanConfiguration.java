package com.dorritro.ble;

import android.bluetooth.le.ScanSettings;

/**
 * Stand-in for the maker's BLE library (not served): how long and how a scan runs.
 */
public class ScanConfiguration {
    long scanPeriodMillis = 10000;
    boolean acceptSysConnectedDevice;
    boolean onlyAcceptBleDevice;
    ScanSettings scanSettings;

    public ScanConfiguration setScanSettings(ScanSettings scanSettings) {
        this.scanSettings = scanSettings;
        return this;
    }

    public ScanConfiguration setScanPeriodMillis(long scanPeriodMillis) {
        this.scanPeriodMillis = scanPeriodMillis;
        return this;
    }

    public ScanConfiguration setAcceptSysConnectedDevice(boolean accept) {
        this.acceptSysConnectedDevice = accept;
        return this;
    }

    public ScanConfiguration setOnlyAcceptBleDevice(boolean only) {
        this.onlyAcceptBleDevice = only;
        return this;
    }
}
