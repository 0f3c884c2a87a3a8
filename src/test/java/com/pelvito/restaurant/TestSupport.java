package com.pelvito.restaurant;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.appodeal.ads.Appodeal;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;

import game.core.app.billing.IabHelper;
import org.robolectric.shadows.ShadowMediaPlayer;
import game.server.GameServer;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the app's tests: taps, the main looper, the game server stand-in, and the stand-ins'
 * state, which outlives a test.
 */
public final class TestSupport {

    /**
     * Static, so one server serves every test in the JVM. It is created on first use.
     */
    public static GameServer server;

    /** Resets the stand-ins to signed out, logged out, nothing owned and no ad shown. */
    public static void reset() {
        GoogleSignIn.setSignedInAccount(null);
        AccessToken.setCurrentAccessToken(null);
        Games.unlockedAchievements.clear();
        Games.submittedScores.clear();
        IabHelper.reset();
        // Destroys shown ads so no banner carries into the next test.
        Appodeal.destroy(0xFFFF);
        // The sounds are tiny clips that Robolectric's media player is told to accept
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    /** The game server stand-in, on the port that the build's api.base.url names. */
    public static GameServer server() throws Exception {
        if (server == null) {
            // The api.base.url property must be set, since URI.create throws on null. A URL
            // without a port gives -1.
            server = new GameServer(URI.create(System.getProperty("api.base.url")).getPort());
        }
        return server;
    }

    /** A finger pressed on the view and lifted. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up at (1,1), inside any view with a size, with the same event time.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // The view posts its click on ACTION_UP, so the looper has to run for the click listener
        // to fire.
        idle(Duration.ZERO);
    }

    /** Runs what the main looper has due within the given time. */
    public static void idle(Duration time) {
        // Moves the paused looper's clock forward, running animations and delayed posts that fall
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Runs the main looper until the condition holds, as when a background call answers. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The wait is bounded at 500 × 10 ms, about 5 s. On timeout it returns quietly, so callers
        // must assert the condition themselves.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(Duration.ZERO);
        }
    }

    private TestSupport() {
    }
}
