// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin), written from its callers.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class GoogleSignInResult {
    private final GoogleSignInAccount account;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    /** Success: the result brought an account. */
    public boolean isSuccess() {
        return account != null;
    }

    /** The account, or null. */
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Status getStatus() {
        return status;
    }
}
