/*
 * Robolectric tests of the word scene, where the player fills tiles by tapping letter keys.
 * start() opens the scene as a first launch, type() taps keys letter by letter with looper time
 * between them and a final second for the answer check, and board() renders the tiles as text. The
 * tests follow the coin balance, starting from the default 500, through a solve, a wrong answer,
 * the three hints, a shortage, the last level and a restart.
 */
package com.pelvito.restaurant;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.pelvito.restaurant.TestSupport.idle;
import static com.pelvito.restaurant.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SceneActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    public static ActivityController<SceneActivity> start() {
        return Robolectric.buildActivity(SceneActivity.class, new Intent().putExtra("first", true)).setup();
    }

    /** Taps, for each letter, the first visible key that carries it. */
    public static void type(SceneActivity scene, String letters) {
        for (char letter : letters.toCharArray()) {
            for (Button key : scene.keys) {
                // Hidden keys are skipped, so a letter with no visible key types nothing and the
                // loop moves on to the next letter.
                if (key.getVisibility() == View.VISIBLE && key.getText().charAt(0) == letter) {
                    tap(key);
                    break;
                }
            }
            // 300 ms per letter gives each tap's posted work time to run; the closing second lets
            // the finished board be checked.
            idle(Duration.ofMillis(300));
        }
        idle(Duration.ofSeconds(1));
    }

    public static String board(SceneActivity scene) {
        StringBuilder board = new StringBuilder();
        for (Button tile : scene.tiles) {
            // An empty tile renders as "_", so "P_______" reads as P in the first of eight tiles
            // with the rest empty.
            board.append(tile.getText().length() == 0 ? "_" : tile.getText());
        }
        return board.toString();
    }

    @Test
    public void solvingALevelPaysTheLabelAndOpensSuccessThenTheNextLevel() {
        SceneActivity scene = start().get();
        assertEquals("PIZZERIA", scene.word);

        type(scene, "PIZZERIA");

        // The reward is the label's length: "PizzaPlace" has 10 letters, so 500 becomes 510.
        assertEquals(500 + "PizzaPlace".length(), scene.getMoney());
        Intent success = shadowOf(scene).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(1, success.getIntExtra("success_level", 0));
        assertEquals("PizzaPlace", success.getStringExtra("Label_"));
        assertEquals(6, scene.prefs.getInt("NoLevels", -1));

        // A fresh scene opens on the second word, showing the level was advanced.
        assertEquals("BURGER", start().get().word);
    }

    @Test
    public void aWrongBoardShowsContinueWhichClearsIt() {
        SceneActivity scene = start().get();
        // The same letters in the wrong order fill the board without solving it.
        type(scene, "AIZZERIP");
        assertEquals(View.VISIBLE, scene.continueButton.getVisibility());
        assertNull(shadowOf(scene).getNextStartedActivity());

        tap(scene.continueButton);

        assertEquals("________", board(scene));
        assertEquals(View.GONE, scene.continueButton.getVisibility());
        assertEquals(500, scene.getMoney());
    }

    @Test
    public void eachHintDoesItsWorkForItsPrice() {
        SceneActivity scene = start().get();
        type(scene, "Z");

        tap(scene.findViewById(com.pelvito.millennium.R.id.hint_reveal));
        idle(Duration.ofSeconds(3));
        // Reveal costs 30 (500 to 470) and leaves only P, the word's first letter, on the board;
        // the counter text follows the balance.
        assertEquals("P_______", board(scene));
        assertEquals(470, scene.getMoney());
        assertEquals("470", scene.moneyText.getText().toString());

        tap(scene.findViewById(com.pelvito.millennium.R.id.hint_remove));
        // Remove costs 50 (470 to 420) and hides every key whose letter is not in the word, which
        // the loop checks key by key.
        for (Button key : scene.keys) {
            boolean inWord = scene.word.indexOf(key.getText().charAt(0)) >= 0;
            assertTrue(inWord || key.getVisibility() == View.INVISIBLE);
        }
        assertEquals(420, scene.getMoney());

        // Skip costs 100 (420 to 320) and moves straight to level 2 and its word.
        tap(scene.findViewById(com.pelvito.millennium.R.id.hint_skip));
        assertEquals("BURGER", scene.word);
        assertEquals(2, scene.prefs.getInt("Level", 1));
        assertEquals(320, scene.getMoney());
    }

    @Test
    public void aHintWithoutEnoughCoinsOpensNotEnoughCoins() {
        // 20 coins is below the 30 that reveal costs, so the hint opens the shortage screen for
        // level 1 and takes nothing.
        RestaurantApp.getPrefs().edit().putInt("Money", 20).apply();
        SceneActivity scene = start().get();

        tap(scene.findViewById(com.pelvito.millennium.R.id.hint_reveal));

        Intent intent = shadowOf(scene).getNextStartedActivity();
        assertEquals(NotEnoughCoinsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("success_level", 0));
        assertEquals(20, scene.getMoney());
    }

    @Test
    public void theLastLevelSolvedLeadsToLevelCompleted() {
        RestaurantApp.getPrefs().edit().putInt("Level", 6).apply();
        ActivityController<SceneActivity> controller = start();
        type(controller.get(), "DINER");
        // Discards the intent started by the solve so the next lookup sees only what the resume
        // starts.
        shadowOf(controller.get()).getNextStartedActivity();

        controller.pause().resume();

        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(LevelCompletedActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void theBoardSurvivesARestart() {
        ActivityController<SceneActivity> controller = start();
        type(controller.get(), "PI");
        tap(controller.get().findViewById(com.pelvito.millennium.R.id.hint_remove));
        // Destroying the scene and starting a new one checks that the placed letters and the
        // filled count come back.
        controller.pause().stop().destroy();

        SceneActivity scene = start().get();

        assertEquals("PI______", board(scene));
        assertEquals(2, scene.filledCount);
        type(scene, "ZZERIA");
        // The remove hint cost 50 and the solve paid 10 for "PizzaPlace", so 500 - 50 + 10 = 460.
        assertEquals(500 - 50 + 10, scene.getMoney());
    }
}
