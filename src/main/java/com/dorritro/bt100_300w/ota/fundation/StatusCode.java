/*
 * Names each upgrade outcome with a numeric code and an English text. Device posts NO_FIRMWARE
 * instead of STARTED, or STARTED followed by SUCCESS, PACKET_REJECTED or VERIFY_FAILED.
 */
package com.dorritro.bt100_300w.ota.fundation;

/**
 * How an OTA upgrade stands; codes from 0x10 up are failures.
 */
public enum StatusCode {
    SUCCESS(0x00, "upgrade finished"),
    STARTED(0x01, "upgrade started"),
    NOT_CONNECTED(0x10, "device not connected"),
    NO_FIRMWARE(0x11, "no firmware data"),
    PACKET_REJECTED(0x12, "a packet was refused by the device"),
    VERIFY_FAILED(0x13, "the device could not verify the firmware");

    private final int code;
    private final String desc;

    StatusCode(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
