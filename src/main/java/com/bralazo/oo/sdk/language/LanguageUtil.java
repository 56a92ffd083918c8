/*
 * Maps the device locale to one of three codes: "zh_ft" for Traditional Chinese, "zh" for
 * Simplified Chinese, and "en" for every other language.
 */
package com.bralazo.oo.sdk.language;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LanguageUtil {
    private static final String STR_TW = "TW";
    private static final String STR_HK = "HK";

    private static final String STR_HAN_T = "zh-Hant";
    private static final String STR_HANS = "zh-Hans";
    private static final String STR_CN = "CN";
    private static final String STR_MO = "MO";

    private static final String STR_ZH = "zh";

    public static String getLanguage(Context mContext) {
        Locale locale = mContext.getResources().getConfiguration().locale;
        boolean isZht = false;
        // From API 21 the script subtag decides first: "zh-Hans" gives "zh" and "zh-Hant" gives
        // "zh_ft". Otherwise country CN gives "zh", and any other Chinese region, such as zh-SG,
        // gives "zh_ft".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (locale.getLanguage().equals(STR_ZH)) {
                if (locale.toLanguageTag().contains(STR_HANS)) {
                    isZht = false;
                } else if (locale.toLanguageTag().contains(STR_HAN_T)) {
                    isZht = true;
                } else if (STR_CN.equals(locale.getCountry())) {
                    isZht = false;
                } else {
                    isZht = true;
                }

                if(isZht) {
                    return "zh_ft";
                } else {
                    return "zh";
                }
            } else {
                return "en";
            }
        } else {
            // Below API 21 only Taiwan, Hong Kong or Macau count as Traditional, so zh-SG returns
            // "zh" on this path.
            isZht = locale.getLanguage().equals(STR_ZH) && (getCountry(mContext).equals(STR_TW) ||
                    getCountry(mContext).equals(STR_HK) || getCountry(mContext).equals(STR_MO));
            if(isZht) {
                return "zh_ft";
            } else if(locale.getLanguage().equals(STR_ZH)) {
                return "zh";
            } else {
                return "en";
            }
        }
    }

    public static String getCountry(Context context) {
        Resources resources = context.getResources();
        // From API 24 this reads the first entry of the configuration's locale list; earlier
        // releases read the single configuration locale.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            return resources.getConfiguration().getLocales().get(0).getCountry();
        } else {
            return resources.getConfiguration().locale.getCountry();
        }
    }
}
