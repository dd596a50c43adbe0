/*
 * Holds the BCI group number of a vehicle's battery as text, null until set.
 */
package com.dorritro.bt100_300w.battery.library.bean;

/**
 * A BCI battery group of a vehicle.
 */
public class CarBci {
    private String bciNo;

    public String getBciNo() {
        return bciNo;
    }

    public void setBciNo(String bciNo) {
        this.bciNo = bciNo;
    }
}
