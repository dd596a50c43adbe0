/*
 * Pairs a vehicle type's numeric id with its display name; the id is 0 and the name null until
 * set.
 */
package com.dorritro.bt100_300w.main.bean;

/**
 * A vehicle type of the battery library (findCarType).
 */
public class FindCarTypeBean {
    private int carCategoryDetailId;
    private String carCategoryName;

    public int getCarCategoryDetailId() {
        return carCategoryDetailId;
    }

    public void setCarCategoryDetailId(int carCategoryDetailId) {
        this.carCategoryDetailId = carCategoryDetailId;
    }

    public String getCarCategoryName() {
        return carCategoryName;
    }

    public void setCarCategoryName(String carCategoryName) {
        this.carCategoryName = carCategoryName;
    }
}
