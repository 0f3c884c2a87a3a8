// Stand-in for the Appodeal SDK, written from its callers.
package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Keeps which ad types are shown instead of showing real ads. A rewarded video "plays" at once:
 * its callbacks hear shown, finished and closed on the main thread.
 */
public class Appodeal {
    public static final int REWARDED_VIDEO = 128;

    /** The application context, set by initialize. */
    public static Context f;

    private static String appKey;
    private static int shownTypes;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;
    private static final Session session = new Session();

    /**
     * The adTypes argument is ignored here; the real SDK initializes and caches only those ad
     * types.
     */
    public static void initialize(Activity activity, String key, int adTypes) {
        f = activity.getApplicationContext();
        appKey = key;
        session.start(f);
    }

    /** Shows the ad type; false until initialize has been called. */
    public static boolean show(Activity activity, int adType) {
        if (appKey == null) {
            return false;
        }
        if (adType == REWARDED_VIDEO) {
            // One video plays at a time: a show while one plays is refused
            if (isShown(REWARDED_VIDEO)) {
                return false;
            }
            playRewardedVideo();
        }
        shownTypes |= adType;
        return true;
    }

    public static void hide(Activity activity, int adType) {
        shownTypes &= ~adType;
    }

    public static void destroy(int adType) {
        shownTypes &= ~adType;
    }

    public static boolean isShown(int adType) {
        return (shownTypes & adType) != 0;
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static Session getSession() {
        return session;
    }

    private static void playRewardedVideo() {
        final RewardedVideoCallbacks callbacks = rewardedVideoCallbacks;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shownTypes &= ~REWARDED_VIDEO;
                if (callbacks == null) {
                    return;
                }
                callbacks.onRewardedVideoShown();
                // The reward is always 10 "coins" here; the real SDK reports the placement's
                // amount and currency.
                callbacks.onRewardedVideoFinished(10, "coins");
                callbacks.onRewardedVideoClosed(true);
            }
        });
    }

    /**
     * Session statistics kept in the stand-in's own preferences: i is the number of sessions (one
     * per process that initializes), j the total time of all sessions in seconds.
     */
    public static class Session {
        private boolean started;
        private long mark;

        private static SharedPreferences prefs(Context context) {
            return context.getSharedPreferences("appodeal_session", Context.MODE_PRIVATE);
        }

        synchronized void start(Context context) {
            if (!started) {
                started = true;
                prefs(context).edit().putLong("count", i(context) + 1).apply();
                mark = SystemClock.elapsedRealtime();
            }
            addElapsed(context);
        }

        public synchronized long i(Context context) {
            return prefs(context).getLong("count", 0);
        }

        public synchronized long j(Context context) {
            addElapsed(context);
            return prefs(context).getLong("time_ms", 0) / 1000;
        }

        private void addElapsed(Context context) {
            if (started) {
                long now = SystemClock.elapsedRealtime();
                long total = prefs(context).getLong("time_ms", 0) + now - mark;
                prefs(context).edit().putLong("time_ms", total).apply();
                mark = now;
            }
        }
    }
}
