/*
 * Pairs a result row's title text with its value text; both are null until set.
 */
package com.dorritro.bt100_300w.common;

/**
 * One row of a result screen: its title and its value.
 */
public class TestResultBean {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
