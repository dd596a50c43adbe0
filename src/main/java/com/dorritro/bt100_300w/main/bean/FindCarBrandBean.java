/*
 * Pairs a make's numeric id with its display name; the id is 0 and the name null until set.
 */
package com.dorritro.bt100_300w.main.bean;

/**
 * A make of the battery library (findCarBrand).
 */
public class FindCarBrandBean {
    private int carBrandDetailId;
    private String carBrandName;

    public int getCarBrandDetailId() {
        return carBrandDetailId;
    }

    public void setCarBrandDetailId(int carBrandDetailId) {
        this.carBrandDetailId = carBrandDetailId;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }
}
