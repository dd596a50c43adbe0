/*
 * Pairs a model's numeric id with its display name; the id is 0 and the name null until set.
 */
package com.dorritro.bt100_300w.main.bean;

/**
 * A model of the battery library (findCarModel).
 */
public class FindCarModelBean {
    private int carModelDetailId;
    private String carModelName;

    public int getCarModelDetailId() {
        return carModelDetailId;
    }

    public void setCarModelDetailId(int carModelDetailId) {
        this.carModelDetailId = carModelDetailId;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }
}
