package com.dorritro.ble;

/**
 * Stand-in for the maker's BLE library (not served): the link states posted on EventBus.
 * TIMEOUT: a request got no reply in time; NEW_TIMEOUT: a final result request (DE11, DE12, DE13,
 * DE15) got none.
 */
public enum ConnectionState {
    DISCONNECTED, CONNECTING, CONNECTED, SERVICE_DISCOVERED, TIMEOUT, NEW_TIMEOUT, RELEASED
}
