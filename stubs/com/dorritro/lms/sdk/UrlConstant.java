package com.dorritro.lms.sdk;

/**
 * Stand-in for the maker's account SDK (not served). The server's address comes from the system
 * property bt100w.base_url, and is the replacement server on this machine by default.
 */
public class UrlConstant {
    public static String BASE_URL = System.getProperty("bt100w.base_url", "http://127.0.0.1:18080/");
}
