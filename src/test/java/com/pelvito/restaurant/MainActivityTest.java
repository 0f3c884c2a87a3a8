/*
 * Robolectric tests that drive the game's main menu through its buttons and lifecycle, checking
 * what it starts, what it writes to shared preferences and what it shows. setUp clears the shared
 * sign-in, purchase, ad and achievement state before every test. start() builds a resumed menu and
 * drains the activities its creation queued, so each test sees only what its own clicks start.
 * Rewards are read back through money(), whose default of 500 is the starting balance, so a
 * 150-coin reward shows as 650. Taps and idle advance the main looper, which runs posted clicks,
 * animations and timers.
 */
package com.pelvito.restaurant;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.View;

import com.appodeal.ads.Appodeal;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.pelvito.millennium.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static com.pelvito.restaurant.TestSupport.idle;
import static com.pelvito.restaurant.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Sign-in, purchases, shown ads and achievements are held in static state, so without this
        // reset one test's sign-in or ad would change the next test's outcome.
        TestSupport.reset();
    }

    /** The menu, with what onCreate started (sign-in when signed out) cleared. */
    public static ActivityController<MainActivity> start() {
        // setup() moves the activity through create, start and resume, so the appearance animation
        // and any sign-in request have already begun by the time it returns.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        clearStarted(controller.get());
        return controller;
    }

    /**
     * Each getNext call removes one queued entry, so the empty-bodied loops run until null and
     * leave both queues empty; tests also call this between steps to drop earlier intents.
     */
    public static void clearStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivityForResult() != null) { }
        while (shadowOf(activity).getNextStartedActivity() != null) { }
    }

    public static int money() {
        // 500 is the balance read when nothing has been stored, so rewards are asserted as 500
        // plus their amount.
        return RestaurantApp.getPrefs().getInt("Money", 500);
    }

    @Test
    public void theMenuAppearsAfterItsAnimationWhenStartedWithoutExtras() {
        MainActivity menu = start().get();
        assertNull(menu.getIntent().getExtras());

        // Two seconds of looper time lets the appearance animation finish, after which the
        // activity drops its animator and every menu view rests at its final, unshifted place.
        idle(Duration.ofSeconds(2));

        assertNull(menu.currentAnimator);
        for (View view : new View[]{menu.logoImage, menu.titleImage, menu.playButton, menu.moreButton,
                menu.soundToggle, menu.leaderboardButton, menu.achievementsButton, menu.facebookView,
                menu.twitterView, menu.buyCoinsButton}) {
            assertEquals(View.VISIBLE, view.getVisibility());
            assertEquals(0f, view.getTranslationX(), 0.5f);
        }
    }

    @Test
    public void openingLoadsTheCoinPacksAndShowsTheBanner() {
        start();

        // Each coin pack is stored under its own key prefix, as its coin count plus old and
        // promotional price strings.
        assertEquals(350, RestaurantApp.getPrefs().getInt("coins_350coin", 0));
        assertEquals("$4.99", RestaurantApp.getPrefs().getString("coins_350old_pricing", null));
        assertEquals("$2.99", RestaurantApp.getPrefs().getString("coins_350promotional_price", null));
        assertEquals(10000, RestaurantApp.getPrefs().getInt("coins_10000coin", 0));
        assertTrue(Appodeal.isShown(8));
    }

    @Test
    public void theSoundToggleStoresTheSettingAndSwapsItsPicture() {
        MainActivity menu = start().get();
        View toggle = menu.findViewById(R.id.togglebutton);

        toggle.performClick();
        // Each read uses the opposite of the expected value as its default, so the assertion fails
        // if the setting was never written.
        assertFalse(RestaurantApp.getPrefs().getBoolean("sound_setting", true));
        assertEquals(R.drawable.sound_off, shadowOf(toggle.getBackground()).getCreatedFromResId());

        toggle.performClick();
        assertTrue(RestaurantApp.getPrefs().getBoolean("sound_setting", false));
        assertEquals(R.drawable.sound_on, shadowOf(toggle.getBackground()).getCreatedFromResId());
    }

    @Test
    public void followingOnTwitterPays150OnceEvenWhenTheResultComesTwice() {
        MainActivity menu = start().get();

        menu.findViewById(R.id.twitter).performClick();

        IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(11, started.requestCode);
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals("https://twitter.com/samplegames", started.intent.getDataString());
        // Delivering the same OK result twice checks the one-time guard: 500 plus 150 is 650,
        // while a second payout would give 800.
        shadowOf(menu).receiveResult(started.intent, Activity.RESULT_OK, null);
        shadowOf(menu).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(650, money());
        assertTrue(RestaurantApp.getPrefs().getBoolean("twitter_", false));
    }

    @Test
    public void likingOnFacebookPays150OnceAtTheNextResume() {
        ActivityController<MainActivity> controller = start();
        MainActivity menu = controller.get();

        // The page is started without a request code, so the reward is marked earned at once but
        // the coins arrive only on the next resume.
        tap(menu.findViewById(R.id.facebook));

        Intent page = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/SampleGames", page.getDataString());
        assertTrue(RestaurantApp.getPrefs().getBoolean("earned_facebook_coins", false));
        assertEquals(500, money());
        // Pause then resume is the step that pays: 500 becomes 650 here, and after the second tap
        // below the balance stays at 650.
        controller.pause().resume();
        assertEquals(650, money());

        tap(menu.findViewById(R.id.facebook));
        controller.pause().resume();
        assertEquals(650, money());
        assertTrue(RestaurantApp.getPrefs().getBoolean("facebook_", false));
    }

    @Test
    public void leaderboardAndAchievementsOpenTheirScreensWhenSignedIn() {
        // The account is set before start so onCreate finds the player signed in and queues no
        // sign-in screen.
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount("id"));
        MainActivity menu = start().get();

        menu.leaderboardButton.performClick();
        IntentForResult leaderboard = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(Games.ACTION_SHOW_LEADERBOARD, leaderboard.intent.getAction());
        assertEquals(101, leaderboard.requestCode);
        menu.achievementsButton.performClick();
        IntentForResult achievements = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, achievements.intent.getAction());
        assertEquals(102, achievements.requestCode);
    }

    @Test
    public void leaderboardAndAchievementsStartSignInWhenSignedOut() {
        MainActivity menu = start().get();

        for (View button : new View[]{menu.leaderboardButton, menu.achievementsButton}) {
            button.performClick();
            // Signed out, both buttons start the same sign-in screen with request code 14 instead
            // of their own screens.
            IntentForResult signIn = shadowOf(menu).getNextStartedActivityForResult();
            assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn.intent.getAction());
            assertEquals(14, signIn.requestCode);
        }
    }

    @Test
    public void leaderboardAndAchievementsOnlyToastWhenOffline() {
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount("id"));
        MainActivity menu = start().get();
        // With no active network each click only shows the toast, which the count of two toasts
        // and the empty queue confirm.
        shadowOf((ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        for (View button : new View[]{menu.leaderboardButton, menu.achievementsButton}) {
            button.performClick();
            assertEquals(menu.getString(R.string.msg_connection_not_available), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(menu).getNextStartedActivityForResult());
    }

    @Test
    public void moreGamesOpensTheStorePage() {
        MainActivity menu = start().get();

        tap(menu.moreButton);

        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Games", store.getDataString());
    }

    @Test
    public void backCancelsTheAnimationAndFinishesWithoutTheFade() {
        ShadowChoreographer.setPaused(true); // frames only as the clock moves, so the animation is still running
        MainActivity menu = start().get();
        Animator appear = menu.currentAnimator;
        assertTrue(appear.isRunning());

        // Back during the running animation cancels it and finishes at once, leaving no fade-out
        // transition pending.
        menu.onBackPressed();

        assertFalse(appear.isRunning());
        assertNull(menu.currentAnimator);
        assertTrue(menu.isFinishing());
        assertFalse(menu.hasExitAnimation());
        assertNotEquals(android.R.anim.fade_out, shadowOf(menu).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void playOpensTheSceneOnceAndNotAfterBackOnApi23() {
        ShadowChoreographer.setPaused(true); // the hide animation runs as the clock moves, beside the timer
        // Two menus are built: on the first, play is tapped and back pressed before the delay
        // ends; on the second, play is left to run, so both the cancelled start and the single
        // start are checked.
        MainActivity left = start().get();
        MainActivity menu = start().get();
        // Idling first lets both appearance animations run their course before any tap.
        idle(Duration.ofSeconds(2));
        // SDK_INT is a static field, so it is written through reflection and put back in the
        // finally block even when an assertion fails, keeping later tests from seeing 23.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            tap(left.playButton);
            left.onBackPressed();
            idle(Duration.ofSeconds(2));
            assertNull(shadowOf(left).getNextStartedActivity());

            tap(menu.playButton);
            idle(Duration.ofSeconds(2));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertEquals(SceneActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void aGrantedStoragePermissionReopensThePageClicked() {
        MainActivity menu = start().get();
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] granted = {PackageManager.PERMISSION_GRANTED};

        RestaurantApp.getPrefs().edit().putBoolean("isTwitterClick", true).apply();
        // 5001 is the request code checked for the storage permission; the stored click flag
        // decides which page is reopened once it is granted.
        menu.onRequestPermissionsResult(5001, permissions, granted);
        IntentForResult twitter = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(11, twitter.requestCode);
        assertEquals("https://twitter.com/samplegames", twitter.intent.getDataString());
        // Only one page opens for the Twitter flag, with the same request code 11 as a direct
        // click.
        assertNull(shadowOf(menu).getNextStartedActivityForResult());

        clearStarted(menu);
        RestaurantApp.getPrefs().edit().putBoolean("isFacebookClick", true).apply();
        menu.onRequestPermissionsResult(5001, permissions, granted);
        Intent facebook = shadowOf(menu).getNextStartedActivity();
        assertEquals("https://www.facebook.com/SampleGames", facebook.getDataString());
        // The Facebook flag reads false afterwards, so it is cleared once its page is reopened.
        assertFalse(RestaurantApp.getPrefs().getBoolean("isFacebookClick", true));
    }
}
