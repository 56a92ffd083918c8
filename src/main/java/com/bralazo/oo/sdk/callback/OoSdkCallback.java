/*
 * Login outcome: user name and sid on success, a code otherwise.
 */
package com.bralazo.oo.sdk.callback;

public interface OoSdkCallback {
    void loginSuccess(String userName, String sid);

    void loginFail(int code);
}
