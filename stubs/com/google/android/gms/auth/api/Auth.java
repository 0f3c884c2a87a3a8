// Stand-in for Google Sign-In's Auth entry point (com.google.android.gms.auth.api), written from
// its callers.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class Auth {
    /** Reads the results of the sign-in screen. */
    public static final SignInApi GoogleSignInApi = new SignInApi();

    private Auth() {
    }

    public static final class SignInApi {
        private SignInApi() {
        }

        /**
         * The result of the sign-in screen: null when nothing came back; a success that signs the
         * account in when the data names one (GoogleSignIn.EXTRA_ACCOUNT_ID); a failure otherwise.
         */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null) {
                return null;
            }
            String id = data.getStringExtra(GoogleSignIn.EXTRA_ACCOUNT_ID);
            if (id == null) {
                return new GoogleSignInResult(null,
                        new Status(1, "Sign-in result brought no account"));
            }
            GoogleSignInAccount account = new GoogleSignInAccount(id);
            GoogleSignIn.setSignedInAccount(account);
            return new GoogleSignInResult(account, new Status(0, "Signed in"));
        }
    }
}
