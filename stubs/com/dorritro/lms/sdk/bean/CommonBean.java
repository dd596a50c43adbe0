package com.dorritro.lms.sdk.bean;

/**
 * Stand-in for the maker's account SDK (not served): a server reply; data is the JSON text of the
 * reply's data.
 */
public class CommonBean {
    public int code;
    public String msg;
    public String data;
}
