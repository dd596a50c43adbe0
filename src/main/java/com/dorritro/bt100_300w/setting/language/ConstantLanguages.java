/*
 * String codes for the app's languages, kept as constants: most are bare language codes, and the
 * two Chinese ones add a region after a hyphen.
 */
package com.dorritro.bt100_300w.setting.language;

public class ConstantLanguages {
    public static final String ENGLISH = "en";
    public static final String GERMAN = "de";
    public static final String ZH_HK = "zh-HK";
    public static final String ZH_CN = "zh-CN";
    public static final String JA = "ja";
    public static final String FR = "fr";
    public static final String IT = "it";
    public static final String RU = "ru";
    public static final String PT = "pt";
    public static final String ES = "es";
}
