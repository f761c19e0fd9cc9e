package com.dorvarex.client.Util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Switches the app's language: the Locale is set on the Configuration of the activity and of the
 * application, so strings loaded afterwards come from the chosen language.
 */
public class LanguageUtil {
    public static final Locale LOCALE_CHINESE = Locale.SIMPLIFIED_CHINESE;
    public static final Locale TRADITIONAL_CHINESE = Locale.TRADITIONAL_CHINESE;
    public static final Locale LOCALE_ENGLISH = Locale.ENGLISH;
    /**
     * Thai, Khmer, Vietnamese and "in" have no Locale constant, so they are built from the
     * language code alone.
     */
    public static final Locale LOCALE_TAILAND = new Locale("th");
    public static final Locale LOCALE_KHMER = new Locale("km");
    public static final Locale LOCALE_KOREAN = Locale.KOREAN;
    public static final Locale LOCALE_VIETNAMESE = new Locale("vi");
    public static final Locale LOCALE_IN = new Locale("in");

    /**
     * Sets the locale when it differs from the current one. Returns true when it changed, so the
     * caller knows the screens need rebuilding.
     */
    public static boolean updateLocale(Context context, Locale locale) {
        // Compares with the first locale of the resources' configuration. An equal locale returns
        // false and changes nothing.
        if (locale.equals(getCurrentLocale(context))) {
            return false;
        }
        apply(context, locale);
        // The application's resources follow too, so strings loaded through the application
        // context change. This is skipped when the caller passed the application itself.
        if (context.getApplicationContext() != null && context.getApplicationContext() != context) {
            apply(context.getApplicationContext(), locale);
        }
        // Also the default locale, so formatting that uses Locale.getDefault() follows the choice.
        Locale.setDefault(locale);
        return true;
    }

    /**
     * Applies the language stored under a code ("cn", "zh_rtw", "en", "thai", "km", "ko", "vi",
     * "in"; the language screen writes "th" and "zh_rTW") before the caller starts the given
     * screen; an unknown code leaves the language as it is.
     */
    public static void changeAppLanguage(Activity activity, String language, Class<?> target) {
        // getLocale gives null for a null or unknown code, and then the language is left alone.
        Locale locale = getLocale(language);
        if (locale != null) {
            updateLocale(activity, locale);
        }
    }

    /** The name of the current language, written in that language (e.g. "English", "ไทย"). */
    public static String getCurrentLocaleToSting(Context context) {
        Locale locale = getCurrentLocale(context);
        String name = locale.getDisplayLanguage(locale);
        // An empty display name falls back to the locale's code.
        if (name.isEmpty()) {
            return locale.toString();
        }
        // Only the first letter is raised, by the case rules of that language.
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    /**
     * Codes match exactly. Case only matters where both spellings are listed, as with "zh_rtw" and
     * "zh_rTW".
     */
    static Locale getLocale(String language) {
        if (language == null) {
            return null;
        }
        switch (language) {
            case "cn":
                return LOCALE_CHINESE;
            case "zh_rtw":
            case "zh_rTW":
                return TRADITIONAL_CHINESE;
            case "en":
                return LOCALE_ENGLISH;
            case "thai":
            case "th":
                return LOCALE_TAILAND;
            case "km":
                return LOCALE_KHMER;
            case "ko":
                return LOCALE_KOREAN;
            case "vi":
                return LOCALE_VIETNAMESE;
            case "in":
                return LOCALE_IN;
            default:
                return null;
        }
    }

    private static Locale getCurrentLocale(Context context) {
        // The first entry of the locale list is the one resources are loaded for.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * The live Configuration is changed and pushed back with the deprecated updateConfiguration.
     * This alters these Resources in place instead of making a new context.
     */
    @SuppressWarnings("deprecation")
    private static void apply(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, metrics);
    }
}
