/*
 * Share outcome: success, cancellation by the user, or an error text.
 */
package com.bralazo.oo.sdk.callback;

public interface OoShareCallback {
    void onShareSuccess();

    void onShareCancel();

    void onShareError(String error);
}
