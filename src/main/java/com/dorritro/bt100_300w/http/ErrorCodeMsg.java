/*
 * Looks up a localized string resource by key using the application context.
 */
package com.dorritro.bt100_300w.http;

import com.dorritro.bt100_300w.MainApp;
import com.dorritro.lms.sdk.utils.StringUtils;

public class ErrorCodeMsg {
    public static String getMsg(String key){
        return StringUtils.getResString(MainApp.getContext(),key);
    }
}
