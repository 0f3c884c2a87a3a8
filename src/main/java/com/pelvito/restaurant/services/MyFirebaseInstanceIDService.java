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

    @Override
    public void onNewToken(String value) {
        super.onNewToken(value);

        Log.d("MyFirebaseIIDService", "Refreshed token: " + value);
        saveToken(value);
    }

    public final void saveToken(String value) {
        SharedPreferences.Editor editor = RestaurantApp.getPrefs().edit();
        editor.putString("device_token", value);
        editor.apply();
    }
}
