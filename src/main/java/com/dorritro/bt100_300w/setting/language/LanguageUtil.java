/*
 * Turns language codes into Locale objects and applies them to an Android context's resources.
 * attachBaseContext reads the code saved under Config.KEY_LANGUAGE. When the saved text is "null",
 * it computes the system language code with getSystemLanguage and saves it. On API 25 and up it
 * then builds a new configuration context; below that it updates the given context's resources in
 * place. Both paths resolve the code through getLocaleByLanguage, which uses the mAllLanguages
 * table and otherwise falls back to the default locale or to English. changeAppLanguage skips the
 * table, parses the code as a tag and changes the app resources directly.
 */
package com.dorritro.bt100_300w.setting.language;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;

import com.dorritro.bt100_300w.R;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.utils.SPUtils;

import java.util.HashMap;
import java.util.Locale;

public class LanguageUtil {

    /**
     * Keyed by the ConstantLanguages codes, but ZH_HK has no entry, so "zh-HK" counts as
     * unsupported and takes getLocaleByLanguage's fallback. The double-brace initializer creates
     * an anonymous HashMap subclass, and the order in which its keys are iterated is not defined.
     */
    private static HashMap<String, Locale> mAllLanguages = new HashMap<String, Locale>(10) {{
        put(ConstantLanguages.ZH_CN, Locale.SIMPLIFIED_CHINESE);
        put(ConstantLanguages.ENGLISH, Locale.US);
        put(ConstantLanguages.GERMAN, Locale.GERMANY);
        put(ConstantLanguages.JA, Locale.JAPAN);
        put(ConstantLanguages.FR, Locale.FRANCE);
        put(ConstantLanguages.IT, Locale.ITALY);
        put(ConstantLanguages.RU, new Locale("ru", "RU"));
        put(ConstantLanguages.PT, new Locale("pt", "PT"));
        put(ConstantLanguages.ES, new Locale("es", "ES"));
    }};

    /**
     * A null or empty code changes nothing. Otherwise the code is read as a language tag, region
     * included ("zh-CN"), and the app's Resources are changed in place instead of returning a new
     * context.
     */
    public static void changeAppLanguage(Context context, String languageCode) {
        if (TextUtils.isEmpty(languageCode)) {
            return;
        }

        //根据语言类型创建指定语言的Locale
        Locale locale = Locale.forLanguageTag(languageCode);

        //获取App的Resources对象，用于获取设备上的显示信息配置及App上的资源引用信息
        Resources resources = context.getResources();

        //获取当前的显示信息，该对象会在切换语言时被修改属性值
        DisplayMetrics metrics = resources.getDisplayMetrics();

        //获取当前App的配置信息
        Configuration configuration = resources.getConfiguration();
        // The deprecated public field is set directly. The updateConfiguration call below pushes
        // the changed configuration, with the current display metrics, into the Resources.
        configuration.locale = locale;

        //更新配置信息
        resources.updateConfiguration(configuration, metrics);
    }


    /**
     * An exact, case-sensitive key match: "zh-CN" is supported, while "zh" or "zh-cn" is not.
     */
    private static boolean isSupportLanguage(String langCode) {
        return mAllLanguages.containsKey(langCode);
    }

    /**
     * Resolves a code in three steps. A supported code returns its mapped Locale. Otherwise the
     * JVM default locale is returned whole if its language matches the language of any mapped
     * locale. Failing both, it returns Locale.ENGLISH, which has no region, unlike the mapped
     * Locale.US. For example, "xx" on a device whose default is fr-CA returns fr-CA rather than
     * Locale.FRANCE, and on ko-KR it returns Locale.ENGLISH. A null code also takes the fallback
     * path, because a HashMap lookup of null finds nothing here.
     */
    public static Locale getLocaleByLanguage(String langCode) {
        if (isSupportLanguage(langCode)) {
            return mAllLanguages.get(langCode);
        }

        Locale locale = Locale.getDefault();
        for (String key : mAllLanguages.keySet()) {
            if (TextUtils.equals(mAllLanguages.get(key).getLanguage(), locale.getLanguage())) {
                return locale;
            }
        }
        return Locale.ENGLISH;
    }

