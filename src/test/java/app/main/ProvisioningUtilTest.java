/*
 * Checks that ProvisioningUtil passes a score and the skip-level-hint achievement to Google Play
 * Games only while a Google account is signed in, reading what was recorded from Games'
 * collections.
 */
package app.main;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.pelvito.millennium.R;
import com.pelvito.restaurant.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProvisioningUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private void report() {
        // Sends both reports in one step, so each test covers the score and the achievement
        // together.
        ProvisioningUtil.submitScore(context, 42);
        ProvisioningUtil.unlockSkipLevelHint(context);
    }

    @Test
    public void nothingReachesTheGamesWhenSignedOut() {
        report();

        // With no signed-in account, both recorded collections stay empty.
        assertTrue(Games.submittedScores.isEmpty());
        assertTrue(Games.unlockedAchievements.isEmpty());
    }

    @Test
    public void scoresAndAchievementsReachTheGamesWhenSignedIn() {
        GoogleSignIn.setSignedInAccount(new GoogleSignInAccount("id"));

        report();

        // The score 42 is recorded once, as a long, under the leaderboard id from resources. The
        // achievement set holds only the skip-level-hint id.
        assertEquals(Collections.singletonList(42L),
                Games.submittedScores.get(context.getString(R.string.leaderboard_id)));
        assertEquals(Collections.singleton(context.getString(R.string.achievement_id_skip_level_hint)),
                Games.unlockedAchievements);
    }
}
