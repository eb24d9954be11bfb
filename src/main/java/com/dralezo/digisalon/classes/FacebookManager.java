package com.dralezo.digisalon.classes;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * Facebook login for the screens that post to the salon's page. The host activity must pass its
 * onActivityResult to getCallbackManager(), or the login callback never fires.
 */
public class FacebookManager {

    private final Activity activity;
    private final CallbackManager callbackManager;

    public FacebookManager(Activity activity) {
        this.activity = activity;
        this.callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Asks for the profile plus the page permissions needed to list the user's pages and post
     * to them.
     */
    public void performFacebookLogin(FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
        LoginManager.getInstance().logIn(activity, Arrays.asList("public_profile",
                "pages_show_list", "pages_read_engagement", "pages_manage_posts"));
    }

    public boolean isFacebookLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && !accessToken.isExpired();
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }
}
