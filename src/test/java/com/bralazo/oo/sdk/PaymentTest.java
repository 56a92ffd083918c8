/*
 * Checks order creation and purchase verification against the mock server. It covers the fields
 * sent, the values passed to the callbacks, and the toasts shown instead of a callback when the
 * answer is unusable.
 */
package com.bralazo.oo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bralazo.oo.sdk.bean.OoPsy;
import com.bralazo.oo.sdk.callback.OoNotifyCallback;
import com.bralazo.oo.sdk.callback.OoOrderCallback;
import com.bralazo.oo.sdk.manager.OoHttpManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

public class PaymentTest extends ServerTest {
    private final OoOrderCallback orderCallback = (amount, sku, orderId) -> results.add(amount + ":" + sku + ":" + orderId);
    private final OoNotifyCallback notifyCallback = new OoNotifyCallback() {
        @Override
        public void verifySuccess() {
            results.add("success");
        }

        @Override
        public void verifyFail() {
            results.add("fail");
        }
    };

    /**
     * Only amount, goodsId, roleId and gameOrderId are set; the other fields stay null.
     */
    private static OoPsy order() {
        OoPsy psy = new OoPsy();
        psy.amount = "4.99";
        psy.goodsId = "gems_100";
        psy.roleId = "r1";
        psy.gameOrderId = "cp-77";
        return psy;
    }

    @Test
    public void createOrderGivesTheServersOrder() throws Exception {
        OoPsy psy = order();
        String answer = answerOf(1, "", "{\"orderId\":\"o-1\",\"sku\":\"sku.gems\"}");
        // The callback receives the game's amount, but the server's sku and order id.
        assertEquals("4.99:sku.gems:o-1", resultOf(answer, () -> OoHttpManager.getInstance().createOrder(activity, psy, orderCallback)));
        // Creation writes the server's order id back into the game's own OoPsy object.
        assertEquals("o-1", psy.purchaseSerial);
        idleUntil(ServerTest::loadingGone);

        JSONObject data = dataOf(take());
        // The game's fields go out renamed: amount as money, goodsId as goodsID, roleId as roleID
        // and gameOrderId as cpOrder.
        assertEquals("4.99/gems_100/r1/cp-77", data.getString("money") + "/" + data.getString("goodsID") + "/"
                + data.getString("roleID") + "/" + data.getString("cpOrder"));
    }

    @Test
    public void createOrderWithoutSkuOrWithBadStateToasts() throws Exception {
        String paramNull = activity.getString(R.string.oo_psy_param_null);
        // An answer without sku only toasts the missing-parameter text and calls nothing.
        answer(answerOf(1, "", "{\"orderId\":\"o-2\"}"));
        OoHttpManager.getInstance().createOrder(activity, order(), orderCallback);
        idleUntil(() -> paramNull.equals(ShadowToast.getTextOfLatestToast()));

        // A state code of 0 toasts the server's msg. results is still empty after both cases, so
        // neither one reached the callback.
        answer(answerOf(0, "sold out", "{}"));
        OoHttpManager.getInstance().createOrder(activity, order(), orderCallback);
        idleUntil(() -> "sold out".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(results.isEmpty());
    }

    @Test
    public void verifySucceedsOrFailsWithTheServersMessage() throws Exception {
        assertEquals("success", resultOf(answerOf(1, "", "{\"payMoney\":\"4.99\"}"),
                () -> OoHttpManager.getInstance().realNotify(activity, "o-1", "{\"purchase\":1}", "sig", notifyCallback)));
        RecordedRequest request = take();
        assertEquals("/api/notification", urlOf(request).encodedPath());
        JSONObject data = dataOf(request);
        // The order id, the purchase data and its signature go out unchanged as order_id, data and
        // sign.
        assertEquals("o-1/{\"purchase\":1}/sig", data.getString("order_id") + "/" + data.getString("data") + "/" + data.getString("sign"));

        // A rejected verification calls verifyFail and toasts the server's msg.
        assertEquals("fail", resultOf(answerOf(0, "bad signature", "{}"),
                () -> OoHttpManager.getInstance().realNotify(activity, "o-1", "{}", "forged", notifyCallback)));
        idleUntil(() -> "bad signature".equals(ShadowToast.getTextOfLatestToast()));
    }
}
