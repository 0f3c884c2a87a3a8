/*
 * Robolectric tests for the screen shown after a level is solved, opened with the solved level and
 * the label "PizzaPlace". setUp stores six levels with the player already on level 2, as after
 * solving level 1. The tests cover the next-level button, the reset after the last level, the rate
 * button with its one-time 300-coin reward and the challenge claim with its one-time 1000 coins,
 * checking balances against the default 500.
 */
package com.pelvito.restaurant;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.pelvito.restaurant.TestSupport.idle;
import static com.pelvito.restaurant.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuccessActivityTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.reset();
        prefs = RestaurantApp.getPrefs();
        prefs.edit().putInt("NoLevels", 6).putInt("Level", 2).apply();
    }

    private static SuccessActivity open(Intent intent) {
        SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class,
                intent.putExtra("Label_", "PizzaPlace")).setup().get();
        // One second of looper time lets the entry animation run before the test looks at the
        // buttons.
        idle(Duration.ofSeconds(1));
        return success;
    }

    private static SuccessActivity afterLevel(int level) {
        return open(new Intent().putExtra("success_level", level));
    }

    @Test
    public void nextLevelPlaysTheExitAnimationThenFinishes() {
        SuccessActivity success = afterLevel(1);

        tap(success.nextLevelButton);
        idle(Duration.ofSeconds(1));

        assertEquals(View.INVISIBLE, success.nextLevelButton.getVisibility());
        assertTrue(success.isFinishing());
        // Level stays at 2: moving on finishes this screen and leaves the already advanced level
        // as it is.
        assertEquals(2, prefs.getInt("Level", 1));
    }

    @Test
    public void nextAfterTheLastLevelResetsTheGame() {
        // Level 6 of 6 with saved letters and hint progress; after next, each of these goes back
        // to its start value.
        prefs.edit().putInt("Level", 6).putInt("SavedLevel", 6).putInt("HintLastIndex", 3)
                .putInt("HintLevelProcessed", 6).putString("SelectedLetters", "DIN").apply();
        SuccessActivity success = afterLevel(6);

        tap(success.nextLevelButton);
        idle(Duration.ofSeconds(1));

        assertEquals(1, prefs.getInt("Level", 0));
        assertEquals(-1, prefs.getInt("SavedLevel", 0));
        assertEquals(0, prefs.getInt("HintLastIndex", -1));
        assertEquals(0, prefs.getInt("HintLevelProcessed", -1));
        assertEquals("", prefs.getString("SelectedLetters", null));
        assertTrue(success.isFinishing());
    }

    @Test
    public void rateAppShowsEveryNinthLevelAndPays300Once() {
        assertEquals(View.GONE, afterLevel(1).rateAppButton.getVisibility());
        // With Level at 9 after level 8 is solved the rate button shows, while after level 1 it
        // stays hidden.
        prefs.edit().putInt("Level", 9).apply();
        SuccessActivity success = afterLevel(8);
        assertEquals(View.VISIBLE, success.rateAppButton.getVisibility());

        tap(success.rateAppButton);
        // Two taps but one payout: 500 + 300 = 800, and the AppIsRated flag then keeps the button
        // hidden on later screens.
        tap(success.rateAppButton);

        Intent store = shadowOf(success).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id="
                + success.getPackageName()), store.getData());
        assertEquals(800, prefs.getInt("Money", 500));
        assertTrue(prefs.getBoolean("AppIsRated", false));
        assertEquals(View.GONE, afterLevel(8).rateAppButton.getVisibility());
    }

    @Test
    public void aChallengeClaimPays1000Once() {
        // A challenge extra replaces the next-level button with the claim button.
        SuccessActivity success = open(new Intent().putExtra("challenge", "1"));
        assertEquals(View.VISIBLE, success.claimChallengeButton.getVisibility());
        assertEquals(View.GONE, success.nextLevelButton.getVisibility());

        tap(success.claimChallengeButton);
        // Two claims pay 1000 once (500 to 1500) and start nothing.
        tap(success.claimChallengeButton);

        assertEquals(1500, prefs.getInt("Money", 500));
        assertNull(shadowOf(success).getNextStartedActivity());
    }
}
