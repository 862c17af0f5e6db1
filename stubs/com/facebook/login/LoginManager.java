// Stand-in for the Facebook SDK's login (see FacebookSdk): the login screen is started with the permissions asked
// for; its answer's token and user id become the current AccessToken, holding those permissions, and Profile.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_USER_ID = "user_id";
    public static final int REQUEST_CODE = 0xFB01;
    private static LoginManager instance;
    private ArrayList<String> permissions = new ArrayList<String>();

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, callback, data -> {
            AccessToken accessToken = new AccessToken(data.getStringExtra(EXTRA_TOKEN), data.getStringExtra(EXTRA_USER_ID), permissions);
            AccessToken.setCurrentAccessToken(accessToken);
            Profile.setCurrentProfile(new Profile(accessToken.getUserId()));
            return new LoginResult(accessToken);
        }, FacebookAuthorizationException::new);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    /**
     * Read and publish logins take the same path here, with no check of the permission kinds. The
     * SDK's read login throws when given a publish permission.
     */
    private void logIn(Activity activity, Collection<String> permissions) {
        this.permissions = new ArrayList<String>(permissions);
        activity.startActivityForResult(new Intent(ACTION_LOGIN).putStringArrayListExtra(EXTRA_PERMISSIONS, this.permissions), REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
