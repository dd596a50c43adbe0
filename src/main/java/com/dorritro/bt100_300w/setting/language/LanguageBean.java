/*
 * Plain mutable holder that pairs a language's display name with its abbreviation code and a
 * checked flag, with one getter and setter per field and no checks on values.
 */
package com.dorritro.bt100_300w.setting.language;

public class LanguageBean {
    private String language;
    private String languageAbbreviations;
    /**
     * Read by isCheck() and written by setCheck(); it is false until set.
     */
    private boolean isCheck;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguageAbbreviations() {
        return languageAbbreviations;
    }

    public void setLanguageAbbreviations(String languageAbbreviations) {
        this.languageAbbreviations = languageAbbreviations;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
