// Stand-in for the Facebook SDK's LoginManager (com.facebook.login), written from its callers.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.Date;

/**
 * Login starts the login screen (an Intent with ACTION_LOGIN) for result with LOGIN_REQUEST_CODE.
 * Its result, handed to the callback manager's onActivityResult, finishes the login: RESULT_OK
 * with EXTRA_TOKEN and EXTRA_USER_ID makes the token current (valid TOKEN_LIFETIME_MS) and reports
 * success; RESULT_CANCELED reports a cancel; anything else reports an error.
 */
public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_TOKEN = "com.facebook.TOKEN";
    public static final String EXTRA_USER_ID = "com.facebook.USER_ID";
    public static final int LOGIN_REQUEST_CODE = 9100;
    public static final long TOKEN_LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;

    private static final LoginManager instance = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    /** The callback gets the outcome of the login results that reach the manager. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(LOGIN_REQUEST_CODE,
                (resultCode, data) -> finishLogin(resultCode, data, callback));
    }

    /** Logs in: starts the login screen for result. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // The permissions are ignored here; the real SDK asks the user for them.
        activity.startActivityForResult(new Intent(ACTION_LOGIN), LOGIN_REQUEST_CODE);
    }

    private boolean finishLogin(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
            return true;
        }
        String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
        String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
        if (resultCode != Activity.RESULT_OK || token == null || userId == null) {
            callback.onError(new FacebookException("Login failed: result " + resultCode));
            return true;
        }
        AccessToken accessToken = new AccessToken(token, userId,
                new Date(System.currentTimeMillis() + TOKEN_LIFETIME_MS));
        AccessToken.setCurrentAccessToken(accessToken);
        callback.onSuccess(new LoginResult(accessToken));
        return true;
    }
}
