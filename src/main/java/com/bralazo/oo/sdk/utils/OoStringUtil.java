/*
 * Null-safe emptiness checks. isAllNotEmpty stops at the first null or empty string, and it is
 * true when given no arguments.
 */
package com.bralazo.oo.sdk.utils;

public class OoStringUtil {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isAllNotEmpty(String... strs) {
        for (String str : strs) {
            if (isEmpty(str)) {
                return false;
            }
        }
        return true;
    }
}
