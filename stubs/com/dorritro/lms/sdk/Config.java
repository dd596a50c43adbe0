package com.dorritro.lms.sdk;

/**
 * Stand-in for the maker's account SDK (not served): its settings and preference keys.
 */
public class Config {
    /** Requests that need the login first check that a user is signed in. */
    public static final boolean AUTO_LOGIN = true;
    public static final String KEY_LANGUAGE = "LANGUAGE";
    public static final String KEY_PRODUCT_TYPE = "PRODUCT_TYPE";
    public static final String KEY_TOKEN = "LMS_TOKEN";
    public static final String KEY_USER = "LMS_USER";
    public static final int SCREEN_PORTRAIT = 1;
}
