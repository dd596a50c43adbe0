/*
 * Holds one vehicle's descriptive text fields together with the batteries that fit it. All fields
 * stay null until their setters run.
 */
package com.dorritro.bt100_300w.main.bean;

import java.util.List;

/**
 * A vehicle of the battery library with its batteries (carListGroupBy).
 */
public class CarListGroupByBean {
    private String carCategoryName;
    private String carBrandName;
    private String carModelName;
    private String carAreaName;
    private String carEngineName;
    /**
     * The year is text like the other fields, so comparing or sorting it numerically needs parsing
     * first.
     */
    private String carYear;
    private List<CarListBean> carList;

    public String getCarCategoryName() {
        return carCategoryName;
    }

    public void setCarCategoryName(String carCategoryName) {
        this.carCategoryName = carCategoryName;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public String getCarAreaName() {
        return carAreaName;
    }

    public void setCarAreaName(String carAreaName) {
        this.carAreaName = carAreaName;
    }

    public String getCarEngineName() {
        return carEngineName;
    }

    public void setCarEngineName(String carEngineName) {
        this.carEngineName = carEngineName;
    }

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public List<CarListBean> getCarList() {
        return carList;
    }

    public void setCarList(List<CarListBean> carList) {
        // The list is kept as passed, not copied, and stays null until set, so callers check it
        // before iterating.
        this.carList = carList;
    }
}
