/*
 * Keeps at most one progress dialog in a static field. Showing a new dialog first dismisses the
 * old one, and stopping does nothing when no dialog is shown.
 */
package com.bralazo.oo.sdk.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

public class OoLoading {
    private static ProgressDialog loadingDialog;

    public static void showLoading(Activity activity, String message, boolean cancelable) {
        stopLoading();
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    public static void stopLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
