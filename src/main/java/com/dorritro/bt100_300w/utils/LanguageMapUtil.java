/*
 * Picks the dicValue of the first JSON entry whose dicLabel, up to its first underscore, equals
 * the device locale's upper-case country code.
 */
package com.dorritro.bt100_300w.utils;

import com.alibaba.fastjson.JSONArray;
import com.dorritro.commons.util.LLog;

import java.util.Locale;

public class LanguageMapUtil {

    // 获取当前语言
    public static int getCurrentLanguage(JSONArray array) {
        String lang = Locale.getDefault().getCountry().toUpperCase();
        LLog.w("bcf", "lang1: " + lang);
        // US is rewritten to EN to match English; no match at all returns 7.
        if (lang.equals("US")) lang = "EN";

        for (int i = 0; i < array.size(); i++) {
            String dicLabel = array.getJSONObject(i).getString("dicLabel");
            if (lang.equals(dicLabel.split("_")[0])) {
                int dicValue = array.getJSONObject(i).getInteger("dicValue");
                LLog.w("bcf", dicLabel + " : " + dicValue);
                return dicValue;
            }
        }
        return 7;
    }
}
