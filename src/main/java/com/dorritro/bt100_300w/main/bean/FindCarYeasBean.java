/*
 * Holds one model year as text, not as a number; null until set.
 */
package com.dorritro.bt100_300w.main.bean;

/**
 * A model year of the battery library (findCarYeas).
 */
public class FindCarYeasBean {
    private String carYear;

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }
}
