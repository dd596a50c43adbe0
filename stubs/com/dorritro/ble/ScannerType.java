package com.dorritro.ble;

/**
 * Stand-in for the maker's BLE library (not served): which scanner finds devices.
 */
public enum ScannerType {
    LE, CLASSIC
}
