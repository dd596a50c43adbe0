/*
 * Holds one battery that fits a vehicle as five text fields with getters and setters. Nothing
 * converts them, so cca and amp_hour stay strings, and every field is null until set.
 */
package com.dorritro.bt100_300w.main.bean;

/**
 * A battery that fits a vehicle (carListGroupBy).
 */
public class CarListBean {
    private String bciNo;
    private String cca;
    private String amp_hour;
    private String notes;
    private String carPowerTypeName;

    public String getBciNo() {
        return bciNo;
    }

    public void setBciNo(String bciNo) {
        this.bciNo = bciNo;
    }

    public String getCca() {
        return cca;
    }

    public void setCca(String cca) {
        this.cca = cca;
    }

    public String getAmp_hour() {
        return amp_hour;
    }

    public void setAmp_hour(String amp_hour) {
        this.amp_hour = amp_hour;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getCarPowerTypeName() {
        return carPowerTypeName;
    }

    public void setCarPowerTypeName(String carPowerTypeName) {
        this.carPowerTypeName = carPowerTypeName;
    }
}
