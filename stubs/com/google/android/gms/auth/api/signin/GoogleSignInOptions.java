// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin), written from its callers.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {
    /** The games sign-in options. */
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }
}
