/*
 * Carries only a number, fixed at construction, that tells home why the link event was posted.
 */
package com.dorritro.bt100_300w.main;

/**
 * Posted on EventBus when the tester's link changes in a way home should show; the type tells how
 * (1: a test screen closed because the link dropped).
 */
public class BleConnectEvent {
    private final int type;

    public BleConnectEvent(int type) {
        this.type = type;
    }
}
