/*
 * Holds the details of one battery group as plain fields with getters and setters. Nothing is
 * parsed or checked, so sizes and volts stay strings, and every field is null until its setter
 * runs.
 */
package com.dorritro.bt100_300w.battery.library.bean;

import com.dorritro.bt100_300w.main.bean.FileDataBean;

import java.util.List;

/**
 * The details of one battery group (batteryInfo): sizes in the given unit, volts and pictures.
 */
public class BatteryLibraryInfo {
    private String bciGroupNo;
    /**
     * Height, length and width are text in the unit that unit names, so callers parse them before
     * doing any arithmetic.
     */
    private String height;
    private String length;
    private String width;
    private String unit;
    private String batteryUnit;
    private String volt;
    private List<FileDataBean> fileData;

    public String getBciGroupNo() {
        return bciGroupNo;
    }

    public void setBciGroupNo(String bciGroupNo) {
        this.bciGroupNo = bciGroupNo;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getBatteryUnit() {
        return batteryUnit;
    }

    public void setBatteryUnit(String batteryUnit) {
        this.batteryUnit = batteryUnit;
    }

    public String getVolt() {
        return volt;
    }

    public void setVolt(String volt) {
        this.volt = volt;
    }

    public List<FileDataBean> getFileData() {
        return fileData;
    }

    /**
     * The list is kept as passed, not copied, so later changes to it show through getFileData.
     */
    public void setFileData(List<FileDataBean> fileData) {
        this.fileData = fileData;
    }
}
