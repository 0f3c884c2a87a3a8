// Stand-in for the Appodeal SDK, written from its callers.
package com.appodeal.ads.utils;

public class Log {
    private static final String TAG = "Appodeal";

    public static void log(Throwable throwable) {
        android.util.Log.w(TAG, String.valueOf(throwable.getMessage()), throwable);
    }

    public static void log(String tag, String event, String message) {
        android.util.Log.d(TAG, String.format("[%s] %s: %s", tag, event, message));
    }
}
