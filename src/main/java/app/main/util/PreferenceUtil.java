package app.main.util;

import android.content.Context;

import com.pelvito.restaurant.RestaurantApp;

/**
 * Static access to the app's single preferences, the ones RestaurantApp holds. A missing int
 * reads 0 and a missing boolean false.
 */
public class PreferenceUtil {

    /**
     * The context is not read; every method goes to RestaurantApp.getPrefs().
     */
    public static void putInt(Context context, String key, int value) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value in memory.
        RestaurantApp.getPrefs().edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return RestaurantApp.getPrefs().getInt(key, 0);
    }

    public static void putString(Context context, String key, String value) {
        RestaurantApp.getPrefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        RestaurantApp.getPrefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return RestaurantApp.getPrefs().getBoolean(key, false);
    }
}
