// Stand-in for Google Play Games (com.google.android.gms.games), written from its callers.
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class GamesClient {
    private final GoogleSignInAccount account;
    private int popupGravity;

    GamesClient(GoogleSignInAccount account) {
        this.account = account;
    }

    /** Sets where the games pop-ups show (a Gravity value). */
    public Task<Void> setGravityForPopups(int gravity) {
        if (!Games.isSignedIn(account)) {
            return Task.forFailure(new IllegalStateException("Not signed in"));
        }
        // The gravity is only stored; no pop-up ever shows.
        popupGravity = gravity;
        return Task.forResult(null);
    }
}
