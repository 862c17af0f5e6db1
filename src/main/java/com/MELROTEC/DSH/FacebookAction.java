/*
 * Wraps the Facebook SDK for login, link and photo sharing, and app invites, reporting each
 * outcome to a Lua function handle. A lazily created singleton keeps the activity and one pending
 * Lua handle per operation in static fields. setContext must run first: it initializes the SDK,
 * registers the login, share and invite callbacks on one callback manager, and checks which share
 * dialogs can be shown. The public methods store the handle and post their work to the UI thread.
 * The registered callbacks later send JSON with resultCode 1 for success, 2 for cancel and 3 for
 * error, then release the handle and reset it to 0. A share that cannot use a dialog falls back to
 * a direct API post, or to a publish-permission login that completes the post afterwards.
 */
package com.MELROTEC.DSH;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class FacebookAction{
    private static final String TAG = "FacebookAction";
    /**
     * Permission needed before content can be posted directly through the share API. It is
     * requested by the share fallbacks and checked in hasPublishPermission.
     */
    private static final String PERMISSION = "publish_actions";
    /**
     * Static so that SDK calls and UI-thread posts can reach the activity. It stays null until
     * setContext runs, so every public method needs setContext to have been called first.
     */
    private static Cocos2dxActivity context = null;
    /**
     * Lua function handles waiting for a result, where 0 means none is pending. A second request
     * before the first one finishes overwrites the handle, so only the newer caller is answered.
     */
    private static int logincallback = 0;
    private static int sharecallback = 0;
    private static int inviteFriendscallback = 0;

    private static FacebookAction facebookAction = null;

    /**
     * Records which post is waiting for a publish-permission login. loginCallbackHandler clears it
     * and shares pendingContent once that permission has been granted.
     */
    private enum PendingAction {
        NONE,
        POST_PHOTO,
        POST_STATUS_UPDATE
    }

    /**
     * One dispatcher shared by the login, share and invite callbacks. It only receives results
     * through onActivityResult, which the activity forwards.
     */
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private AppInviteDialog appInviteDialog;
    /**
     * Both flags are computed once in setContext. When a flag is false, the matching post falls
     * back to a direct share or to a permission login.
     */
    private boolean canPresentShareDialog;
    private boolean canPresentShareDialogWithPhotos;
    private PendingAction pendingAction = PendingAction.NONE;
    private ShareContent pendingContent;

    /**
     * Creates the single instance lazily, with no locking.
     */
    public static FacebookAction getInstance( ) {
        if (facebookAction == null) {
            facebookAction = new FacebookAction( );
        }
        return facebookAction;
    }

    public void setContext(Cocos2dxActivity _context)
    {
        Log.d(TAG, "setContext");
        context = _context;
        // The SDK is initialized before the callback manager, login manager and dialogs below are
        // created or used.
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        // Routes login results through callbackManager to loginCallbackHandler, which answers
        // logincallback.
        LoginManager.getInstance().registerCallback(callbackManager, loginCallbackHandler);

        shareDialog = new ShareDialog(context);
        shareDialog.registerCallback(callbackManager, shareCallbackHandler);

        // canShow tells whether the native share dialog supports each content type on this device.
        canPresentShareDialog = ShareDialog.canShow(ShareLinkContent.class);
        canPresentShareDialogWithPhotos = ShareDialog.canShow(SharePhotoContent.class);

        appInviteDialog = new AppInviteDialog(context);
        appInviteDialog.registerCallback(callbackManager,appInviteCallbackHandler);
    }

    public void showLogin(int callback)
    {
        Log.d(TAG, "showLogin start "+callback);
        // The handle is stored before login starts, because loginCallbackHandler answers it later
        // through the shared callback manager.
        logincallback = callback;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Requests read permissions only. The share fallbacks request publish permission
                // separately.
                LoginManager.getInstance().logInWithReadPermissions(context, Arrays.asList("public_profile", "user_friends"));
            }
        });
    }

    public void showLoginOut(final int callback)
    {
        Log.d(TAG, "showLoginOut start "+callback);
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginManager.getInstance().logOut();
                // Logging out completes at once, so the handle gets resultCode 1 immediately and
                // is then released. A handle of 0 means no reply is wanted.
                if(callback != 0) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("resultCode", 1);
                    } catch (Exception e) {

                    }
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, params.toString());
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(callback);
                }
            }
        });
    }

    public void sharePhotoFacebook(final int resId,final int callback)
    {
        Log.d(TAG, "shareFacebook start");
        // Photo and link shares use the same handle, so starting one while the other is pending
        // replaces the earlier handle.
        sharecallback = callback;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                postPhoto(resId);
            }
        });
    }

    public void shareLinkFacebook(final String title, final String des, final String url, final int callback)
    {
        Log.d(TAG, "shareFacebook start");
        sharecallback = callback;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                postStatusUpdate(title, des, url);
            }
        });
    }

    public void inviteFriends(final String strAppLinkUrl,final String strImagUrl,final int callback)
    {
        Log.d(TAG, "inviteFriends start");
        inviteFriendscallback = callback;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the invite dialog cannot be shown, nothing is shown, no reply is sent, and
                // inviteFriendscallback keeps its value until it is overwritten or answered.
                if (AppInviteDialog.canShow())
                {
                    AppInviteContent content = new AppInviteContent.Builder()
                            .setApplinkUrl(strAppLinkUrl)
                            .setPreviewImageUrl(strImagUrl)
                            .build();
                    AppInviteDialog.show(context, content);
                }
            }
        });

    }

    /*
     * Callback for the share dialog
     */
    private FacebookCallback<Sharer.Result> shareCallbackHandler =  new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {
            Log.d(TAG, "shareCallbackHandler Canceled");

            // A value above 0 marks a pending Lua function. It is released right after the call
            // and reset to 0, so each handle is answered at most once.
            if(sharecallback > 0) {
                JSONObject params = new JSONObject();
                try {
                    params.put("resultCode", 2);
                } catch (Exception e) {

                }
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(sharecallback, params.toString());
                Cocos2dxLuaJavaBridge.releaseLuaFunction(sharecallback);
                sharecallback =0;
            }
        }

        @Override
        public void onError(FacebookException error) {
            Log.d(TAG, String.format("shareCallbackHandler Error: %s", error.toString()));
            // An error also shows an alert with the SDK's message before Lua receives resultCode
            // 3.
            showResult("Error", error.getMessage());

            if(sharecallback > 0) {
                JSONObject params = new JSONObject();
                try {
                    params.put("resultCode", 3);
                } catch (Exception e) {

                }
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(sharecallback, params.toString());
                Cocos2dxLuaJavaBridge.releaseLuaFunction(sharecallback);
                sharecallback =0;
            }
        }

        @Override
        public void onSuccess(Sharer.Result result) {
            Log.d(TAG, "shareCallbackHandler Success!");

            if(sharecallback > 0) {
                JSONObject params = new JSONObject();
                try {
                    params.put("resultCode", 1);
                } catch (Exception e) {

                }
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(sharecallback, params.toString());
                Cocos2dxLuaJavaBridge.releaseLuaFunction(sharecallback);
                sharecallback =0;
            }
        }
    };

    /*
     * Callback for the appInvites dialog
     */
    private FacebookCallback<AppInviteDialog.Result> appInviteCallbackHandler =  new FacebookCallback<AppInviteDialog.Result>() {
        @Override
        public void onCancel() {
            Log.d(TAG, "appInviteCallbackHandler Canceled");

            // Same one-time reply as the share callbacks, using the invite handle.
            if(inviteFriendscallback > 0) {
                JSONObject params = new JSONObject();
                try {
                    params.put("resultCode", 2);
                } catch (Exception e) {

                }
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(inviteFriendscallback, params.toString());
                Cocos2dxLuaJavaBridge.releaseLuaFunction(inviteFriendscallback);
                inviteFriendscallback =0;
            }
        }

        @Override
        public void onError(FacebookException error) {
            Log.d(TAG, String.format("appInviteCallbackHandler Error: %s", error.toString()));

            if(inviteFriendscallback > 0) {
                JSONObject params = new JSONObject();
                try {
                    params.put("resultCode", 3);
                } catch (Exception e) {

                }
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(inviteFriendscallback, params.toString());
                Cocos2dxLuaJavaBridge.releaseLuaFunction(inviteFriendscallback);
                inviteFriendscallback =0;
            }
        }

        @Override
        public void onSuccess(AppInviteDialog.Result result) {
            Log.d(TAG, "appInviteCallbackHandler Success!"+result.getData().toString());

            if(inviteFriendscallback > 0) {
                JSONObject params = new JSONObject();
                try {
                    params.put("resultCode", 1);
                } catch (Exception e) {

                }
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(inviteFriendscallback, params.toString());
                Cocos2dxLuaJavaBridge.releaseLuaFunction(inviteFriendscallback);
                inviteFriendscallback =0;
            }
        }


    };

    private FacebookCallback<LoginResult> loginCallbackHandler = new FacebookCallback<LoginResult>()
    {
        @Override
        public void onCancel()
        {
            Log.d(TAG, "loginCallbackHandler onCancel");
            if(logincallback > 0) {
                JSONObject params = new JSONObject();
                try {
                    params.put("resultCode", 2);
                } catch (Exception e) {

                }
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(logincallback, params.toString());
                Cocos2dxLuaJavaBridge.releaseLuaFunction(logincallback);
                logincallback = 0;
            }
        }

        @Override
        public void onError(FacebookException error)
        {
            Log.d(TAG, "loginCallbackHandler onError" + error.getMessage());
            // A failed authorization drops any post that was waiting for publish permission, so a
            // later successful login will not send it.
            if ((pendingAction != PendingAction.NONE) && (error instanceof FacebookAuthorizationException))
            {
                pendingAction = PendingAction.NONE;
            }

            if(logincallback > 0) {
                JSONObject params = new JSONObject();
                try {
                    params.put("resultCode", 3);
                } catch (Exception e) {

                }
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(logincallback, params.toString());
                Cocos2dxLuaJavaBridge.releaseLuaFunction(logincallback);
                logincallback= 0;
            }
        }

        @Override
        public void onSuccess(LoginResult loginResult)
        {
            Log.d(TAG, "loginCallbackHandler onSuccess id:" + loginResult.getAccessToken().getUserId());
            // A successful login sends the user id and access token with resultCode 1, as
            // {"resultCode":1,"userId":...,"token":...}.
            if(logincallback != 0) {
                JSONObject params = new JSONObject();
                try {
                    params.put("resultCode", 1);
                    params.put("userId", loginResult.getAccessToken().getUserId());
                    params.put("token", loginResult.getAccessToken().getToken());
                } catch (Exception e) {

                }
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(logincallback, params.toString());
                Cocos2dxLuaJavaBridge.releaseLuaFunction(logincallback);
                logincallback= 0;
            }
            // A waiting post is completed only if the new token includes publish permission.
            // Otherwise pendingAction stays set and the post waits for a later login.
            if (pendingAction != PendingAction.NONE && hasPublishPermission()) {
                pendingAction = PendingAction.NONE;
                // The direct share's result goes to shareCallbackHandler, which answers
                // sharecallback from the original share request.
                ShareApi.share(pendingContent, shareCallbackHandler);
            }
        }
    };

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Must be called from the activity's onActivityResult; without it, the login and dialog
        // callbacks registered in setContext never fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The lifecycle hooks only log; no SDK state is paused or released here.
     */
    public void onResume()
    {
        Log.d(TAG, "onResume");
    }

    public void onPause()
    {
        Log.d(TAG, "onPause");
    }

    public void onDestroy()
    {
        Log.d(TAG, "onDestroy");
    }

    /**
     * Tries three routes in order. First the native share dialog; then, if a profile exists and
     * publish permission is held, a direct API post; otherwise a publish-permission login that
     * stores the content for loginCallbackHandler to post.
     */
    private void postStatusUpdate(String title, String des, String url) {
        Log.d(TAG, "postStatusUpdate!");
        Profile profile = Profile.getCurrentProfile();
        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentTitle(title)
                .setContentDescription(
                        des)
                .setContentUrl(Uri.parse(url))
                .build();
        if (canPresentShareDialog) {
            shareDialog.show(linkContent);
        } else if (profile != null && hasPublishPermission()) {
            ShareApi.share(linkContent, shareCallbackHandler);
        } else {
            pendingAction = PendingAction.POST_STATUS_UPDATE;
            pendingContent = linkContent;
            LoginManager.getInstance().logInWithPublishPermissions(context, Arrays.asList(PERMISSION));
        }
    }

    private void postPhoto(int resId) {
        Log.d(TAG, "postPhoto:" + resId);
        // Decodes the bundled drawable into a bitmap. The resulting photo content holds exactly
        // one photo.
        Bitmap image = BitmapFactory.decodeResource(context.getResources(), resId);
        SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(image).build();
        ArrayList<SharePhoto> photos = new ArrayList<SharePhoto>();
        photos.add(sharePhoto);

        SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder().setPhotos(photos).build();
        // Uses the same fallback order as postStatusUpdate, except that the direct post does not
        // require a current profile.
        if (canPresentShareDialogWithPhotos) {
            Log.d(TAG, "postPhoto canPresentShareDialogWithPhotos");
            shareDialog.show(sharePhotoContent);
        } else if (hasPublishPermission()) {
            Log.d(TAG, "postPhoto hasPublishPermission");
            ShareApi.share(sharePhotoContent, shareCallbackHandler);
        } else {
            pendingAction = PendingAction.POST_PHOTO;
            pendingContent = sharePhotoContent;
            LoginManager.getInstance().logInWithPublishPermissions(context, Arrays.asList(PERMISSION));
        }
    }

    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // True only when a current token exists and its granted permissions include the publish
        // permission.
        return accessToken != null && accessToken.getPermissions().contains(PERMISSION);
    }

    /**
     * Called from the share error callback. Builds a titled dialog on the stored activity whose OK
     * button only dismisses it.
     */
    private void showResult(String title, String alertMessage) {
        new AlertDialog.Builder(context)
                .setTitle(title).setMessage(alertMessage).setPositiveButton("OK", null)
                .show();
    }
}
