/*
 * Keeps an ordered table of selectable languages and uses the code saved under Config.KEY_LANGUAGE
 * both to localize contexts and to build the language picker list. getLanguageEntities turns the
 * table into display entries and marks the saved language, or the system language, as selected.
 * switchLanguage saves a new code, then restarts an activity in a cleared task. attachBaseContext
 * resolves the code through getLanguageLocale and, as in LanguageUtil, creates a configuration
 * context on API 25 and up or updates resources in place below that. Codes here are bare language
 * codes such as "zh", unlike the region-qualified Chinese codes LanguageUtil uses.
 */
package com.dorritro.bt100_300w.setting.language;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.utils.SPUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class LanguageUtils {
    private static final String TAG = "LanguageUtil";

    /**
     * Insertion order sets the order of entries in getLanguageEntities. Keys are bare language
     * codes. Most values carry no region, though FRANCE and JAPAN do. Lookups match keys exactly,
     * so a region-qualified code such as "zh-CN" is not found.
     */
    public static LinkedHashMap<String, Locale> supportLanguage = new LinkedHashMap<String, Locale>(10) {{
        put("en", Locale.ENGLISH);
        put("de", Locale.GERMAN);
        put("es", new Locale("es"));
        put("pt", new Locale("pt"));
        put("fr", Locale.FRANCE);
        put("it", Locale.ITALIAN);
        put("pl", new Locale("pl"));
        put("ru", new Locale("ru"));
        put("zh", Locale.CHINESE);
        put("ja", Locale.JAPAN);
    }};


    /**
     * Builds one entry per table key, in table order, each with a display name written in its own
     * language. A key added to supportLanguage without a matching branch here gets no entry. The
     * entry whose code equals the saved code, or the system language code when nothing is saved,
     * is then marked selected.
     */
    public static List<LanguageEntity> getLanguageEntities(Context context) {
        List<LanguageEntity> languageEntities = new ArrayList<>();
        for (String key : supportLanguage.keySet()) {
            if ("en".equals(key)) {
                languageEntities.add(new LanguageEntity(key, supportLanguage.get(key), "English", false));
            } else if ("de".equals(key)) {
                languageEntities.add(new LanguageEntity(key, supportLanguage.get(key), "Deutsch", false));
            } else if ("es".equals(key)) {
                languageEntities.add(new LanguageEntity(key, supportLanguage.get(key), "Español", false));
            } else if ("pt".equals(key)) {
                languageEntities.add(new LanguageEntity(key, supportLanguage.get(key), "Português", false));
            } else if ("fr".equals(key)) {
                languageEntities.add(new LanguageEntity(key, supportLanguage.get(key), "français", false));
            } else if ("it".equals(key)) {
                languageEntities.add(new LanguageEntity(key, supportLanguage.get(key), "Italiano", false));
            } else if ("pl".equals(key)) {
                languageEntities.add(new LanguageEntity(key, supportLanguage.get(key), "Polski", false));
            } else if ("ru".equals(key)) {
                languageEntities.add(new LanguageEntity(key, supportLanguage.get(key), "русский", false));
            } else if ("zh".equals(key)) {
                languageEntities.add(new LanguageEntity(key, supportLanguage.get(key), "简体中文", false));
            } else if ("ja".equals(key)) {
                languageEntities.add(new LanguageEntity(key, supportLanguage.get(key), "日本語", false));
            }
        }

        // A null or empty saved value falls back to the system language's bare code, for example
        // "de" on a German device, which matches a table key. The literal "null", which
        // LanguageUtil treats as unset, is not empty, and like "zh-CN" it matches no key, so no
        // entry is selected.
        String language = (String) SPUtils.getInstance(context).get(Config.KEY_LANGUAGE);
        if (TextUtils.isEmpty(language)) {
            language = getSystemLocal().getLanguage();
        }
        for (int i = 0; i < languageEntities.size(); i++) {
            if (language.equals(languageEntities.get(i).getCode())) {
                languageEntities.get(i).setSelected(true);
            } else {
                languageEntities.get(i).setSelected(false);
            }
        }

        return languageEntities;
    }

    /**
     * 初始化语言
     */
    public static Context attachBaseContext(Context context) {
        // Unlike LanguageUtil's form, the saved value is neither checked nor defaulted here, and
        // the preference is left unchanged. A missing or unknown code is handled by
        // getLanguageLocale's fallback.
        String language = (String) SPUtils.getInstance(context).get(Config.KEY_LANGUAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return createConfigurationContext(context, language);
        } else {
            return updateConfiguration(context, language);
        }
    }

    /**
     * Uses the passed code instead of the saved one, with the same API 25 split.
     */
    public static Context attachBaseContext(Context context,String language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return createConfigurationContext(context, language);
        } else {
            return updateConfiguration(context, language);
        }
    }


    /**
     * 获取目标语言的Locale
     */
    private static Locale getLanguageLocale(String language) {
        // Follows the same three steps as LanguageUtil.getLocaleByLanguage, except the fallback
        // takes the system locale from getSystemLocal. Example: "ko" on a device set to pt-BR
        // returns pt-BR itself, because its language matches the "pt" entry. On a Korean device
        // the same code returns Locale.ENGLISH.
        if (supportLanguage.containsKey(language)) {
            return supportLanguage.get(language);
        }
        Locale locale = getSystemLocal();
        for (String key : supportLanguage.keySet()) {
            if (TextUtils.equals(supportLanguage.get(key).getLanguage(), locale.getLanguage())) {
                return locale;
            }
        }
        return Locale.ENGLISH;
    }

    /**
     * 当前使用的语言
     */
    public static Locale getCurrentLocale(Context context) {
        // Repeats getLanguageLocale's lookup and fallback on the saved code, so the two must be
        // changed together to stay consistent.
        String language = (String) SPUtils.getInstance(context).get(Config.KEY_LANGUAGE);
        if (supportLanguage.containsKey(language)) {
            return supportLanguage.get(language);
        }
        Locale locale = getSystemLocal();
        for (String key : supportLanguage.keySet()) {
            if (TextUtils.equals(supportLanguage.get(key).getLanguage(), locale.getLanguage())) {
                return locale;
            }
        }
        return Locale.ENGLISH;
    }

    /**
     * 获取系统语言
     */
    public static Locale getSystemLocal() {
        // On API 24 and up, reads the first locale of the system Resources rather than the app's
        // own. Below that it uses the JVM default locale, which LanguageUtil.updateResources can
        // change through Locale.setDefault.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            return Locale.getDefault();
        }
    }

    /**
     * 更新语言
     */
    private static Context updateConfiguration(Context context, String language) {
        // Used below API 25. The chosen language is logged at error level.
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale targetLocal = getLanguageLocale(language);
        Log.e(TAG, "updateLocalApiLow==== " + targetLocal.getLanguage());
        // On API 24 the configuration's locale list is set, below 24 its locale. Either way the
        // resources are updated, and the input context is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(targetLocal));
        } else {
            configuration.locale = targetLocal;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    /**
     * 7.1及以上的系统
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private static Context createConfigurationContext(Context context, String language) {
        // Reached only on API 25 and up; the returned context is the one built from the changed
        // configuration.
        Configuration configuration = context.getResources().getConfiguration();
        Locale targetLocal = getLanguageLocale(language);
        Log.d(TAG, "current Language locale = " + targetLocal);
        configuration.setLocales(new LocaleList(targetLocal));
        return context.createConfigurationContext(configuration);
    }

    /**
     * 设置保存语言
     */
    public static void switchLanguage(String language, Activity activity, Class<?> cls) {
        // The code is saved before the restart so the new activity can read it. The two flags
        // together clear the current task and start cls as its new root, and finish() then ends
        // this activity.
        SPUtils.getInstance(activity).put(Config.KEY_LANGUAGE, language);
        Intent intent = new Intent(activity, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Names the activity class as a string, resolved in this app's package, and forwards the
     * optional bundle as extras. CLEAR_TOP is added to the same new-task and clear-task flags.
     */
    public static void switchLanguage(String language, Activity activity, String name,Bundle bundle) {
        SPUtils.getInstance(activity).put(Config.KEY_LANGUAGE, language);
        //重启该activity
        Intent intent = new Intent();
        if (bundle != null){
            intent.putExtras(bundle);
        }
        intent.setComponent(new ComponentName(activity, name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Same as the class-based form, except the optional bundle is copied into the intent's extras;
     * a null bundle adds nothing.
     */
    public static void switchLanguage(String language, Activity activity, Class<?> cls,Bundle bundle) {
        SPUtils.getInstance(activity).put(Config.KEY_LANGUAGE, language);
        Intent intent = new Intent(activity, cls);
        if (bundle != null){
            intent.putExtras(bundle);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Returns the input context in every case and only prints any exception. Below API 25, the
     * attachBaseContext call updates that same context's resources in place.
     */
    public static Context getNewLocalContext(Context context) {
        try {
            Context localizedContext = attachBaseContext(context);
            localizedContext.getResources().getConfiguration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context;
    }

    /**
     * Applies a code to the given context's resources in place on every API level. It creates no
     * new context and saves nothing. The code goes through getLanguageLocale's fallback, and below
     * API 24 the locale is set with setLocale.
     */
    public static void updateApplicationLocale(Context context, String language) {
        //应用用户选择语言
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale targetLocal = getLanguageLocale(language);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(targetLocal));
        } else {
            configuration.setLocale(targetLocal);
        }

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
