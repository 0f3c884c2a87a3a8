/*
 * Checks AdManager's coin balance, which starts at 500 after TestSupport.reset, as the expected
 * totals show. Additions and deductions are saved under Money, with one observer event per change.
 * A coin-pack purchase sets ItemPurchased, hides the banner shown by an open MainActivity and
 * sends the new total to the server for the logged-in user. The rate-the-app reward pays only
 * once.
 */
package app.main;

import com.appodeal.ads.Appodeal;
import com.facebook.AccessToken;
import com.pelvito.restaurant.MainActivity;
import com.pelvito.restaurant.RestaurantApp;
import com.pelvito.restaurant.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import static com.pelvito.restaurant.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Empties the server's users, so an entry for u1 only exists once this test's sync has
        // written it.
        TestSupport.server().users.clear();
    }

    @Test
    public void addingMoneyChangesTheBalanceAndTellsTheObservers() {
        List<Object> events = new ArrayList<>();
        Observer observer = (o, arg) -> events.add(arg);
        AdManager.getInstance().addObserver(observer);
        try {
            // Each call returns the new balance: 500 + 50 = 550, then 550 - 70 = 480.
            assertEquals(550, AdManager.getInstance().addMoneyWithSync(50, false));
            assertEquals(480, AdManager.getInstance().addMoneyWithSync(-70, false));
        } finally {
            // The observer is removed in finally, so the AdManager singleton keeps no listener
            // from this test even when an assertion fails.
            AdManager.getInstance().observable.deleteObserver(observer);
        }

        assertEquals(480, RestaurantApp.getPrefs().getInt("Money", -1));
        assertEquals(2, events.size());
        // Two calls give two events, and the deduction's MoneyEvent is not marked as purchased.
        assertFalse(((AdManager.MoneyEvent) events.get(1)).isPurchased());
    }

    @Test
    public void aCoinPackBoughtRemovesTheOpenMenusBannerAndSyncsTheCoins() throws Exception {
        // A current access token for u1 is what makes the purchase sync its coins to the server
        // under that id.
        AccessToken.setCurrentAccessToken(new AccessToken("t", "u1", null));
        ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
        // The menu shows ad type 8 once it is set up; the purchase must hide it.
        assertTrue(Appodeal.isShown(8));

        // 350 coins on top of the 500 start gives the 850 the server must receive.
        AdManager.getInstance().addMoneyWithOptions(350, true, true);

        assertTrue(RestaurantApp.getPrefs().getBoolean("ItemPurchased", false));
        assertFalse(Appodeal.isShown(8));
        // The sync reaches the server asynchronously, so the test waits until u1 exists with Coins
        // set to 850.
        await(() -> TestSupport.server.users.containsKey("u1")
                && "850".equals(TestSupport.server.users.get("u1").get("Coins")));
        assertEquals("850", TestSupport.server.users.get("u1").get("Coins"));

        // Once ItemPurchased is set, a pause and resume of the menu must not show the banner
        // again.
        menu.pause().resume();
        assertFalse(Appodeal.isShown(8));
    }

    @Test
    public void rateAppRewardPays300Once() {
        // Called twice, the reward is paid once: 500 + 300 = 800, and AppIsRated records that it
        // was given.
        AdManager.getInstance().rateAppReward();
        AdManager.getInstance().rateAppReward();

        assertEquals(800, RestaurantApp.getPrefs().getInt("Money", -1));
        assertTrue(RestaurantApp.getPrefs().getBoolean("AppIsRated", false));
    }
}
