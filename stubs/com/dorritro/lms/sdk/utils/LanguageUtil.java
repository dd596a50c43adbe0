package com.dorritro.lms.sdk.utils;

import java.util.Locale;

/**
 * Stand-in for the maker's account SDK (not served).
 */
public class LanguageUtil {
    /** The system's language code, e.g. "en". */
    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
