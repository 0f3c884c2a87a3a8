// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin), written from its callers.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

/**
 * Holds the signed-in account: none until a sign-in result bringing an account comes back through
 * Auth.GoogleSignInApi.getSignInResultFromIntent(Intent).
 */
public final class GoogleSignIn {
    /** Action of the sign-in screen's Intent. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
    /** Extra of the sign-in result Intent naming the account; without it the sign-in fails. */
    public static final String EXTRA_ACCOUNT_ID = "com.google.android.gms.auth.ACCOUNT_ID";

    private static GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        // The options are ignored here; the real client requests what they name.
        return new GoogleSignInClient();
    }

    /** The signed-in account, or null. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    /** Signs the account in (null signs out); used by Auth.GoogleSignInApi and by tests. */
    public static void setSignedInAccount(GoogleSignInAccount signedIn) {
        account = signedIn;
    }
}
