/*
 * Shares a link or a base64 image to Facebook through the SDK's share dialog and passes the
 * outcome to a caller-supplied OoShareCallback. The single instance comes from a lazy holder
 * class. initFacebookShare must run first to build the dialog and CallbackManager, and the host
 * activity must forward onActivityResult so the manager can deliver results. sdkToShareFacebook
 * parses a JSON request on the thread pool and picks a content type from its "type" field. It also
 * stores the caller's callback in a shared field that the dialog listener reads later, so each new
 * request replaces the target of the previous one.
 */
package com.bralazo.oo.sdk.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.bralazo.oo.sdk.R;
import com.bralazo.oo.sdk.callback.OoShareCallback;
import com.bralazo.oo.sdk.manager.ThreadPoolManager;
import com.bralazo.oo.sdk.utils.OoAppUtil;
import com.bralazo.oo.sdk.utils.OoBitmapUtil;
import com.bralazo.oo.sdk.utils.OoLogUtil;
import com.bralazo.oo.sdk.utils.OoStringUtil;
import com.bralazo.oo.sdk.utils.OoToastUtil;

import org.json.JSONObject;

public class FacebookShareHelper {
    /**
     * Every sdkToShareFacebook call that passes its null checks overwrites this field, and the
     * dialog listener reports to whichever callback was stored last.
     */
    private OoShareCallback sdkShareCallback;
    private CallbackManager mCallbackManager;
    private ShareDialog shareDialog;

    public static FacebookShareHelper getInstance() {
        return FacebookShareHelperHolder.FACEBOOK_SHARE_HELPER;
    }

    /**
     * The holder class loads only on the first getInstance call, so the instance is created lazily
     * and class initialisation creates it once.
     */
    private static final class FacebookShareHelperHolder {
        static final FacebookShareHelper FACEBOOK_SHARE_HELPER = new FacebookShareHelper();
    }

    private static final Object OBJECT = new Object();

    private final String shareTypeLink = "link";
    private final String shareTypePhoto = "photo";

    /**
     * Calling this again replaces the manager and dialog, which rebinds sharing to the new
     * activity.
     */
    public void initFacebookShare(Activity activity) {
        mCallbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(mCallbackManager, callback);
    }

    /**
     * Passes dialog results on to the stored OoShareCallback; an error is reported as the
     * exception's toString text.
     */
    FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            sdkShareCallback.onShareSuccess();
        }

        @Override
        public void onCancel() {
            sdkShareCallback.onShareCancel();
        }

        @Override
        public void onError(FacebookException error) {
            sdkShareCallback.onShareError(error.toString());
        }
    };

    /**
     * Expects JSON with "type" set to "link" or "photo", an optional "title", and
     * "urlOrBase64Image" holding either a URL or base64 image data. A null activity or callback
     * returns silently, with no callback and no toast.
     */
    public void sdkToShareFacebook(Activity activity, String shareContent, OoShareCallback sdkShareCallback) {
        if (activity == null || sdkShareCallback == null) {
            return;
        }
        // Parsing and base64 decoding run on the pool rather than on the caller's thread.
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                FacebookShareHelper.this.sdkShareCallback = sdkShareCallback;
                // Malformed JSON throws here and is reported through onShareError in the catch
                // block.
                JSONObject jsonObject = new JSONObject(shareContent);
                if (!OoStringUtil.isEmpty(jsonObject.optString("type"))) {
                    String facebookShareType = jsonObject.optString("type");
                    String shareTitle = jsonObject.optString("title");
                    if (OoStringUtil.isEmpty(shareTitle)) {
                        // A missing or empty title falls back to the application's name.
                        shareTitle = OoAppUtil.getApplicationName(activity);
                    }
                    if (facebookShareType.equals(shareTypeLink)) {
                        // Link share, the title is used as the quote
                        if (!OoStringUtil.isEmpty(jsonObject.optString("urlOrBase64Image"))) {
                            // If the dialog cannot show link content, nothing is shown and neither
                            // a toast nor a callback fires.
                            if (ShareDialog.canShow(ShareLinkContent.class)) {
                                ShareLinkContent shareContentFacebook = new ShareLinkContent.Builder().setContentUrl(Uri.parse(jsonObject.optString("urlOrBase64Image")))
                                        .setQuote(shareTitle)
                                        .build();

                                shareDialog.show(shareContentFacebook);
                                OoToastUtil.toast(activity, activity.getResources().getString(R.string.oo_share_Load));
                            }
                        } else {
                            // Each content-error toast starts with a different digit, 0 to 3,
                            // which tells which check failed; here it is a link request with no
                            // URL.
                            OoToastUtil.toast(activity, "1" + activity.getResources().getString(R.string.oo_share_content_error));
                        }
                    } else if (facebookShareType.equals(shareTypePhoto)) {
                        // Photo share from a base64 image, needs the Facebook app
                        OoLogUtil.d("LOG_TAG", "ooShare");
                        if (!OoStringUtil.isEmpty(jsonObject.optString("urlOrBase64Image"))) {
                            // Photo sharing needs the Facebook app installed; without it the user
                            // only sees the install tip.
                            if (OoAppUtil.hasInstallFacebook(activity)) {
                                if (ShareDialog.canShow(SharePhotoContent.class)) {
                                    Bitmap bitmap = OoBitmapUtil.base64ToBitmap(jsonObject.optString("urlOrBase64Image"));
                                    // A failed decode gives a null bitmap and the toast prefixed
                                    // with 3.
                                    if (bitmap != null) {
                                        OoLogUtil.d("LOG_TAG", "ooShare2");
                                        SharePhoto sharePhoto = new SharePhoto.Builder()
                                                .setBitmap(bitmap)
                                                .build();
                                        SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder()
                                                .addPhoto(sharePhoto)
                                                .build();
                                        shareDialog.show(sharePhotoContent);
                                        OoToastUtil.toast(activity, activity.getResources().getString(R.string.oo_share_Load));
                                    } else {
                                        OoToastUtil.toast(activity, "3" + activity.getResources().getString(R.string.oo_share_content_error));
                                    }
                                }
                            } else {
                                OoToastUtil.toast(activity, activity.getResources().getString(R.string.oo_share_install_tips));
                            }
                        } else {
                            OoToastUtil.toast(activity, "2" + activity.getResources().getString(R.string.oo_share_content_error));
                        }
                    }
                } else {
                    OoToastUtil.toast(activity, "0" + activity.getResources().getString(R.string.oo_share_content_error));
                }
            } catch (Exception e) {
                e.printStackTrace();
                sdkShareCallback.onShareError(e.toString());
            }
        });
    }

    /**
     * initFacebookShare must have run first, because this forwards straight to the manager it
     * creates.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
