// Stand-in for the Facebook SDK's app invite dialog (see com.facebook.FacebookSdk): the invite screen is started
// with the invite's urls and answers with its extras as the Result's data.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {
    public static final String ACTION_APP_INVITE = "com.facebook.share.APP_INVITE";
    public static final int REQUEST_CODE = 0xFB03;

    /**
     * Ignores the activity; show takes its own.
     */
    public AppInviteDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, callback, data -> {
            Bundle extras = new Bundle();
            if (data != null && data.getExtras() != null) extras.putAll(data.getExtras());
            return new Result(extras);
        }, FacebookException::new);
    }

    /**
     * Always true here. In the SDK, the answer depends on the Facebook app or a web fallback being
     * available.
     */
    public static boolean canShow() {
        return true;
    }

    public static void show(Activity activity, AppInviteContent content) {
        activity.startActivityForResult(new Intent(ACTION_APP_INVITE).putExtras(content.getExtras()), REQUEST_CODE);
    }

    public static final class Result {
        private final Bundle data;

        Result(Bundle data) {
            this.data = data;
        }

        public Bundle getData() {
            return data;
        }
    }
}
