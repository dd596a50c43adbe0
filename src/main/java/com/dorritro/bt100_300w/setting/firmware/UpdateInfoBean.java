/*
 * Holds one offered firmware release as three texts fixed at construction; they are only read back
 * through the getters, so a different offer needs a new instance.
 */
package com.dorritro.bt100_300w.setting.firmware;

/**
 * A firmware version the server offers: its package name, its release notes and its version.
 */
public class UpdateInfoBean {
    private final String name;
    private final String info;
    private final String versionName;

    public UpdateInfoBean(String name, String info, String versionName) {
        this.name = name;
        this.info = info;
        this.versionName = versionName;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getVersionName() {
        return versionName;
    }
}
