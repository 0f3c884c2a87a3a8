// Stand-in for the Facebook SDK's LoginResult (com.facebook.login), written from its callers.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** The token the login brought. */
    public AccessToken getAccessToken() {
        return accessToken;
    }
}
