/*
 * Robolectric tests for the screen shown when the player lacks coins, opened with the level in the
 * "success_level" extra. setUp seeds a six-level game on level 3 with two selected letters, so
 * each test can see whether shop, cancel, or cancel after the last level keeps the progress or
 * resets it. Opening and each tap are followed by a second of looper time so the entry and exit
 * animations complete before the assertions.
 */
package com.pelvito.restaurant;

import android.content.Intent;
import android.content.SharedPreferences;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotEnoughCoinsActivityTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.reset();
        prefs = RestaurantApp.getPrefs();
        // NoLevels of 6 makes level 6 the last one, which the reset test opens with.
        prefs.edit().putInt("NoLevels", 6).putInt("Level", 3).putInt("SavedLevel", 3)
                .putString("SelectedLetters", "BU").apply();
    }

    private static NotEnoughCoinsActivity open(int level) {
        NotEnoughCoinsActivity screen = Robolectric.buildActivity(NotEnoughCoinsActivity.class,
                new Intent().putExtra("success_level", level)).setup().get();
        idle(Duration.ofSeconds(1));
        return screen;
    }

    @Test
    public void shopOpensTheStoreAfterTheExitAnimation() {
        NotEnoughCoinsActivity screen = open(3);

        tap(screen.shopButton);
        idle(Duration.ofSeconds(1));

        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(InAppActivity.class.getName(), intent.getComponent().getClassName());
        // The shop button is hidden by the exit animation, then the store starts and this screen
        // finishes.
        assertEquals(View.INVISIBLE, screen.shopButton.getVisibility());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelFinishesAndKeepsTheLevel() {
        NotEnoughCoinsActivity screen = open(3);

        tap(screen.cancelButton);
        idle(Duration.ofSeconds(1));

        assertTrue(screen.isFinishing());
        assertEquals(3, prefs.getInt("Level", 1));
        assertEquals(3, prefs.getInt("SavedLevel", 0));
    }

    @Test
    public void cancelAfterTheLastLevelResetsTheGame() {
        // Level 6 equals NoLevels, so cancelling resets the game: level 1, saved level -1, no
        // selected letters and the hint index back to 0.
        NotEnoughCoinsActivity screen = open(6);

        tap(screen.cancelButton);
        idle(Duration.ofSeconds(1));

        assertEquals(1, prefs.getInt("Level", 0));
        assertEquals(-1, prefs.getInt("SavedLevel", 0));
        assertEquals("", prefs.getString("SelectedLetters", null));
        assertEquals(0, prefs.getInt("HintLastIndex", -1));
        assertTrue(screen.isFinishing());
    }
}
