/*
 * A fresh formatter on each call; Locale.US keeps the digits ASCII whatever the device language.
 */
package com.dorritro.framework;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /**
     * Now as yyyyMMddHHmmss, for file names.
     */
    public static String getTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
