package com.dorritro.ble;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the maker's BLE library (not served): a device found by a scan or named by its
 * address.
 */
public class Device {
    private final String address;
    private final String name;

    public Device(BluetoothDevice device) {
        this(device.getAddress(), TesterStandIn.ADDRESS.equals(device.getAddress()) ? TesterStandIn.NAME : device.getName());
    }

    Device(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }
}
