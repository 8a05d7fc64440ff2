/*
 * Builds a tag from the configuration locale; a locale with no country gives the language alone,
 * e.g. "en".
 */
package com.example.kssdkkit.tools.device;

import android.content.Context;

import java.util.Locale;

public class LanguageUtils {

    /**
     * The device's language tag, such as "zh-CN".
     */
    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage() + (locale.getCountry().isEmpty() ? "" : "-" + locale.getCountry());
    }
}
