// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin), written from its callers.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    /** The sign-in screen: its result goes to Auth.GoogleSignInApi.getSignInResultFromIntent(Intent). */
    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }

    /** Silent sign-in: succeeds only with an account already signed in. */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
        if (account == null) {
            return Task.forFailure(new IllegalStateException("Sign-in required"));
        }
        return Task.forResult(account);
    }
}
