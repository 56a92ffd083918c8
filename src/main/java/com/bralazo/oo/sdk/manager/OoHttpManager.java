/*
 * Makes the SDK's server calls through EasyHttp: init, login, feedback, order creation, purchase
 * notification, and ad, role, online and behaviour reports. Each call is a POST whose body comes
 * from a private builder that adds call-specific keys on top of getCommonJson. Shared state lives
 * in the static OoData fields. Builders read them when a request is built, and the init and login
 * handlers write server values back into them, so uid and user name appear in later payloads only
 * after a login has succeeded. Handlers read replies shaped as
 * {"state":{"code","msg"},"data":{...}}, where a code of 1 means success.
 */
package com.bralazo.oo.sdk.manager;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

import com.bralazo.oo.sdk.R;
import com.bralazo.oo.sdk.bean.OoPsy;
import com.bralazo.oo.sdk.bean.OoRole;
import com.bralazo.oo.sdk.callback.OoInitCallback;
import com.bralazo.oo.sdk.callback.OoNotifyCallback;
import com.bralazo.oo.sdk.callback.OoOrderCallback;
import com.bralazo.oo.sdk.callback.OoSdkCallback;
import com.bralazo.oo.sdk.constants.OoData;
import com.bralazo.oo.sdk.dialog.OoLoading;
import com.bralazo.oo.sdk.http.request.OoApi;
import com.bralazo.oo.sdk.http.server.ReleaseServer;
import com.bralazo.oo.sdk.http.server.ReportServer;
import com.bralazo.oo.sdk.utils.MD5;
import com.bralazo.oo.sdk.utils.MmkvUtil;
import com.bralazo.oo.sdk.utils.OoLogUtil;
import com.bralazo.oo.sdk.utils.OoStringUtil;
import com.bralazo.oo.sdk.utils.OoToastUtil;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.tencent.mmkv.MMKV;

