/*
 * Holds the address of one battery picture as text; null until set.
 */
package com.dorritro.bt100_300w.main.bean;

/**
 * A picture of a battery (batteryInfo).
 */
public class FileDataBean {
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
