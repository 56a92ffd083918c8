/*
 * App-info helpers: the label the system shows for this app, and whether com.facebook.katana is
 * installed. The second asks the package manager and treats NameNotFoundException as not
 * installed.
 */
package com.bralazo.oo.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class OoAppUtil {
    public static String getApplicationName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }

    public static boolean hasInstallFacebook(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
