// Stand-in for Google Play Games (com.google.android.gms.games), written from its callers.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The games clients of an account. What the game reports is kept here, for tests to read (and
 * clear): the unlocked achievement ids and, per leaderboard id, the scores submitted in order.
 * Nothing is kept for an account that is not the signed-in one.
 */
public final class Games {
    /** Action of the achievements screen's Intent. */
    public static final String ACTION_SHOW_ACHIEVEMENTS =
            "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    /** Action of the leaderboard screen's Intent; EXTRA_LEADERBOARD_ID names the leaderboard. */
    public static final String ACTION_SHOW_LEADERBOARD =
            "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.LEADERBOARD_ID";

    public static final Set<String> unlockedAchievements = new LinkedHashSet<>();
    public static final Map<String, List<Long>> submittedScores = new LinkedHashMap<>();

    private Games() {
    }

    public static AchievementsClient getAchievementsClient(Context context,
                                                           GoogleSignInAccount account) {
        return new AchievementsClient(account);
    }

    public static GamesClient getGamesClient(Context context, GoogleSignInAccount account) {
        return new GamesClient(account);
    }

    public static LeaderboardsClient getLeaderboardsClient(Context context, GoogleSignInAccount account) {
        return new LeaderboardsClient(account);
    }

    /** True when the account is the one signed in now. */
    static boolean isSignedIn(GoogleSignInAccount account) {
        GoogleSignInAccount current = GoogleSignIn.getLastSignedInAccount(null);
        return account != null && current != null && current.getId().equals(account.getId());
    }

    static void recordScore(String leaderboardId, long score) {
        List<Long> scores = submittedScores.get(leaderboardId);
        if (scores == null) {
            scores = new ArrayList<>();
            submittedScores.put(leaderboardId, scores);
        }
        scores.add(score);
    }
}
