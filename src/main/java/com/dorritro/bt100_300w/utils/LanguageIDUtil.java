/*
 * Maps the language tag saved in SDK preferences under Config.KEY_LANGUAGE to a numeric language
 * ID, reading the preferences through the current top activity.
 */
package com.dorritro.bt100_300w.utils;

import com.blankj.utilcode.util.ActivityUtils;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.utils.SPUtils;
import com.dorritro.lms.sdk.utils.StringUtils;

public class LanguageIDUtil {
    public static int getLanguageID() {
        String currentLanguage = (String) SPUtils.getInstance(ActivityUtils.getTopActivity()).get(Config.KEY_LANGUAGE);
        if (StringUtils.isEmpty(currentLanguage)) {
            // No saved language falls back to 7, the same ID as en.
            return 7;
        }
        switch (currentLanguage) {
            case "zh-CN":
                return 1;
            case "en":
                return 7;
            case "de":
                return 3;
            case "fr":
                return 4;
            case "ja":
                return 5;
            case "es":
                return 10;
            case "it":
                return 14;
            case "pt":
                return 19;
            case "ru":
                return 20;
            default:
                // Any other tag, including a region variant such as zh-TW, gives 0 rather than the
                // English fallback.
                return 0;
        }
    }
}
