/*
 * Purchase verification outcome, reported without any further detail.
 */
package com.bralazo.oo.sdk.callback;

public interface OoNotifyCallback {
    void verifySuccess();

    void verifyFail();
}
