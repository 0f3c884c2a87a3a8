/*
 * Handles incoming push messages, but acts only while a current, unexpired Facebook access token
 * exists. It then shows the received level and coins, replaces the money balance through AdManager
 * with the "Coins" value, and stores the "Level" value as an int in the app's shared preferences,
 * each only when that key is present in the data payload.
 */
package com.pelvito.restaurant.services;

import android.content.SharedPreferences;
import android.util.Log;

import com.facebook.AccessToken;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelvito.restaurant.RestaurantApp;

import app.main.AdManager;
import app.main.util.ToastUtil;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static SharedPreferences preferences;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Without a valid login the message is dropped and nothing is shown or stored.
        if (accessToken!=null &&!accessToken.isExpired()) {
            Log.d("FirebaseMessaging", "onClickLogin: " + accessToken.getToken());
            ToastUtil.showLevelAndCoins(remoteMessage.getData().get("Level"),
                    remoteMessage.getData().get("Coins"));
            preferences = RestaurantApp.getPrefs();
            // The negated amount comes from the stored "Money" value, falling back to 500, so with
            // 800 stored the first call passes -800.
            if (remoteMessage.getData().get("Coins") != null) {
                // Reset the balance to zero, then set it to the received amount
                AdManager.getInstance().addMoneyWithSync(
                        -preferences.getInt("Money", 500),false);
                AdManager.getInstance().addMoneyWithSync(
                        Integer.parseInt(
                                remoteMessage.getData().get("Coins")
                        )
                        ,false);
                Log.d("CommonUtils", "coins saved successfully");
            }
            if (remoteMessage.getData().get("Level") != null) {
                SharedPreferences.Editor editor = preferences.edit();
                // Integer.parseInt throws NumberFormatException unless the payload value is a
                // plain integer string.
                editor.putInt("Level", Integer.parseInt(
                        remoteMessage.getData().get("Level"))
                );
                editor.apply();
                Log.d("CommonUtils", "level saved successfully");
            }
        }
    }
}
