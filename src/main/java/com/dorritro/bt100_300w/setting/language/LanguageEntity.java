/*
 * Describes one language choice whose code, locale and name are fixed at construction; checked is
 * the only mutable field, so setSelected can move a selection among existing entries without
 * rebuilding them.
 */
package com.dorritro.bt100_300w.setting.language;

import java.util.Locale;

/**
 * A language the app offers: its code, its locale, its own name, and whether it is chosen.
 */
public class LanguageEntity {
    private final String code;
    private final Locale locale;
    private final String name;
    private boolean checked;

    public LanguageEntity(String code, Locale locale, String name, boolean checked) {
        this.code = code;
        this.locale = locale;
        this.name = name;
        this.checked = checked;
    }

    public String getCode() {
        return code;
    }

    public void setSelected(boolean checked) {
        this.checked = checked;
    }
}
