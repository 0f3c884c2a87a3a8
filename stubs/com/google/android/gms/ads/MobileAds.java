// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), written from its callers.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {
    private static String appId;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
        Log.d("MobileAds", "initialized for " + appId);
    }
}
