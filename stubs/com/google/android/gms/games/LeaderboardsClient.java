// Stand-in for Google Play Games (com.google.android.gms.games), written from its callers.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {
    private final GoogleSignInAccount account;

    LeaderboardsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    /** The screen of one leaderboard. */
    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        if (!Games.isSignedIn(account)) {
            return Task.forFailure(new IllegalStateException("Not signed in"));
        }
        return Task.forResult(new Intent(Games.ACTION_SHOW_LEADERBOARD)
                .putExtra(Games.EXTRA_LEADERBOARD_ID, leaderboardId));
    }

    /** Submits a score. */
    public void submitScore(String leaderboardId, long score) {
        if (Games.isSignedIn(account)) {
            Games.recordScore(leaderboardId, score);
        }
    }
}