    /**
     * Compares only the language part of the device language, so regions collapse: zh-TW and zh-CN
     * both give ZH_CN, and pt-BR gives PT. Any language outside the chain, or a null one, gives
     * ENGLISH.
     */
    public static String getSystemLanguage() {
        String language = com.blankj.utilcode.util.LanguageUtils.getSystemLanguage().getLanguage();
        if (TextUtils.equals(Locale.SIMPLIFIED_CHINESE.getLanguage(), language)) {
            return ConstantLanguages.ZH_CN;
        } else if (TextUtils.equals(Locale.GERMAN.getLanguage(), language)) {
            return ConstantLanguages.GERMAN;
        } else if (TextUtils.equals(Locale.JAPAN.getLanguage(), language)) {
            return ConstantLanguages.JA;
        } else if (TextUtils.equals(Locale.FRANCE.getLanguage(), language)) {
            return ConstantLanguages.FR;
        } else if (TextUtils.equals(Locale.ITALY.getLanguage(), language)) {
            return ConstantLanguages.IT;
        } else if (TextUtils.equals(new Locale("ru", "RU").getLanguage(), language)) {
            return ConstantLanguages.RU;
        } else if (TextUtils.equals(new Locale("pt", "PT").getLanguage(), language)) {
            return ConstantLanguages.PT;
        } else if (TextUtils.equals(new Locale("es", "ES").getLanguage(), language)) {
            return ConstantLanguages.ES;
        } else {
            return ConstantLanguages.ENGLISH;
        }
    }

    /**
     * The stored value is cast to String and must be non-null, because equals is called on it. The
     * literal text "null" is the marker for "not set": when it is found, the system language code
     * is computed and saved so later calls find it. N_MR1 is API 25, so API 25 and up get a new
     * configuration context, while lower levels update the given context's resources and return
     * that same context.
     */
    public static Context attachBaseContext(Context context) {
        String language = (String) SPUtils.getInstance(context).get(Config.KEY_LANGUAGE);
        if (language.equals("null")) {
            language = getSystemLanguage();
            SPUtils.getInstance(context).put(Config.KEY_LANGUAGE, language);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return createConfigurationContext(context, language);
        } else {
            return updateConfiguration(context, language);
        }
    }

    /**
     * Uses the same API split as the one-argument form, but takes the given code as it is, with no
     * read or write of the saved preference. An unknown or null code resolves through
     * getLocaleByLanguage's fallback.
     */
    public static Context attachBaseContext(Context context, String language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return createConfigurationContext(context, language);
        } else {
            return updateConfiguration(context, language);
        }
    }

    /**
     * Builds the localized context through attachBaseContext and wraps it in a ContextThemeWrapper
     * with the empty AppCompat theme. Before any override configuration applied to the wrapper
     * takes effect, it is overwritten with the localized configuration captured here, so a
     * caller's override cannot replace the chosen locale. If anything throws, the stack trace is
     * printed and the input context is returned without a wrapper.
     */
    public static Context getNewLocalContext(Context context) {
        try {
            Context localizedContext = attachBaseContext(context);
            // Declared final so the anonymous wrapper below can read it.
            final Configuration localizedConfiguration = localizedContext.getResources().getConfiguration();
            ContextThemeWrapper contextWrapper = new ContextThemeWrapper(localizedContext, R.style.Theme_AppCompat_Empty) {
                @Override
                public void applyOverrideConfiguration(Configuration overrideConfiguration) {
                    if (overrideConfiguration != null) {
                        overrideConfiguration.setTo(localizedConfiguration);
                    }
                    super.applyOverrideConfiguration(overrideConfiguration);
                }
            };
            return contextWrapper;
        } catch (Exception e) {
            e.printStackTrace();
            return context;
        }
    }

    /**
     * Reached only on API 25 and up. It sets a one-entry LocaleList on the configuration and
     * returns a new context built from that configuration.
     */
    @TargetApi(Build.VERSION_CODES.N_MR1)
    private static Context createConfigurationContext(Context context, String language) {
        Configuration configuration = context.getResources().getConfiguration();
        Locale targetLocale = getLocaleByLanguage(language);
        configuration.setLocales(new LocaleList(targetLocale));
        return context.createConfigurationContext(configuration);
    }

    /**
     * Used below API 25 by both attachBaseContext forms.
     */
    @SuppressWarnings("deprecation")
    private static Context updateConfiguration(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale sysLocale = getLocaleByLanguage(language);

        // On API 24 the configuration's locale list is set, below 24 its locale. Either way the
        // resources are updated and the input context is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(sysLocale));
        } else {
            configuration.locale = sysLocale;
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    /**
     * Parses the code as a language tag and also makes it the JVM default locale, which changes
     * what getLocaleByLanguage falls back to afterwards. On API 17 and up it edits a copy of the
     * configuration and returns a new context built from it. Below 17 it updates the existing
     * resources and returns the input context.
     */
    private static Context updateResources(Context context, String language) {
        Locale locale = Locale.forLanguageTag(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        // The copy constructor leaves the Resources' own configuration object untouched on the API
        // 17+ path.
        Configuration configuration = new Configuration(resources.getConfiguration());
        Context mContext = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            mContext = context.createConfigurationContext(configuration);
        } else {
            //noinspection deprecation
            configuration.locale = locale;
            //noinspection deprecation
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            mContext = context;
        }
        return mContext;
    }

}
