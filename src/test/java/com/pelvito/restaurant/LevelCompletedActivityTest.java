/*
 * Checks the two buttons of LevelCompletedActivity with the saved Level at 6. Okay returns to
 * MainActivity and keeps the level. Reset starts SceneActivity with the first extra and sets Level
 * back to 1. Both finish the activity.
 */
package com.pelvito.restaurant;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.pelvito.restaurant.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LevelCompletedActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        // Level 6 is stored so each test can tell whether its button kept the level or reset it.
        RestaurantApp.getPrefs().edit().putInt("Level", 6).apply();
    }

    @Test
    public void okayGoesBackToTheMenu() {
        LevelCompletedActivity done = Robolectric.buildActivity(LevelCompletedActivity.class).setup().get();

        tap(done.okayButton);

        Intent intent = shadowOf(done).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // CLEAR_TOP brings back an existing menu and removes the activities above it, rather than
        // stacking a new menu.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(done.isFinishing());
        // A default of 1 would show if Level had been removed; 6 means it was left untouched.
        assertEquals(6, RestaurantApp.getPrefs().getInt("Level", 1));
    }

    @Test
    public void resetStartsTheGameAgainFromLevel1() {
        LevelCompletedActivity done = Robolectric.buildActivity(LevelCompletedActivity.class).setup().get();

        tap(done.resetButton);

        Intent intent = shadowOf(done).getNextStartedActivity();
        assertEquals(SceneActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("first", false));
        // The default of 6 would show if Level had been removed, so 1 means it was written as 1.
        assertEquals(1, RestaurantApp.getPrefs().getInt("Level", 6));
        assertTrue(done.isFinishing());
    }
}
