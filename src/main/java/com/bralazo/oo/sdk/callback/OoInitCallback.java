/*
 * Init outcome; a failure carries a numeric code and the server's message.
 */
package com.bralazo.oo.sdk.callback;

public interface OoInitCallback {
    void onInitSuccess();

    void onInitFail(int code, String msg);
}
