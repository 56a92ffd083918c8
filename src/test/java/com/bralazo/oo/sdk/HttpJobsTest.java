/*
 * Checks the SDK's HTTP jobs against the mock server: the host and path each one uses, and the
 * keys it puts in the JSON data form field. It also checks how init turns the answer into OoData
 * settings or a failure code. Hosts can be told apart because the proxy sees full URLs.
 */
package com.bralazo.oo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bralazo.oo.sdk.bean.OoRole;
import com.bralazo.oo.sdk.constants.OoData;
import com.bralazo.oo.sdk.manager.OoHttpManager;

import org.json.JSONObject;
import org.junit.Test;

import okhttp3.mockwebserver.RecordedRequest;

public class HttpJobsTest extends ServerTest {

    /**
     * Queues a success answer with empty data, runs the job and asserts where its single request
     * went; callers then inspect that request's data.
     */
    private RecordedRequest report(String host, String path, Runnable job) throws Exception {
        answer(answerOf(1, "", "{}"));
        job.run();
        RecordedRequest request = take();
        assertEquals(host, urlOf(request).host());
        assertEquals(path, urlOf(request).encodedPath());
        return request;
    }

    @Test
    public void initStoresTheServersSettings() throws Exception {
        OoData.oo_appId = "game1";
        // ad_interval arrives as the string "30" and must end up as the long 30 in OoData.
        String data = "{\"work_url\":\"https://work\",\"fbmsg\":\"https://fb\",\"areaChannel\":\"asia\",\"ad_interval\":\"30\"}";
        assertEquals("success", init(answerOf(1, "", data)));

        RecordedRequest request = take();
        assertEquals("release.example", urlOf(request).host());
        assertEquals("/api/initsdk", urlOf(request).encodedPath());
        assertEquals("game1", formField(request, "appId"));
        // The app id travels twice: as its own form field and as appid inside data.
        assertEquals("game1", dataOf(request).getString("appid"));
        assertEquals("https://work", OoData.oo_WorkUrl);
        assertEquals("https://fb", OoData.oo_MessengerUrl);
        assertEquals("asia", OoData.oo_area_channel);
        assertEquals(30L, OoData.oo_ad_interval);
    }

    @Test
    public void initFailsOnRenewBadStateBadJsonAndNetwork() throws Exception {
        // renew with non-empty content fails with code 100 and that text, while empty content is
        // treated as success.
        assertEquals("100:please update", init(answerOf(1, "", "{\"renew\":1,\"content\":\"please update\"}")));
        assertEquals("success", init(answerOf(1, "", "{\"renew\":1,\"content\":\"\"}")));
        // A state code of 0 gives 1003 with the server's msg, and an unparsable body gives 1001.
        // init(null) queues nothing, so the last call meets the shut-down server and gets 1002.
        assertEquals("1003:closed", init(answerOf(0, "closed", "{}")));
        assertTrue(init("not json").startsWith("1001:"));
        server.shutdown();
        assertTrue(init(null).startsWith("1002:"));
    }

    @Test
    public void feedbackIsSentBehindALoadingDialog() throws Exception {
        JSONObject data = dataOf(report("release.example", "/api/feedback",
                () -> OoHttpManager.getInstance().realFeedback(activity, 2, "the game froze")));
        assertEquals(2, data.getInt("feedbackType"));
        assertEquals("the game froze", data.getString("content"));
        // Waits until the latest dialog is a ProgressDialog that is no longer showing, which shows
        // the feedback ran behind a loading dialog that was closed.
        idleUntil(ServerTest::loadingGone);
    }

    @Test
    public void adReportGoesToTheReleaseServer() throws Exception {
        JSONObject data = dataOf(report("release.example", "/api/ad",
                () -> OoHttpManager.getInstance().realUpAd(activity, 1, 2, 3, "admob", "unit-9")));
        assertEquals("1/2/3/admob/unit-9", data.getInt("adType") + "/" + data.getInt("action") + "/"
                + data.getInt("adGameBurialCode") + "/" + data.getString("adMediation") + "/" + data.getString("adUnitId"));
    }

    @Test
    public void roleReportGoesToTheReleaseServer() throws Exception {
        JSONObject data = dataOf(report("release.example", "/api/entergame", () -> OoHttpManager.getInstance()
                .realRoleUp(activity, new OoRole("r1", "Hero", "12", "s3", "Server 3", "2"))));
        // roleId goes out as roleID and roleVip as payLevel; the joined string checks all six
        // values in order.
        assertEquals("r1/Hero/12/s3/Server 3/2", data.getString("roleID") + "/" + data.getString("roleName") + "/"
                + data.getString("roleLevel") + "/" + data.getString("serverId") + "/" + data.getString("serverName")
                + "/" + data.getString("payLevel"));
    }

    @Test
    public void onlineTimeGoesToTheReportServer() throws Exception {
        JSONObject data = dataOf(report("report.example", "/api/online",
                () -> OoHttpManager.getInstance().onLineUp(activity, 1700000000L)));
        assertEquals(1700000000L, data.getLong("time"));
        assertEquals("online", data.getString("act"));
        // The test does not fix endTime, so only its lower bound is checked.
        assertTrue(data.getLong("endTime") > 1700000000L);
    }

    @Test
    public void levelAnalysisMergesTheGamesNonEmptyKeys() throws Exception {
        JSONObject data = dataOf(report("report.example", "/api/behaviorLog",
                () -> OoHttpManager.getInstance().ooLevelAnalysis(activity, "{\"level\":\"5\",\"stage\":\"\"}")));
        assertEquals("5", data.getString("level"));
        assertFalse(data.has("stage"));
        assertEquals("gamebehavior", data.getString("act"));
        assertTrue(data.has("CountryCode"));
    }
}
