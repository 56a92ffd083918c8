package com.bralazo.oo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.bralazo.oo.sdk.bean.OoRole;
import com.bralazo.oo.sdk.callback.OoInitCallback;
import com.bralazo.oo.sdk.constants.OoData;
import com.bralazo.oo.sdk.manager.OoHttpManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

public class HttpJobsTest extends ServerTest {
    private final List<String> results = new ArrayList<>();
    private final OoInitCallback initCallback = new OoInitCallback() {
        @Override
        public void onInitSuccess() {
            results.add("success");
        }

        @Override
        public void onInitFail(int code, String msg) {
            results.add(code + ":" + msg);
        }
    };

    private String init(String answer) throws Exception {
        results.clear();
        if (answer != null) {
            answer(answer);
        }
        OoHttpManager.getInstance().realInit(activity, initCallback);
        idleUntil(() -> !results.isEmpty());
        return results.get(0);
    }

    @Test
    public void initStoresTheServersSettings() throws Exception {
        OoData.oo_appId = "game1";
        String data = "{\"work_url\":\"https://work\",\"fbmsg\":\"https://fb\",\"areaChannel\":\"asia\",\"ad_interval\":\"30\"}";
        assertEquals("success", init(answerOf(1, "", data)));

        RecordedRequest request = take();
        assertEquals("release.example", urlOf(request).host());
        assertEquals("/api/initsdk", urlOf(request).encodedPath());
        assertEquals("game1", formField(request, "appId"));
        assertEquals("game1", dataOf(request).getString("appid"));
        assertEquals("https://work", OoData.oo_WorkUrl);
        assertEquals("https://fb", OoData.oo_MessengerUrl);
        assertEquals("asia", OoData.oo_area_channel);
        assertEquals(30L, OoData.oo_ad_interval);
    }

    @Test
    public void initFailsOnRenewBadStateBadJsonAndNetwork() throws Exception {
        assertEquals("100:please update", init(answerOf(1, "", "{\"renew\":1,\"content\":\"please update\"}")));
        assertEquals("success", init(answerOf(1, "", "{\"renew\":1,\"content\":\"\"}")));
        assertEquals("1003:closed", init(answerOf(0, "closed", "{}")));
        assertTrue(init("not json").startsWith("1001:"));
        server.shutdown();
        assertTrue(init(null).startsWith("1002:"));
    }

    @Test
    public void feedbackIsSentBehindALoadingDialog() throws Exception {
        answer(answerOf(1, "", "{}"));
        OoHttpManager.getInstance().realFeedback(activity, 2, "the game froze");

        RecordedRequest request = take();
        assertEquals("/api/feedback", urlOf(request).encodedPath());
        JSONObject data = dataOf(request);
        assertEquals(2, data.getInt("feedbackType"));
        assertEquals("the game froze", data.getString("content"));
        idleUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof ProgressDialog && !dialog.isShowing();
        });
    }

    @Test
    public void adReportGoesToTheReleaseServer() throws Exception {
        answer(answerOf(1, "", "{}"));
        OoHttpManager.getInstance().realUpAd(activity, 1, 2, 3, "admob", "unit-9");

        RecordedRequest request = take();
        assertEquals("release.example", urlOf(request).host());
        assertEquals("/api/ad", urlOf(request).encodedPath());
        JSONObject data = dataOf(request);
        assertEquals(1, data.getInt("adType"));
        assertEquals(2, data.getInt("action"));
        assertEquals(3, data.getInt("adGameBurialCode"));
        assertEquals("admob", data.getString("adMediation"));
        assertEquals("unit-9", data.getString("adUnitId"));
    }

    @Test
    public void roleReportGoesToTheReleaseServer() throws Exception {
        answer(answerOf(1, "", "{}"));
        OoHttpManager.getInstance().realRoleUp(activity, new OoRole("r1", "Hero", "12", "s3", "Server 3", "2"));

        RecordedRequest request = take();
        assertEquals("release.example", urlOf(request).host());
        assertEquals("/api/entergame", urlOf(request).encodedPath());
        JSONObject data = dataOf(request);
        assertEquals("r1", data.getString("roleID"));
        assertEquals("Hero", data.getString("roleName"));
        assertEquals("12", data.getString("roleLevel"));
        assertEquals("s3", data.getString("serverId"));
        assertEquals("Server 3", data.getString("serverName"));
        assertEquals("2", data.getString("payLevel"));
    }

    @Test
    public void onlineTimeGoesToTheReportServer() throws Exception {
        answer(answerOf(1, "", "{}"));
        OoHttpManager.getInstance().onLineUp(activity, 1700000000L);

        RecordedRequest request = take();
        assertEquals("report.example", urlOf(request).host());
        assertEquals("/api/online", urlOf(request).encodedPath());
        JSONObject data = dataOf(request);
        assertEquals(1700000000L, data.getLong("time"));
        assertEquals("online", data.getString("act"));
        assertTrue(data.getLong("endTime") > 1700000000L);
    }

    @Test
    public void levelAnalysisMergesTheGamesNonEmptyKeys() throws Exception {
        answer(answerOf(1, "", "{}"));
        OoHttpManager.getInstance().ooLevelAnalysis(activity, "{\"level\":\"5\",\"stage\":\"\"}");

        RecordedRequest request = take();
        assertEquals("report.example", urlOf(request).host());
        assertEquals("/api/behaviorLog", urlOf(request).encodedPath());
        JSONObject data = dataOf(request);
        assertEquals("5", data.getString("level"));
        assertFalse(data.has("stage"));
        assertEquals("gamebehavior", data.getString("act"));
        assertTrue(data.has("CountryCode"));
    }
}
