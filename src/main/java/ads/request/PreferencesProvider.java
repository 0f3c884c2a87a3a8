/*
 * Keeps one provider bound to an application context and opens the SDK's private preferences file
 * through it.
 */
package ads.request;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the SDK's own preferences, apart from the app's.
 */
public class PreferencesProvider {
    private static PreferencesProvider instance;

    private final Context context;

    private PreferencesProvider(Context context) {
        this.context = context;
    }

    public static synchronized PreferencesProvider getInstance(Context context) {
        // When there is no application context, the given context itself is used.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The check compares references, so a caller with another context replaces the shared
        // provider.
        if (instance == null || instance.context != appContext) {
            instance = new PreferencesProvider(appContext);
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return context.getSharedPreferences("ads_sdk", Context.MODE_PRIVATE);
    }
}
