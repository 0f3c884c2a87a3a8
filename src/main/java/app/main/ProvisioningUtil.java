/*
 * Provides static helpers for Google Play Games. Each one first checks sign-in, then either
 * submits a leaderboard score or unlocks an achievement whose ID comes from string resources. When
 * the player is not signed in, every helper does nothing. Only the two letter-hint unlocks also
 * record a local preference flag through PreferenceUtil.
 */
package app.main;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.pelvito.millennium.R;

import app.main.util.PreferenceUtil;

public class ProvisioningUtil {


    /**
     * Does nothing, so it can be called from any activity's creation without effect.
     */
    public static void onActivityCreated(Activity activity){
    }

    public static boolean isSignedIn(Context context){
        // Signed in here means GoogleSignIn.getLastSignedInAccount(context) returns non-null.
        return GoogleSignIn.getLastSignedInAccount(context) != null;
    }

    /**
     * The score goes to the leaderboard named by the leaderboard_id resource. The call returns
     * without waiting for, or checking, the result.
     */
    public static void submitScore(Context context, int score){
        if (isSignedIn(context)){
            Games.getLeaderboardsClient(context, GoogleSignIn.getLastSignedInAccount(context))
                    .submitScore(context.getString(R.string.leaderboard_id), score);
        }
    }


    /*
    Achievements
    */

    public static void unlockRevealLetterHint(Context context){
        if (isSignedIn(context)){
            Games.getAchievementsClient(context, GoogleSignIn.getLastSignedInAccount(context))
                    .unlock(context.getResources().getString(R.string.achievement_id_reveal_letter_hint));

            // The flag is written only after a signed-in unlock, so use while signed out leaves it
            // unset.
            PreferenceUtil.putBoolean(context,
                    "is_reveal_hint_used",
                    true);
        }
    }

    public static void unlockRemoveLettersHint(Context context){
        if (isSignedIn(context)){
            Games.getAchievementsClient(context, GoogleSignIn.getLastSignedInAccount(context))
                    .unlock(context.getResources().getString(R.string.achievement_id_remove_letters_hint));

            // Same rule as the reveal hint, stored under its own key.
            PreferenceUtil.putBoolean(context,
                    "is_remove_letter_hint_used",
                    true);
        }
    }

    /**
     * Unlike the two letter hints, this unlock writes no preference flag.
     */
    public static void unlockSkipLevelHint(Context context){
        if (isSignedIn(context)){
            Games.getAchievementsClient(context, GoogleSignIn.getLastSignedInAccount(context))
                    .unlock(context.getResources().getString(R.string.achievement_id_skip_level_hint));
        }
    }

    /**
     * Each streak achievement is unlocked on its own; unlocking a longer streak here does not
     * unlock a shorter one, so callers must call each one they want.
     */
    public static void unlockSolve5Puzzles(Context context){
        if (isSignedIn(context)){
            Games.getAchievementsClient(context, GoogleSignIn.getLastSignedInAccount(context))
                    .unlock(context.getResources().getString(R.string.achievement_id_solve_5_puzzles_row_without_using_any_hints));
        }
    }

    public static void unlockSolve10Puzzles(Context context){
        if (isSignedIn(context)){
            Games.getAchievementsClient(context, GoogleSignIn.getLastSignedInAccount(context))
                    .unlock(context.getResources().getString(R.string.achievement_id_solve_10_puzzles_row_without_using_any_hints));
        }
    }

    public static void unlockSolve15Puzzles(Context context){
        if (isSignedIn(context)){
            Games.getAchievementsClient(context, GoogleSignIn.getLastSignedInAccount(context))
                    .unlock(context.getResources().getString(R.string.achievement_id_solve_15_puzzles_row_without_using_any_hints));
        }
    }


    /**
     * Unlocks the achievement for buying any coin pack. It is unlocked only when signed in; a
     * purchase made while signed out is not recorded here.
     */
    public static void unlockPurchaseCoinPack(Context context){
        if (isSignedIn(context)){
            Games.getAchievementsClient(context, GoogleSignIn.getLastSignedInAccount(context))
                    .unlock(context.getResources().getString(R.string.achievement_id_purchase_any_coin_pack));
        }
    }

    /**
     * Unlocks the achievement for asking friends for help, following the same signed-in check as
     * the other unlocks.
     */
    public static void unlockAskFriendsAchievement(Context context){
        if (isSignedIn(context)){
            Games.getAchievementsClient(context,
                    GoogleSignIn.getLastSignedInAccount(context))
                    .unlock(
                            context.getResources()
                                    .getString(R.string.achievement_id_ask_your_friends_for_help_on_facebook_twitter_instagram));

        }
    }


    /**
     * Unlocks the achievement for finishing the whole game.
     */
    public static void unlockCompleteGame(Context context){
        if (isSignedIn(context)){
            Games.getAchievementsClient(context, GoogleSignIn.getLastSignedInAccount(context))
                    .unlock(context.getResources().getString(R.string.achievement_id_complete_entire_game));
        }
    }

    /**
     * As with the streaks, each level milestone must be unlocked by its own call.
     */
    public static void unlockComplete100Levels(Context context){
        if (isSignedIn(context)){
            Games.getAchievementsClient(context, GoogleSignIn.getLastSignedInAccount(context))
                    .unlock(context.getResources().getString(R.string.achievement_id_complete_100_levels));
        }
    }

    public static void unlockComplete50Levels(Context context){
        if (isSignedIn(context)){
            Games.getAchievementsClient(context, GoogleSignIn.getLastSignedInAccount(context))
                    .unlock(context.getResources().getString(R.string.achievement_id_complete_50_levels));
        }
    }

    public static void unlockComplete25Levels(Context context){
        if (isSignedIn(context)){
            Games.getAchievementsClient(context, GoogleSignIn.getLastSignedInAccount(context))
                    .unlock(context.getResources().getString(R.string.achievement_id_complete_25_levels));
        }
    }

}
