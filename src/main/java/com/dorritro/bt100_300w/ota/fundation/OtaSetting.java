/*
 * Holds what one upgrade needs. The service and characteristic start at the defaults and can be
 * replaced; the firmware and the pause in ms have no default beyond null and 0. Device's startOta
 * reads the firmware and the pause, and a null or empty firmware ends the upgrade with
 * NO_FIRMWARE.
 */
package com.dorritro.bt100_300w.ota.fundation;

import java.util.UUID;

/**
 * What an OTA upgrade sends and where: the service and characteristic of the tester's OTA channel,
 * the firmware data, and the pause between packets in ms.
 */
public class OtaSetting {
    public static final UUID DEFAULT_SERVICE = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    public static final UUID DEFAULT_CHARACTERISTIC = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    private UUID serviceUUID = DEFAULT_SERVICE;
    private UUID characteristicUUID = DEFAULT_CHARACTERISTIC;
    /**
     * Stored as passed, not copied.
     */
    private byte[] firmwareData;
    /**
     * Milliseconds slept after each packet; it must not be negative, because Thread.sleep rejects
     * negative values.
     */
    private int readInterval;

    public UUID getServiceUUID() {
        return serviceUUID;
    }

    public void setServiceUUID(UUID serviceUUID) {
        this.serviceUUID = serviceUUID;
    }

    public UUID getCharacteristicUUID() {
        return characteristicUUID;
    }

    public void setCharacteristicUUID(UUID characteristicUUID) {
        this.characteristicUUID = characteristicUUID;
    }

    public byte[] getFirmwareData() {
        return firmwareData;
    }

    public void setFirmwareData(byte[] firmwareData) {
        this.firmwareData = firmwareData;
    }

    public int getReadInterval() {
        return readInterval;
    }

    public void setReadInterval(int readInterval) {
        this.readInterval = readInterval;
    }
}
