package ads.request;

import android.content.Context;
import android.net.ConnectivityManager;

import com.appodeal.ads.UserData;

import java.net.MalformedURLException;
import java.net.URL;

public class AppUtils {
    /**
     * One instance, made when the class loads, and every caller of getUserData shares it.
     */
    private static final UserData userData = new UserData();

    public static URL toUrl(String url) throws MalformedURLException {
        return new URL(url);
    }

    /** The data that the user gave the SDK; one for the whole app. */
    public static UserData getUserData(Context context) {
        // The context is not read; every context gets the same object back.
        return userData;
    }

    /** A tablet is a screen at least 600dp wide in its smaller dimension. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service the network counts as none, the same as when it is
        // disconnected.
        android.net.NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return new NetworkInfo("none");
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return new NetworkInfo("wifi");
            case ConnectivityManager.TYPE_MOBILE:
                return new NetworkInfo("mobile");
            default:
                // Other kinds take the system's type name in lower case, e.g. "ETHERNET" becomes
                // "ethernet".
                return new NetworkInfo(info.getTypeName().toLowerCase());
        }
    }

    /** The kind of the active network: "wifi", "mobile", "none" or the system's name of another. */
    public static class NetworkInfo {
        public final String type;

        NetworkInfo(String type) {
            this.type = type;
        }
    }
}
