package com.pelvito.restaurant.services;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.pelvito.restaurant.RestaurantApp;

/**
 * This service will handle any changes to the token sent by Firebase,
 * and store updated tokens in SharedPreferences.
 */

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    /**
     * Each new token overwrites the one stored under "device_token", so only the latest is kept.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        Log.d("MyFirebaseIIDService", "Refreshed token: " + token);
        saveToken(token);
    }

    public final void saveToken(String token) {
        SharedPreferences.Editor editor = RestaurantApp.getPrefs().edit();
        editor.putString("device_token", token);
        // apply() returns before the write reaches disk.
        editor.apply();
    }
}
