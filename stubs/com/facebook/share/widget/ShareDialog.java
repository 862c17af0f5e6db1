// Stand-in for the Facebook SDK's share dialog (see com.facebook.FacebookSdk): the share screen is started with the
// content and answers with a Sharer.Result. Links go to a web dialog; photos need the Facebook app on the device.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    public static final String ACTION_SHARE = "com.facebook.share.SHARE";
    public static final String FACEBOOK_APP = "com.facebook.katana";
    public static final int REQUEST_CODE = 0xFB02;
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, callback, data -> new Sharer.Result(), FacebookException::new);
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        if (contentType != SharePhotoContent.class) return true;
        try {
            FacebookSdk.getApplicationContext().getPackageManager().getPackageInfo(FACEBOOK_APP, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void show(ShareContent content) {
        activity.startActivityForResult(new Intent(ACTION_SHARE).putExtras(content.getExtras()), REQUEST_CODE);
    }
}
