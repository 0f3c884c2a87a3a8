// Stand-in for the Facebook SDK's AccessToken (com.facebook), written from its callers.
package com.facebook;

import java.util.Date;

/**
 * A login token with its user id and expiry. There is no current token (logged out) until a login
 * result makes one current, or a test sets one.
 */
public class AccessToken {
    /**
     * Held in memory only; the real SDK keeps the token across restarts.
     */
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final Date expires;

    public AccessToken(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Makes the token current; null logs out. */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    /** Expired: the expiry has passed (a null expiry never passes). */
    public boolean isExpired() {
        return expires != null && !new Date().before(expires);
    }

    /** The token text. */
    public String getToken() {
        return token;
    }

    /** The user id. */
    public String getUserId() {
        return userId;
    }
}
