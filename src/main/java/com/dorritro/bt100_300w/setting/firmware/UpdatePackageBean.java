/*
 * Carries one step code set once in the constructor; getAction reads it back and nothing can
 * change it afterwards.
 */
package com.dorritro.bt100_300w.setting.firmware;

/**
 * A step of a firmware upgrade: -1 failed, 302 done over OTA (the screens read other actions as
 * they are posted).
 */
public class UpdatePackageBean {
    private final int action;

    public UpdatePackageBean(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
