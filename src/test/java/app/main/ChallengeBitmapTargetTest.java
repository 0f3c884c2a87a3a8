/*
 * Checks how ChallengeActivity fills mainImageView, through a Picasso target, with the picture Uri
 * in its launch intent. A successful load shows a bitmap the size of the asset. Failure is driven
 * by calling the target's onBitmapFailed directly. After a failure the main view either keeps its
 * shown picture, or takes the alternate view's bitmap when that view is visible.
 */
package app.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import com.pelvito.restaurant.ChallengeActivity;
import com.pelvito.restaurant.TestSupport;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChallengeBitmapTargetTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.pelvito.millennium.com.squareup.picasso");
    }

    private static ChallengeActivity open(Uri picture) {
        // Runs the full activity setup with the given Uri as the intent's data; null gives an
        // intent with no picture, so no real load replaces the bitmaps a test sets.
        return Robolectric.buildActivity(ChallengeActivity.class, new Intent().setData(picture)).setup().get();
    }

    private static Bitmap shown(ChallengeActivity challenge) {
        // Expects the main view to hold a BitmapDrawable, which both setImageBitmap and the tests'
        // own setImageDrawable produce.
        return ((BitmapDrawable) challenge.mainImageView.getDrawable()).getBitmap();
    }

    @Test
    public void theIntentsPictureIsLoadedAndShown() throws Exception {
        ChallengeActivity challenge = open(Uri.parse("file:///android_asset/images/SushiSpot.jpg"));

        // Picasso hands finished loads over in batches 200 ms later, by the looper clock
        TestSupport.await(() -> {
            // Each poll moves the looper on by 100 ms, so the batched delivery lands within two
            // polls.
            TestSupport.idle(Duration.ofMillis(100));
            return challenge.mainImageView.getDrawable() != null;
        });

        // The asset is decoded directly to get its own size, which the shown bitmap must match.
        Bitmap sushi = BitmapFactory.decodeStream(challenge.getAssets().open("images/SushiSpot.jpg"));
        assertEquals(sushi.getWidth(), shown(challenge).getWidth());
        assertEquals(sushi.getHeight(), shown(challenge).getHeight());
    }

    @Test
    public void aFailedLoadKeepsTheShownPicture() {
        ChallengeActivity challenge = open(null);
        Bitmap main = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        challenge.mainImageView.setImageDrawable(new BitmapDrawable(challenge.getResources(), main));

        // The failure is simulated by calling the target directly, with a null error drawable.
        challenge.target.onBitmapFailed(new Exception("gone"), null);

        // assertSame checks identity: the very same Bitmap object must still be shown.
        assertSame(main, shown(challenge));
    }

    @Test
    public void aFailedLoadTakesTheAlternatePictureWhenItIsShown() {
        ChallengeActivity challenge = open(null);
        challenge.mainImageView.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Bitmap alternate = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        challenge.alternateImageView.setImageBitmap(alternate);
        // A visible alternate view is the condition under which a failure takes its picture;
        // otherwise the main picture is kept, as the previous test shows.
        challenge.alternateImageView.setVisibility(View.VISIBLE);

        challenge.target.onBitmapFailed(new Exception("gone"), null);

        // The main view now shows the alternate view's own Bitmap object.
        assertSame(alternate, shown(challenge));
    }
}
