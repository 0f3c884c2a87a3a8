package com.pelvito.restaurant;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.pelvito.millennium.R;
import com.squareup.picasso.Picasso;

import app.main.ChallengeBitmapTarget;

/**
 * Shows the challenge's picture, loaded from the URI in the intent's data.
 */
public class ChallengeActivity extends Activity {

    public ImageView mainImageView;
    public ImageView alternateImageView;
    // Picasso holds its targets weakly, so the activity keeps this one
    public ChallengeBitmapTarget target;

    /**
     * Static entry point for a loaded bitmap. Only the main view gets it; the alternate view is
     * left as it was.
     */
    public static void onBitmapReady(ChallengeActivity activity, Bitmap bitmap) {
        activity.mainImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);
        mainImageView = findViewById(R.id.challenge_image);
        alternateImageView = findViewById(R.id.challenge_image_alternate);
        // Created before the load starts, so the field already holds the target when Picasso takes
        // it.
        target = new ChallengeBitmapTarget(this);
        // With no data URI no load starts, and the image stays as the layout set it.
        if (getIntent().getData() != null) {
            Picasso.get().load(getIntent().getData()).into(target);
        }
    }
}
