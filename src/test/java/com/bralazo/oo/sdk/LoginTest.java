/*
 * Checks realLogin against the mock server after a successful init. It covers the request's path
 * and fields, where the account ends up, and the failure codes handed to the callback.
 */
package com.bralazo.oo.sdk;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.bralazo.oo.sdk.callback.OoSdkCallback;
import com.bralazo.oo.sdk.constants.OoData;
import com.bralazo.oo.sdk.manager.OoHttpManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

public class LoginTest extends ServerTest {
    private final OoSdkCallback loginCallback = new OoSdkCallback() {
        @Override
        public void loginSuccess(String userName, String sid) {
            results.add(userName + ":" + sid);
        }

        @Override
        public void loginFail(int code) {
            results.add(String.valueOf(code));
        }
    };

    /**
     * Login runs after init, and the init request is consumed here so each test's take() gets the
     * login request.
     */
    @Before
    public void initSdk() throws Exception {
        init(answerOf(1, "", "{}"));
        take();
    }

    private String login(String api, String user, String password, String answer) throws Exception {
        return resultOf(answer, () -> OoHttpManager.getInstance().realLogin(activity, api, user, password, loginCallback));
    }

    /**
     * The test reads the saved account through the SharedPreferences file named mmkv.default.
     */
    private SharedPreferences savedAccount() {
        return activity.getSharedPreferences("mmkv.default", 0);
    }

    @Test
    public void loginSendsTheMd5AndKeepsTheAccount() throws Exception {
        String data = "{\"user_name\":\"ann\",\"uid\":\"42\",\"sid\":\"s-1\",\"login_days\":\"3\"}";
        assertEquals("ann:s-1", login("/api/login", "ann", "secret", answerOf(1, "", data)));

        RecordedRequest request = take();
        assertEquals("/api/login", urlOf(request).encodedPath());
        assertEquals("ann", dataOf(request).getString("username"));
        // The password goes out as its MD5 hex, while OoData and the saved account keep it as
        // typed.
        assertEquals("5eb65d433a752f20d1da4eb86c784c8a", dataOf(request).getString("passwd"));
        assertEquals("ann/42/secret", OoData.oo_UserName + "/" + OoData.oo_Uid + "/" + OoData.oo_PassWord);
        assertEquals("ann", savedAccount().getString("oo_account", null));
        assertEquals("secret", savedAccount().getString("oo_password", null));
    }

    @Test
    public void quickLoginKeepsThePasswordTheServerGives() throws Exception {
        String data = "{\"user_name\":\"guest7\",\"uid\":\"7\",\"sid\":\"s-7\",\"password\":\"p7\"}";
        // Quick login sends an empty user and password. The password the server answers with then
        // replaces them in OoData and in storage.
        assertEquals("guest7:s-7", login("/api/quickLogin", "", "", answerOf(1, "", data)));
        assertEquals("p7", OoData.oo_PassWord);
        assertEquals("p7", savedAccount().getString("oo_password", null));
    }

    @Test
    public void loginFailsOnBadStateMissingSidBadJsonAndNetwork() throws Exception {
        // A state code of 0 gives 1002 and toasts the server's msg. An answer holding only
        // user_name gives 1001, a body with no state gives 7001, and no server gives 7002.
        assertEquals("1002", login("/api/login", "ann", "secret", answerOf(0, "wrong password", "{}")));
        idleUntil(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1001", login("/api/login", "ann", "secret", answerOf(1, "", "{\"user_name\":\"ann\"}")));
        assertEquals("7001", login("/api/login", "ann", "secret", "{}"));
        server.shutdown();
        assertEquals("7002", login("/api/login", "ann", "secret", null));
    }
}
