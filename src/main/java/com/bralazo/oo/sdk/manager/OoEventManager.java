package com.bralazo.oo.sdk.manager;

import android.app.Activity;

import com.bralazo.oo.sdk.utils.OoLogUtil;

/**
 * Stand-in: the analytics and attribution services these events go to are not part of this build;
 * each event is handed, with its values, to the log instead.
 */
public class OoEventManager {
    private static final String TAG = "OoEventManager";

    public static OoEventManager getInstance() {
        return OoEventManagerHolder.OO_EVENT_MANAGER;
    }

    private static final class OoEventManagerHolder {
        static final OoEventManager OO_EVENT_MANAGER = new OoEventManager();
    }

    public void ooEventUserRegister(Activity activity, String userName, String uid) {
        OoLogUtil.i(TAG, "register: userName=" + userName + " uid=" + uid);
    }

    public void ooSetPostHogUid(Activity activity, String uid) {
        OoLogUtil.i(TAG, "setUid: uid=" + uid);
    }

    public void ooEventUserLogin(Activity activity, String loginDays) {
        OoLogUtil.i(TAG, "login: loginDays=" + loginDays);
    }

    public void eventCustom(Activity activity, String eventName, String userName, String androidId) {
        OoLogUtil.i(TAG, eventName + ": userName=" + userName + " androidId=" + androidId);
    }

    public void eventPsy(Activity activity, String payMoney, String orderId) {
        OoLogUtil.i(TAG, "purchase: payMoney=" + payMoney + " orderId=" + orderId);
    }
}
