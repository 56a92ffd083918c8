/*
 * Drives the Facebook share helper on a game activity built by Robolectric. Each test checks one
 * outcome: a started Facebook activity carrying the link, a toast with nothing started, or
 * activity results handed back to the game's callback. The callback appends to results, so the
 * order of outcomes can be asserted.
 */
package com.bralazo.oo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.bralazo.oo.sdk.callback.OoShareCallback;
import com.bralazo.oo.sdk.helper.FacebookShareHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    private final List<String> results = new ArrayList<>();
    private final OoShareCallback callback = new OoShareCallback() {
        @Override
        public void onShareSuccess() {
            results.add("success");
        }

        @Override
        public void onShareCancel() {
            results.add("cancel");
        }

        @Override
        public void onShareError(String error) {
            results.add("error");
        }
    };
    private GameActivity activity;
    private ShadowActivity shadowActivity;

    @Before
    public void setUp() {
        // setup() runs onCreate, where GameActivity initialises the share helper, so every test
        // starts with sharing ready.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        shadowActivity = shadowOf(activity);
    }

    private Intent share(String content) throws InterruptedException {
        FacebookShareHelper.getInstance().sdkToShareFacebook(activity, content, callback);
        // The start may come from a posted step, so the main looper runs until an activity for
        // result appears instead of being checked at once.
        ServerTest.idleUntil(() -> shadowActivity.peekNextStartedActivityForResult() != null);
        return shadowActivity.getNextStartedActivityForResult().intent;
    }

    private void expectToast(String content, String toast) throws InterruptedException {
        FacebookShareHelper.getInstance().sdkToShareFacebook(activity, content, callback);
        ServerTest.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // The toast arrives only after the helper has decided, so this check that nothing started
        // is not premature.
        assertNull(shadowActivity.peekNextStartedActivityForResult());
    }

    private void installFacebook() {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Robolectric's package manager knows nothing of Facebook until it is installed here, so
        // the app counts as absent by default.
        shadowOf(activity.getPackageManager()).installPackage(facebook);
    }

    @Test
    public void linkShareStartsFacebookAndHandsBackItsResult() throws Exception {
        Intent intent = share("{\"type\":\"link\",\"title\":\"Join me\",\"urlOrBase64Image\":\"https://game.example/invite\"}");
        assertEquals("com.facebook.katana", intent.getPackage());
        assertEquals("https://game.example/invite", intent.getStringExtra(Intent.EXTRA_TEXT));

        // Each result passes through GameActivity.onActivityResult to the helper. Reusing the same
        // intent shows that the callback stays registered, and OK, canceled and any other code map
        // to success, cancel and error.
        shadowActivity.receiveResult(intent, Activity.RESULT_OK, null);
        shadowActivity.receiveResult(intent, Activity.RESULT_CANCELED, null);
        shadowActivity.receiveResult(intent, Activity.RESULT_FIRST_USER, null);
        assertEquals("[success, cancel, error]", results.toString());
    }

    @Test
    public void photoShareNeedsTheFacebookApp() throws Exception {
        String content = "{\"type\":\"photo\",\"urlOrBase64Image\":\"" + PNG + "\"}";
        // Without the app, even valid photo content only shows a toast; after installing it, the
        // same content starts Facebook.
        expectToast(content, activity.getString(R.string.oo_share_install_tips));

        installFacebook();
        assertEquals("com.facebook.katana", share(content).getPackage());
    }

    @Test
    public void badContentStartsNothing() throws Exception {
        String error = activity.getString(R.string.oo_share_content_error);
        // Each bad case puts its own digit before the shared error text: 0 for a missing type, 1
        // for a link without its URL, 2 for a photo without its image.
        expectToast("{\"title\":\"no type\"}", "0" + error);
        expectToast("{\"type\":\"link\"}", "1" + error);
        expectToast("{\"type\":\"photo\"}", "2" + error);
    }
}