import java.util.Iterator;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class OoHttpManager {

    /**
     * Holder idiom: the JVM initializes OoHttpManagerHolder on the first call, so exactly one
     * instance exists and the constructor's global configuration runs once.
     */
    public static OoHttpManager getInstance() {
        return OoHttpManagerHolder.OO_HTTP_MANAGER;
    }

    private static final class OoHttpManagerHolder {
        static final OoHttpManager OO_HTTP_MANAGER = new OoHttpManager();
    }

    private OoHttpManager() {
        // Configures EasyHttp globally, so every request here goes to ReleaseServer unless it
        // overrides the server, as onLineUp and ooLevelAnalysis do with ReportServer.
        EasyConfig.with(new OkHttpClient()).setServer(new ReleaseServer()).into();
    }

    /**
     * Sends the init request and reports the outcome through sdkCallback. Failure codes: 100 for a
     * renew notice, 1001 for an unparsable reply, 1002 for a network failure, 1003 for a server
     * state code other than 1.
     */
    public void realInit(Activity mContext, OoInitCallback sdkCallback) {
        // MMKV needs initialize before any instance is opened, and init is the first path here to
        // run it.
        MMKV.initialize(mContext);
        // The cast requires the Activity to implement LifecycleOwner, otherwise a
        // ClassCastException is thrown before any request goes out. The same holds for every other
        // request method.
        EasyHttp.post((LifecycleOwner) mContext)
                .api(new OoApi()
                        .setApi("/api/initsdk")
                        .setData(getCommonJson().toString())
                        .setAppId(OoData.oo_appId))
                .request(new OnHttpListener<String>() {

                    @Override
                    public void onSucceed(String result) {
                        try {
                            OoLogUtil.i("realInit", "onSucceed:" + result);
                            // getJSONObject throws when "state" is absent, and the catch below
                            // turns that into failure 1001.
                            JSONObject state = new JSONObject(result).getJSONObject("state");

                            // optInt yields 0 when "code" is missing, so a state without a code
                            // counts as a server failure (1003) rather than a parse error.
                            int code = state.optInt("code");
                            String msg = state.optString("msg");
                            if (code == 1) {
                                // A success reply with no "data" object throws here and also ends
                                // as failure 1001.
                                JSONObject obj = new JSONObject(result).getJSONObject("data");
                                // Each OoData value is overwritten only when the key is present
                                // and non-empty, so values the reply omits or leaves blank keep
                                // what they held before. A changed areaChannel reaches later
                                // requests because getCommonJson reads it each time.
                                if (obj.has("work_url") && !OoStringUtil.isEmpty(obj.getString("work_url"))) {
                                    OoData.oo_WorkUrl = obj.getString("work_url");
                                }
                                if (obj.has("fbmsg") && !OoStringUtil.isEmpty(obj.getString("fbmsg"))) {
                                    OoData.oo_MessengerUrl = obj.getString("fbmsg");
                                }
                                if (obj.has("areaChannel") && !OoStringUtil.isEmpty(obj.getString("areaChannel"))) {
                                    OoData.oo_area_channel = obj.getString("areaChannel");
                                }
                                if (obj.has("ad_interval") && !OoStringUtil.isEmpty(obj.getString("ad_interval"))) {
                                    // The value arrives as a string and is parsed as a decimal
                                    // long, for example "30" becomes 30.
                                    OoData.oo_ad_interval = Long.parseLong(obj.getString("ad_interval"));
                                }

                                // A "renew" flag with content makes init fail with that message
                                if (obj.has("renew") && obj.optInt("renew") == 1) {
                                    // A missing "content" key makes getString throw, which also
                                    // lands in the 1001 branch.
                                    if (!OoStringUtil.isEmpty(obj.getString("content"))) {
                                        sdkCallback.onInitFail(100, obj.getString("content"));
                                    } else {
                                        sdkCallback.onInitSuccess();
                                    }
                                } else {
                                    sdkCallback.onInitSuccess();
                                }
                            } else {
                                sdkCallback.onInitFail(1003, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sdkCallback.onInitFail(1001, e.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        OoLogUtil.i("realInit", "onFail:" + e.toString());
                        sdkCallback.onInitFail(1002, e.getMessage());
                    }

                });
    }

    /**
     * loginApi picks the endpoint. "/api/quickLogin" is handled as a registration, and any other
     * value as a login. Failure codes: 1001 for missing user name, password or sid, 1002 for a
     * server rejection, 7001 for an unparsable reply, 7002 for a network failure.
     */
    public void realLogin(Activity mContext, String loginApi, String userName, String userPassword, OoSdkCallback sdkCallback) {
        OoLogUtil.i("realLogin", "realLogin:" + userName);
        EasyHttp.post((LifecycleOwner) mContext)
                .api(new OoApi()
                        .setApi(loginApi)
                        .setData(getLoginJson(userName, userPassword))
                        .setAppId(OoData.oo_appId))
                .request(new OnHttpListener<String>() {

                    @Override
                    public void onSucceed(String result) {
                        try {
                            OoLogUtil.i("realLogin", "onSucceed:" + result);
                            JSONObject state = new JSONObject(result).getJSONObject("state");
                            int code = state.optInt("code");
                            String msg = state.optString("msg");

                            if (code == 1) {
                                JSONObject obj = new JSONObject(result).getJSONObject("data");
                                // optString returns "" for absent keys, so a reply missing these
                                // values reaches the emptiness check below instead of throwing.
                                OoData.oo_UserName = obj.optString("user_name");
                                OoData.oo_Uid = obj.optString("uid");
                                String sid = obj.optString("sid");

                                // With no password supplied, as in quick login, the server-issued
                                // password is stored. Otherwise the plaintext the caller passed is
                                // kept, even though the request carried only its MD5.
                                if (OoStringUtil.isEmpty(userPassword)) {
                                    OoData.oo_PassWord = obj.optString("password");
                                } else {
                                    OoData.oo_PassWord = userPassword;
                                }

                                // User name, password and sid must all be non-empty before any
                                // event is reported or the account saved. For example, a reply
                                // with an empty sid skips all of that and fails with 1001.
                                if (OoStringUtil.isAllNotEmpty(OoData.oo_UserName, OoData.oo_PassWord, sid)) {
                                    // A quick login reports a registration event. Every other
                                    // endpoint sets the analytics uid and reports a login event,
                                    // the latter only when the reply carries login_days.
                                    if (loginApi.equals("/api/quickLogin")) {
                                        OoEventManager.getInstance().ooEventUserRegister(mContext, OoData.oo_UserName, OoData.oo_Uid);
                                    } else {
                                        OoEventManager.getInstance().ooSetPostHogUid(mContext, OoData.oo_Uid);
                                        if (obj.has("login_days")) {
                                            OoEventManager.getInstance().ooEventUserLogin(mContext, obj.optString("login_days"));
                                        }
                                    }
                                    OoEventManager.getInstance().eventCustom(mContext, "login", OoData.oo_UserName, OoData.oo_androidId);
                                    // The account is saved before the caller hears of success, so
                                    // the stored credentials already match OoData when
                                    // loginSuccess runs.
                                    MmkvUtil.saveAccount(OoData.oo_UserName, OoData.oo_PassWord, OoData.oo_UserName);
                                    loginSuccess(OoData.oo_UserName, sid, sdkCallback);
                                } else {
                                    sdkCallback.loginFail(1001);
                                }
                            } else {
                                // The server's message is shown to the user as well as reported as
                                // code 1002.
                                OoToastUtil.toast(mContext, msg);
                                sdkCallback.loginFail(1002);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            sdkCallback.loginFail(7001);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        OoLogUtil.i("realLogin", "onFail:" + e.toString());
                        sdkCallback.loginFail(7002);
                    }
                });
    }

    /**
     * Fire-and-forget: the reply is only logged, and the caller gets no result.
     */
    public void realFeedback(Activity mContext, int type, String str) {
        EasyHttp.post((LifecycleOwner) mContext)
                .api(new OoApi()
                        .setApi("/api/feedback")
                        .setData(getFeedJson(type, str))
                        .setAppId(OoData.oo_appId))
                .request(new OnHttpListener<String>() {

                    @Override
                    public void onSucceed(String result) {
                        try {
                            OoLogUtil.i("realFeedback", "onSucceed:" + result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        OoLogUtil.i("realFeedback", "onFail:" + e.toString());
                    }

                    // A loading dialog covers the request from its start, and onEnd closes it when
                    // the request finishes.
                    @Override
                    public void onStart(Call call) {
                        OoLoading.showLoading(mContext, "", false);
                    }

                    @Override
                    public void onEnd(Call call) {
                        OoLoading.stopLoading();
                    }
                });
    }

    /**
     * Places an order and hands the server's sku and order id to sdkCallback.createSuccess. Every
     * other outcome, whether a missing sku, a state code other than 1, a parse error or a network
     * failure, only shows a toast, and no callback method is invoked.
     */
    public void createOrder(Activity context, OoPsy psyModel, OoOrderCallback sdkCallback) {
        EasyHttp.post((LifecycleOwner) context)
                .api(new OoApi()
                        .setApi("/api/placeOrder")
                        .setData(getChargeJson(psyModel))
                        .setAppId(OoData.oo_appId))
                .request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String result) {
                        try {
                            OoLogUtil.i("createOrder", "onSucceed:" + result);
                            JSONObject state = new JSONObject(result).getJSONObject("state");

                            int code = state.optInt("code");
                            String msg = state.optString("msg");
                            if (code == 1) {
                                JSONObject obj = new JSONObject(result).getJSONObject("data");
                                String orderId = obj.optString("orderId");
                                // The caller's OoPsy object is mutated: the server order id is
                                // written into purchaseSerial before the callback sees it.
                                psyModel.purchaseSerial = orderId;
                                String sku = obj.optString("sku");
                                // Without a sku the order cannot proceed to purchase, so a generic
                                // parameter message is shown instead of calling back.
                                if (!OoStringUtil.isEmpty(sku)) {
                                    sdkCallback.createSuccess(psyModel.amount, sku, orderId);
                                } else {
                                    OoToastUtil.toast(context, context.getResources().getString(R.string.oo_psy_param_null));
                                }
                            } else {
                                // A blank server message falls back to the same localized text
                                // used for a missing sku.
                                if (!OoStringUtil.isEmpty(msg)) {
                                    OoToastUtil.toast(context, msg);
                                } else {
                                    OoToastUtil.toast(context, context.getResources().getString(R.string.oo_psy_param_null));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            OoToastUtil.toast(context, e.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        OoToastUtil.toast(context, e.getMessage());
                    }

                    @Override
                    public void onStart(Call call) {
                        OoLoading.showLoading(context, context.getResources().getString(R.string.oo_psy_create_order), false);
                    }

                    @Override
                    public void onEnd(Call call) {
                        OoLoading.stopLoading();
                    }
                });
    }

    /**
     * Sends a completed purchase (order id, the purchase's original JSON and its signature) to the
     * server for verification. The result arrives as verifySuccess or verifyFail.
     */
    public void realNotify(Activity context, String orderId, String originalJson, String sign, OoNotifyCallback sdkCallBack) {
        EasyHttp.post((LifecycleOwner) context)
                .api(new OoApi()
                        .setApi("/api/notification")
                        .setData(getPsyJson(orderId, originalJson, sign))
                        .setAppId(OoData.oo_appId))
                .request(new OnHttpListener<String>() {

                    @Override
                    public void onSucceed(String result) {
                        try {
                            OoLogUtil.i("realNotify", "onSucceed:" + result);
                            JSONObject state = new JSONObject(result).getJSONObject("state");
                            int code = state.optInt("code");
                            String msg = state.optString("msg");
                            if (code == 1) {
                                JSONObject obj = new JSONObject(result).getJSONObject("data");
                                // payMoney feeds the purchase analytics event only when the server
                                // returns it, and verification succeeds either way.
                                String payMoney = obj.optString("payMoney");
                                if (!OoStringUtil.isEmpty(payMoney)) {
                                    OoEventManager.getInstance().eventPsy(context, payMoney, orderId);
                                }
                                sdkCallBack.verifySuccess();
                            } else {
                                if (!OoStringUtil.isEmpty(msg)) {
                                    OoToastUtil.toast(context, msg);
                                }
                                sdkCallBack.verifyFail();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        OoLogUtil.i("realNotify", "onFail:" + e.toString());
                        sdkCallBack.verifyFail();
                    }
                });
    }

    /**
     * Reports an ad event. The reply is only logged and nothing is returned to the caller.
     */
    public void realUpAd(Activity mContext, int adType, int action, int adGameBurialCode, String adMediation, String adUnitId) {
        EasyHttp.post((LifecycleOwner) mContext)
                .api(new OoApi()
                        .setApi("/api/ad")
                        .setData(getAdJson(adType, action, adGameBurialCode, adMediation, adUnitId))
                        .setAppId(OoData.oo_appId))
                .request(new OnHttpListener<String>() {

                    @Override
                    public void onSucceed(String result) {
                        try {
                            OoLogUtil.i("realUpAd", "onSucceed:" + result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        OoLogUtil.i("realUpAd", "onFail:" + e.toString());
                    }
                });
    }

    /**
     * Reports the player's role on entering the game, with role and server details from ooRole and
     * the logged-in account from OoData.
     */
    public void realRoleUp(Activity mContext, OoRole ooRole) {
        EasyHttp.post((LifecycleOwner) mContext)
                .api(new OoApi()
                        .setApi("/api/entergame")
                        .setData(getRoleJson(ooRole))
                        .setAppId(OoData.oo_appId))
                .request(new OnHttpListener<String>() {

                    @Override
                    public void onSucceed(String result) {
                        try {
                            OoLogUtil.i("realRoleUp", "onSucceed:" + result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        OoLogUtil.i("realRoleUp", "onFail:" + e.toString());
                    }
                });
    }

    /**
     * Reports a session period to ReportServer instead of the globally configured ReleaseServer.
     * startTime is sent unchanged as "time", and the end is stamped as the current Unix time in
     * seconds.
     */
    public void onLineUp(Activity mContext, long startTime) {
        EasyHttp.post((LifecycleOwner) mContext)
                .server(new ReportServer())
                .api(new OoApi()
                        .setApi("/api/online")
                        .setData(getOnLineJson(startTime))
                        .setAppId(OoData.oo_appId))
                .request(new OnHttpListener<String>() {

                    @Override
                    public void onSucceed(String result) {
                        try {
                            OoLogUtil.i("onLineUp", "onSucceed:" + result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        OoLogUtil.i("onLineUp", "onFail:" + e.toString());
                    }
                });
    }

    /**
     * Forwards caller-supplied behaviour data to ReportServer, with the payload merged by
     * getOnLevelJson.
     */
    public void ooLevelAnalysis(Activity mContext, String dataJsonString) {
        EasyHttp.post((LifecycleOwner) mContext)
                .server(new ReportServer())
                .api(new OoApi()
                        .setApi("/api/behaviorLog")
                        .setData(getOnLevelJson(dataJsonString))
                        .setAppId(OoData.oo_appId))
                .request(new OnHttpListener<String>() {

                    @Override
                    public void onSucceed(String result) {
                        try {
                            OoLogUtil.i("ooLevelAnalysis", "onSucceed:" + result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        OoLogUtil.i("ooLevelAnalysis", "onFail:" + e.toString());
                    }
                });
    }

    /**
     * Empty arguments are left out of the payload, so a quick login with no name or password sends
     * only the common fields. Any exception yields an empty body string.
     */
    private String getLoginJson(String userName, String userPassword) {
        JSONObject json = getCommonJson();
        try {
            if (!OoStringUtil.isEmpty(userName)) {
                json.put("username", userName);
            }
            if (!OoStringUtil.isEmpty(userPassword)) {
                // Only the MD5 digest of the password is sent, never the plaintext.
                String md5Password = MD5.getMD5String(userPassword);
                json.put("passwd", md5Password);
            }
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * uid is added only once a login has set it, while userAccount is always written from OoData.
     */
    private String getRoleJson(OoRole ooRole) {
        JSONObject json = getCommonJson();
        try {
            if (!OoStringUtil.isEmpty(OoData.oo_Uid)) {
                json.put("uid", OoData.oo_Uid);
            }
            // The account name comes from the last successful login, not from ooRole.
            json.put("userAccount", OoData.oo_UserName);
            json.put("roleID", ooRole.getRoleId());
            json.put("roleName", ooRole.getRoleName());
            json.put("roleLevel", ooRole.getRoleLevel());
            json.put("serverId", ooRole.getServerId());
            json.put("serverName", ooRole.getServerName());
            json.put("payLevel", ooRole.getRoleVip());
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * type and text are always sent, and uid is added only when a login has set one.
     */
    private String getFeedJson(int type, String str) {
        JSONObject json = getCommonJson();
        try {
            json.put("feedbackType", type);
            json.put("content", str);
            if (!OoStringUtil.isEmpty(OoData.oo_Uid)) {
                json.put("uid", OoData.oo_Uid);
            }
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * adMediation is optional and omitted when empty, while adUnitId is always put, whatever its
     * value.
     */
    private String getAdJson(int adType, int action, int adGameBurialCode, String adMediation, String adUnitId) {
        JSONObject json = getCommonJson();
        try {
            json.put("adType", adType);
            json.put("action", action);
            json.put("adGameBurialCode", adGameBurialCode);

            if (!OoStringUtil.isEmpty(OoData.oo_Uid)) {
                json.put("uid", OoData.oo_Uid);
            }

            if (!OoStringUtil.isEmpty(adMediation)) {
                json.put("adMediation", adMediation);
            }

            json.put("adUnitId", adUnitId);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Static, so it reaches the shared builder through the singleton. "remark" and "payType_id"
     * are both filled from the appExt2 value, once through the field and once through the getter.
     */
    private static String getChargeJson(OoPsy psyModel) {
        try {
            JSONObject json = getInstance().getCommonJson();
            json.put("androidId", OoData.oo_androidId);
            json.put("platform", "android");
            json.put("userAccount", OoData.oo_UserName);
            json.put("money", psyModel.getAmount());
            json.put("payWay", OoData.oo_PsyWay);
            json.put("channel", OoData.oo_channel);
            json.put("serverId", psyModel.serverId);
            json.put("serverName", psyModel.serverName);
            json.put("goodsID", psyModel.goodsId);
            json.put("goodsName", psyModel.description);
            json.put("roleID", psyModel.roleId);
            json.put("roleName", psyModel.roleName);
            json.put("roleLevel", psyModel.roleLevel);
            json.put("remark", psyModel.appExt2);
            json.put("cpOrder", psyModel.gameOrderId);
            json.put("notifyURL", psyModel.notifyUrl);
            // Payment way and type come from OoData rather than from psyModel, so they must be set
            // there before an order is placed.
            json.put("type", OoData.oo_PsyType);
            json.put("payType_id", psyModel.getAppExt2());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * originalJson is stored as a string value, so it is serialized as an escaped string under
     * "data" rather than as a nested object.
     */
    private static String getPsyJson(String orderId, String originalJson, String sign) {
        try {
            JSONObject json = getInstance().getCommonJson();
            json.put("order_id", orderId);
            json.put("data", originalJson);
            json.put("sign", sign);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Merges the caller's JSON over the common fields and then sets "act" and "time" last, so
     * those two always win. For example, {"level":"5","note":"","uid":"x"} copies level, drops
     * note, and replaces the logged-in uid with "x". Input that is not valid JSON makes the whole
     * body an empty string.
     */
    private String getOnLevelJson(String dataJsonString) {
        JSONObject json = getCommonJson();
        try {
            if (!OoStringUtil.isEmpty(OoData.oo_Uid)) {
                json.put("uid", OoData.oo_Uid);
            }
            JSONObject jsonObject = new JSONObject(dataJsonString);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // A key is skipped only when its value's string form is empty. A JSON null prints
                // as "null", so it is still copied.
                if (!OoStringUtil.isEmpty(jsonObject.get(key).toString())) {
                    json.put(key, jsonObject.opt(key));
                }

            }
            json.put("act", "gamebehavior");
            // Seconds since the epoch, obtained by integer division of the millisecond clock.
            json.put("time", System.currentTimeMillis() / 1000);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * time and endTime together describe the session span, with endTime taken as Unix seconds at
     * the moment the request is built.
     */
    private String getOnLineJson(long startTime) {
        JSONObject json = getCommonJson();
        try {
            if (!OoStringUtil.isEmpty(OoData.oo_Uid)) {
                json.put("uid", OoData.oo_Uid);
            }
            json.put("time", startTime);
            json.put("act", "online");
            json.put("endTime", System.currentTimeMillis() / 1000);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns a fresh object on every call so each builder can add its own keys without affecting
     * other requests. All values are read from OoData at call time: realInit's own payload is
     * built before its reply arrives, so it still carries the previous areaChannel.
     */
    private JSONObject getCommonJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("appid", OoData.oo_appId);
            json.put("CountryCode", OoData.oo_country_Code);
            json.put("areaChannel", OoData.oo_area_channel);
            json.put("openid", OoData.oo_androidId);
            json.put("udid", OoData.oo_androidId);
            json.put("AppsFlyerID", OoData.oo_af_Id);
            json.put("brand", OoData.oo_phone_brand);
            json.put("model", OoData.oo_phone_model);
            json.put("user_agent", OoData.oo_user_agent);
            json.put("cpChannel", OoData.oo_cp_channel);
            json.put("cpGameVersion", OoData.oo_game_version);
            json.put("versionCode", OoData.oo_apk_versionCode);
            // Each build also stores the serialized common fields in OoData, refreshing that
            // snapshot on every request.
            OoData.oo_COMM_DATA = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Forwards the user name and sid to the caller. The callback runs inside this try, so an
     * exception it throws is printed here and does not reach realLogin's JSONException handler.
     */
    private void loginSuccess(String userName, String sid, OoSdkCallback sdkCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("username", userName);
            json.put("sid", sid);
            sdkCallback.loginSuccess(userName, sid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
