// Stand-in for the Facebook SDK's posting without a screen (see com.facebook.FacebookSdk): it posts only when the
// current token holds publish_actions.
package com.facebook.share;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

public final class ShareApi {
    public static void share(ShareContent content, FacebookCallback<Sharer.Result> callback) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null && accessToken.getPermissions().contains("publish_actions")) {
            callback.onSuccess(new Sharer.Result());
        } else {
            callback.onError(new FacebookException("publish_actions is not granted"));
        }
    }
}
