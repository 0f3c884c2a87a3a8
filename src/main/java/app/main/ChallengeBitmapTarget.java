/*
 * Acts as a Picasso target that passes a loaded bitmap to ChallengeActivity.onBitmapReady. When
 * loading fails, it passes instead the bitmap that the activity is already showing in whichever of
 * its two image views is visible.
 */
package app.main;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.pelvito.restaurant.ChallengeActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ChallengeBitmapTarget implements Target {

    public final ChallengeActivity activity;

    public ChallengeBitmapTarget(ChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        ChallengeActivity.onBitmapReady(activity, bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        BitmapDrawable drawable;

        // Fall back to the bitmap of whichever image is currently shown
        if (activity.alternateImageView.getVisibility() == View.VISIBLE) {
            // The cast requires a BitmapDrawable; any other drawable type throws
            // ClassCastException.
            drawable = (BitmapDrawable) activity.alternateImageView.getDrawable();
        } else {
            drawable = (BitmapDrawable) activity.mainImageView.getDrawable();
        }

        // The drawable is null when no image has been set yet, and then nothing is reported.
        if (drawable != null) {
            ChallengeActivity.onBitmapReady(activity, drawable.getBitmap());
        }
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {

    }
}
