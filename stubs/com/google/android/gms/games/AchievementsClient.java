// Stand-in for Google Play Games (com.google.android.gms.games), written from its callers.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class AchievementsClient {
    private final GoogleSignInAccount account;

    AchievementsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public void unlock(String id) {
        if (Games.isSignedIn(account)) {
            Games.unlockedAchievements.add(id);
        }
    }

    public Task<Intent> getAchievementsIntent() {
        if (!Games.isSignedIn(account)) {
            return Task.forFailure(new IllegalStateException("Not signed in"));
        }
        return Task.forResult(new Intent(Games.ACTION_SHOW_ACHIEVEMENTS));
    }
}
