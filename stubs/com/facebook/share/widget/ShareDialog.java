/*
 * Stand-in for Facebook's share SDK, which can't be had here: hands the content to the Facebook
 * app as an activity started for result; CallbackManager turns its result into the callback.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;

/**
 * Starts an ACTION_SEND intent for the Facebook app, for result under the code its callback
 * registers with.
 */
public class ShareDialog {
    public static final int REQUEST_CODE = 0xface;
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Always true here; the SDK checks whether the dialog can show it.
     */
    public static boolean canShow(Class<?> contentType) {
        return true;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, callback);
    }

    public void show(ShareLinkContent content) {
        Intent intent = shareIntent("text/plain").putExtra(Intent.EXTRA_TEXT, String.valueOf(content.contentUrl));
        start(intent.putExtra(Intent.EXTRA_SUBJECT, content.quote));
    }

    public void show(SharePhotoContent content) {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for (SharePhoto photo : content.photos) {
            bitmaps.add(photo.bitmap);
        }
        start(shareIntent("image/*").putParcelableArrayListExtra("photos", bitmaps));
    }

    private static Intent shareIntent(String type) {
        return new Intent(Intent.ACTION_SEND).setPackage(FACEBOOK_PACKAGE).setType(type);
    }

    private void start(Intent intent) {
        activity.runOnUiThread(() -> activity.startActivityForResult(intent, REQUEST_CODE));
    }
}
