/*
 * Checks InAppActivity's store against IabHelper's purchase state. The SKU query enables the five
 * pack buttons. An unpaid purchase credits nothing, and an owned pack found at start is consumed.
 * A paid pack credits its coins, is consumed, sets ItemPurchased and unlocks an achievement. The
 * rewarded video pays 100, and a share result pays 150 only once. Balances start from the Money
 * default of 500.
 */
package com.pelvito.restaurant;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.pelvito.millennium.R;

import game.core.app.billing.IabHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.pelvito.restaurant.TestSupport.idle;
import static com.pelvito.restaurant.TestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InAppActivityTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.reset();
        prefs = RestaurantApp.getPrefs();
        // Stores 750 under coins_750coin, the amount the paid-pack test expects to be credited.
        prefs.edit().putInt("coins_750coin", 750).apply();
    }

    private static InAppActivity open() {
        return Robolectric.buildActivity(InAppActivity.class).setup().get();
    }

    @Test
    public void theSkuQueryEnablesEveryPackButton() {
        InAppActivity store = open();
        int[] ids = {R.id.btn_iap_1, R.id.btn_iap_2, R.id.btn_iap_3, R.id.btn_iap_4, R.id.btn_iap_5};
        for (int id : ids) {
            // The SKU query runs during setup, so every button is already enabled when open
            // returns.
            assertTrue(store.findViewById(id).isEnabled());
        }
    }

    @Test
    public void anUnpaidPurchaseCreditsNothing() {
        InAppActivity store = open();

        // Without setPurchasesSucceed(true) the purchase is not paid, so this tap credits nothing
        // and leaves ItemPurchased unset.
        tap(store.findViewById(R.id.btn_iap_2));

        assertEquals(500, prefs.getInt("Money", 500));
        assertFalse(prefs.contains("ItemPurchased"));
    }

    @Test
    public void anOwnedPackFoundByTheInventoryQueryIsConsumed() {
        // Marks the pack as owned before the activity opens, so the inventory query at start finds
        // it and consumes it.
        IabHelper.addOwnedPurchase("coins_2000");

        open();

        assertFalse(IabHelper.isOwned("coins_2000"));
    }

    @Test
    public void aPaidPackCreditsItsCoinsIsConsumedAndUnlocksTheAchievement() {
        // A signed-in account is needed for the achievement unlock to reach Games.
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount("id"));
        IabHelper.setPurchasesSucceed(true);
        InAppActivity store = open();

        tap(store.findViewById(R.id.btn_iap_2));

        // The second button is the 750 pack: 500 + 750 = 1250. The pack is then consumed, so it is
        // no longer owned.
        assertEquals(500 + 750, prefs.getInt("Money", 500));
        assertFalse(IabHelper.isOwned("coins_750"));
        assertTrue(prefs.getBoolean("ItemPurchased", false));
        assertTrue(Games.unlockedAchievements.contains(
                store.getString(R.string.achievement_id_purchase_any_coin_pack)));
    }

    @Test
    public void aRewardedVideoPays100() {
        InAppActivity store = open();

        tap(store.findViewById(R.id.watch_video));
        // The reward arrives after the tap, so one second of looper time runs first: 500 + 100 =
        // 600.
        idle(Duration.ofSeconds(1));

        assertEquals(600, prefs.getInt("Money", 500));
    }

    @Test
    public void theTwitterShareResultPays150Once() {
        InAppActivity store = open();

        // Request code 13 is the share result. Answered twice, it pays once: 500 + 150 = 650.
        store.onActivityResult(13, Activity.RESULT_OK, null);
        store.onActivityResult(13, Activity.RESULT_OK, null);

        assertEquals(650, prefs.getInt("Money", 500));
    }
}
