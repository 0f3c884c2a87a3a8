/*
 * Checks how the Facebook login on MainActivity and the Firebase services keep level and coins in
 * step with TestSupport's server. A login, or a resume with a current token, sends the level under
 * the user id. A login at the level of the last login loads the saved level and coins instead. A
 * push message sets them locally, and a new device token is stored. Server writes arrive
 * asynchronously, so the tests wait on the users map.
 */
package com.pelvito.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.firebase.messaging.RemoteMessage;
import com.pelvito.millennium.R;
import com.pelvito.restaurant.services.MyFirebaseInstanceIDService;
import com.pelvito.restaurant.services.MyFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.HashMap;
import java.util.Map;

import static com.pelvito.restaurant.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Clears users, so savedLevel waits for this test's write and not for an entry left by
        // another test.
        TestSupport.server().users.clear();
        prefs = RestaurantApp.getPrefs();
    }

    /** The level the game server keeps for the user, once it has one. */
    static String savedLevel(String userId) throws InterruptedException {
        // Waits until the user exists and holds a Level key before reading it.
        await(() -> TestSupport.server.users.containsKey(userId)
                && TestSupport.server.users.get(userId).containsKey("Level"));
        Map<String, String> user = TestSupport.server.users.get(userId);
        return user == null ? null : user.get("Level");
    }

    /** Clicks the login button and answers the login screen with token "t" for user "u1". */
    static void logIn(MainActivity menu) {
        menu.findViewById(R.id.fb_login_button).performClick();
        // The click must start the login screen for a result; its action and request code are
        // checked before it is answered.
        IntentForResult login = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(LoginManager.ACTION_LOGIN, login.intent.getAction());
        assertEquals(LoginManager.LOGIN_REQUEST_CODE, login.requestCode);
        // Answering RESULT_OK with the token and user id extras is what the activity takes as a
        // successful login for u1.
        shadowOf(menu).receiveResult(login.intent, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_TOKEN, "t").putExtra(LoginManager.EXTRA_USER_ID, "u1"));
    }

    @Test
    public void loggingInSavesTheLevelToTheServer() throws Exception {
        // The level is stored before the menu starts, so the login sends 3.
        prefs.edit().putInt("Level", 3).apply();
        MainActivity menu = MainActivityTest.start().get();

        logIn(menu);

        assertNotNull(AccessToken.getCurrentAccessToken());
        assertEquals("3", savedLevel("u1"));
    }

    @Test
    public void loggingInAtTheLevelOfTheLastLoginLoadsTheSavedLevelAndCoins() throws Exception {
        // logged_in_level equal to Level, both 4, is the case in which login loads from the server
        // instead of sending.
        prefs.edit().putInt("Level", 4).putInt("logged_in_level", 4).apply();
        Map<String, String> saved = new HashMap<>();
        saved.put("Level", "9");
        saved.put("Coins", "1234");
        // The server already holds level 9 and 1234 coins for u1.
        TestSupport.server().users.put("u1", saved);
        MainActivity menu = MainActivityTest.start().get();

        logIn(menu);

        // The load arrives asynchronously, so the test waits for Level to become 9.
        await(() -> prefs.getInt("Level", 1) == 9);
        assertEquals(9, prefs.getInt("Level", 1));
        // Coins load into Money, whose default of 500 would show if nothing had been loaded. The
        // server still has 9, so the local 4 was not sent over it.
        assertEquals(1234, prefs.getInt("Money", 500));
        assertEquals("9", TestSupport.server.users.get("u1").get("Level"));
    }

    @Test
    public void eachResumeWithATokenSendsTheLevelAgain() throws Exception {
        // With a token already set, starting the menu sends the level without any login click.
        AccessToken.setCurrentAccessToken(new AccessToken("t", "u1", null));
        prefs.edit().putInt("Level", 2).apply();
        ActivityController<MainActivity> controller = MainActivityTest.start();
        assertEquals("2", savedLevel("u1"));

        prefs.edit().putInt("Level", 5).apply();
        // A pause and resume sends the level again, now 5.
        controller.pause().resume();

        await(() -> "5".equals(TestSupport.server.users.get("u1").get("Level")));
        assertEquals("5", TestSupport.server.users.get("u1").get("Level"));
    }

    @Test
    public void aPushWithATokenSetsTheLevelAndCoins() {
        AccessToken.setCurrentAccessToken(new AccessToken("t", "u1", null));
        Map<String, String> data = new HashMap<>();
        data.put("Level", "6");
        data.put("Coins", "42");

        // The service is built through Robolectric and handed a message whose data carries the
        // level and coins as strings.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));

        // Both arrive stored as ints; Coins goes to the Money key.
        assertEquals(6, prefs.getInt("Level", 1));
        assertEquals(42, prefs.getInt("Money", 500));
    }

    @Test
    public void aNewDeviceTokenIsStored() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onNewToken("device-1");

        assertEquals("device-1", prefs.getString("device_token", null));
    }
}
