// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging), written from its callers.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service whose subclasses receive new tokens and messages; nothing delivers them but a direct
 * call.
 */
public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
