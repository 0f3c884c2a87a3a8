/*
 * Shows a level-complete dialog. It takes the finished level and a label from the launching
 * intent, picks a random praise image, loads a picture from the assets and shows a coin count. It
 * then offers a next, rate or challenge-claim button. Entry and exit use one animated set built by
 * animateViews, which onCreate plays forward and onBackPressed plays in reverse before finishing.
 * Level, hint, sound and rating values live in the preferences from RestaurantApp; small getters
 * read them and the setters at the end write them. Button presses play through the single
 * MediaPlayer, which onDestroy releases.
 */
package com.pelvito.restaurant;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.easing.BaseEasingMethod;
import com.daimajia.easing.back.BackEaseIn;
import com.daimajia.easing.back.BackEaseOut;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvito.millennium.R;

import app.main.AdManager;
import lib.game.core.anim.AnimatorUtils;
import lib.game.core.anim.AnimatorEndListener;
import lib.game.core.anim.MinDimensionProperty;
import lib.game.core.anim.MaxDimensionProperty;
import lib.game.core.anim.AnimationVisibilityListener;
import app.main.util.ActivityUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class SuccessActivity extends Activity {

    /**
     * Used both as the easing length and as the AnimatorSet duration, so the easing curve and the
     * set stay the same length.
     */
    private static final long ANIMATION_DURATION = 600L;
    /**
     * Passed to the back easings; it sets how far views swing past their end value before
     * settling.
     */
    private static final float OVERSHOOT = 0.5f;
    /**
     * Applied to exactly one animator per direction, so the views do not all move on the same
     * frame.
     */
    private static final long IMAGE_ANIMATION_DELAY = 100L;

    /**
     * Stays 0 when the intent has no "success_level" extra.
     */
    public int successLevel = 0;
    public Button nextLevelButton, rateAppButton, claimChallengeButton;
    /**
     * A single space until the intent supplies "Label_". The label names the asset image and
     * drives the coin count.
     */
    public String label = " ";
    /**
     * Set on the first claim release, so the 1000-coin claim can be paid only once per activity
     * instance.
     */
    public boolean claimed;
    public TextView levelCompletedText, coinsText;
    public ImageView coinsImage;
    public View alertView, activeButton;
    public ImageView restaurantImage, congratsWord;
    public MediaPlayer mediaPlayer;
    public LinearLayout coinsLayout;
    public SharedPreferences prefs;

    @Override
    public void onBackPressed() {
        // Does not call super. The activity finishes only after the reverse animation ends, so the
        // dialog animates out instead of vanishing.
        animateViews(false, new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // When launched for a challenge, MainActivity is started on a new cleared task
                // before this activity finishes.
                if (getIntent().getExtras().get("challenge") != null) {
                    Intent intent = new Intent(getSelf(), MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                getSelf().finish();
            }
        });
    }

    /**
     * Lets the anonymous listeners below reach the activity without writing SuccessActivity.this.
     */
    public final SuccessActivity getSelf() {
        return this;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, ahead of any layout work.
        ActivityUtil.prepare(this);
        super.onCreate(savedInstanceState);
        mediaPlayer = new MediaPlayer();
        setContentView(R.layout.activity_success);
        prefs = RestaurantApp.getPrefs();
        // Dims whatever is behind this window to 80 percent.
        getWindow().getAttributes().dimAmount = 0.8f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        if (getIntent().getExtras().get("success_level") != null) {
            successLevel = getIntent().getExtras().getInt("success_level");
        }
        if (getIntent().getStringExtra("Label_") != null) {
            label = getIntent().getStringExtra("Label_");
        }

        alertView = findViewById(R.id.bs_alert_);
        coinsImage = findViewById(R.id.coins_image);
        congratsWord = findViewById(R.id.congrats_word2);

        // Let's have some fun messages

        int[] res = {
                R.drawable.amazing,
                R.drawable.astonishing,
                R.drawable.astounding,
                R.drawable.awesome,
                R.drawable.brilliant,
                R.drawable.cool,
                R.drawable.excellent,
                R.drawable.fabulous,
                R.drawable.fantastic,
                R.drawable.great,
                R.drawable.impressive,
                R.drawable.incredible,
                R.drawable.kickass,
                R.drawable.magnificent,
                R.drawable.marvelous,
                R.drawable.outstanding,
                R.drawable.perfect,
                R.drawable.phenomenal,
                R.drawable.remarkable,
                R.drawable.splendid,
                R.drawable.stunning,
                R.drawable.superb,
                R.drawable.sweet,
                R.drawable.terrific,
                R.drawable.tremendous,
                R.drawable.unbelievable,
                R.drawable.wonderful
        };

        // nextInt(res.length) returns an index from 0 to 26, so each of the 27 images can be
        // picked.
        congratsWord.setImageResource(res[new Random().nextInt(res.length)]);

        coinsLayout = findViewById(R.id.coins_ll);

        // With label "Blue Fox" these become "Blue Fox.jpg" and "Blue Fox1.jpg".
        String filename = label + ".jpg";
        String alternativeFilename = label + "1.jpg";

        restaurantImage = findViewById(R.id.restau_img123);

        // Use the alternative image when a cached copy of it exists
        String filePath = getCachedPath(alternativeFilename, getSelf());

        Bitmap bm = null;
        Log.e("filePath == ", "===>>" + filePath);
        try {

            if (filePath != null) {
                // trim strips only outer spaces. With the default label " ", the asset name
                // becomes ".jpg".
                bm = loadAssetBitmap("images" + File.separator + alternativeFilename.trim());
                restaurantImage.setImageBitmap(bm);
            } else {
                bm = loadAssetBitmap("images" + File.separator + filename.trim());
                restaurantImage.setImageBitmap(bm);
            }

        } catch (IOException e) {

            e.printStackTrace();
            Log.e("success ", "bm == catch");


        }

        Typeface neris = Typeface.createFromAsset(getAssets(), "Font/neris.otf");

        levelCompletedText = findViewById(R.id.level_completed_tv);
        levelCompletedText.setText(label);

        coinsText = findViewById(R.id.success_coins);
        // The count is the label length without spaces. For "Blue Fox" that is 7, shown as "+ 7".
        coinsText.setText("+ " + (label.replace(" ", "").length()));
        coinsText.setTypeface(neris, Typeface.NORMAL);

        // claimChallenge button
        claimChallengeButton = findViewById(R.id.claim_challenge);
        claimChallengeButton.setSoundEffectsEnabled(false);
        // Each touch listener returns true so it keeps receiving the gesture; returning true on
        // ACTION_DOWN is what lets ACTION_UP arrive. The button fades to half alpha while pressed
        // and is restored on release.
        claimChallengeButton.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                claimChallengeButton.getBackground().setAlpha(128);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Once claimed, a later release returns false and does nothing, so
                // addMoneyWithSync runs once.
                if (claimed) return false;
                claimed = true;
                playSound(4);
                claimChallengeButton.getBackground().setAlpha(255);
                Log.e("\tclaimChallenge", "claimChallenge");
                AdManager.getInstance().addMoneyWithSync(1000, false);
            }
            return true;
        });

        // btnNextLevel button

        nextLevelButton = findViewById(R.id.next_level_button);
        nextLevelButton.setSoundEffectsEnabled(false);
        nextLevelButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    nextLevelButton.getBackground().setAlpha(128);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    playSound(4);
                    nextLevelButton.getBackground().setAlpha(255);
                    Log.e("\tnextlevel_click", "nextlevel_click");
                    // "NoLevels" defaults to -1. If it was never stored, any successLevel of 0 or
                    // more takes the reset branch.
                    if (successLevel >= getNoLevels()) {
                        // Reset game
                        levelCompletedText.setText(R.string.txt_success_message1);
                        coinsText.setText(getResources().getString(R.string.txt_success_message2)
                                + " " + getMoney());
                        // Resets progress to level 1 and zeroes the hint index and processed
                        // level, then clears the saved board.
                        setLevel(1);
                        setHintLastIndex(0);
                        setHintLevelProcessed(0);
                        clearSavedState();
                    }

                    // Routes through onBackPressed so that both the reset path and the normal path
                    // share the exit animation.
                    getSelf().onBackPressed();
                }
                return true;
            }
        });

        // rate_button
        rateAppButton = findViewById(R.id.btn_rate_app);
        rateAppButton.setSoundEffectsEnabled(false);
        rateAppButton.setVisibility(View.GONE);
        rateAppButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        rateAppButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    rateAppButton.getBackground().setAlpha(128);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    playSound(4);
                    rateAppButton.getBackground().setAlpha(255);
                    playSound(4);
                    /*
            redirect to the store page where user can rate the app
            */
                    if (isNetworkConnected()) {
                        getSelf().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.rate_dialog_base_url) + getPackageName())));
                        // "dont_show_again" is set even if the store page is left without rating.
                        prefs.edit().putBoolean("dont_show_again", true).apply();
                        // The reward is skipped once "AppIsRated" is true; this class only reads
                        // that key.
                        if (!isRated()) {
                            AdManager.getInstance().rateAppReward();
                        }
                    } else {
                        /* If there is no network connection, show an error message.
                        */
                        Toast.makeText(getSelf(), R.string.msg_connection_not_available, Toast.LENGTH_LONG)
                                .show();
                    }
                }

                return true;
            }
        });

        // claim challenge
        if (getIntent().getExtras().get("challenge") != null) {
            nextLevelButton.setVisibility(View.GONE);
            claimChallengeButton.setVisibility(View.VISIBLE);
            rateAppButton.setVisibility(View.GONE);
            coinsText.setText("1,000");
        }

        // Rate app
        if (getLevel() % 9 == 0 && !isRated()) {
            rateAppButton.setVisibility(View.VISIBLE);
            nextLevelButton.setBackground(getResources().getDrawable(R.drawable.next_button2));
        } else {
            nextLevelButton.setBackground(getResources().getDrawable(R.drawable.next_button));
        }

        // Runs the entrance animation with no end callback.
        animateViews(true, null);
    }

    /**
     * Returns the path of the named file in the app cache directory, or null when no such file
     * exists.
     */
    public String getCachedPath(String image, Context context) {

        String path = null;

        File file = new File(context.getCacheDir() + File.separator + image);
        if (file.exists()) {
            path = file.getPath();
        }

        return path;
    }

    /**
     * Reads a bitmap from the app assets; decodeStream yields null for data it cannot decode. The
     * stream is closed after decoding.
     */
    public final Bitmap loadAssetBitmap(String filename) throws IOException {
        InputStream istr;
        Bitmap bitmap;

        istr = getAssets().open(filename);
        bitmap = BitmapFactory.decodeStream(istr);

        istr.close();

        return bitmap;
    }

    public boolean isRated() {
        return prefs.getBoolean("AppIsRated", false);
    }

    public int getLevel() {
        return prefs.getInt("Level", 1);
    }

    /**
     * The default -1 is returned when the level count was never stored.
     */
    public final int getNoLevels() {
        return prefs.getInt("NoLevels", -1);
    }

    public int getMoney() {
        // Falls back to 500 when no money value is stored.
        return prefs.getInt("Money", 500);
    }

    public final boolean isNetworkConnected() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // A null NetworkInfo means no active network, so it counts as offline.
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Builds and starts one AnimatorSet that moves all dialog views in (appear) or out, and adds
     * the given listener to the set when it is not null.
     */
    public final void animateViews(final boolean appear, final Animator.AnimatorListener animatorEndListener) {
        // Entering runs each value from -1 or 1 to 0, and leaving mirrors it from 0 back out. The
        // image, congrats word and coins use -1, while the alert, level text and buttons use 1.
        float coinsStart = appear ? -1 : 0;
        float coinsEnd = appear ? 0 : -1;
        float levelTextStart = appear ? 1 : 0;
        float levelTextEnd = appear ? 0 : 1;

        float alertStart = appear ? 1 : 0;
        float alertEnd = appear ? 0 : 1;
        float imageStart = appear ? -1 : 0;
        float imageEnd = appear ? 0 : -1;

        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // The shorter screen side feeds MinDimensionProperty and the longer side feeds
        // MaxDimensionProperty, so every animator works in the same -1..1 values.
        int minDimension = Math.min(screenSize.x, screenSize.y);
        int maxDimension = Math.max(screenSize.x, screenSize.y);
        MinDimensionProperty minProperty = new MinDimensionProperty(minDimension);
        MaxDimensionProperty maxProperty = new MaxDimensionProperty(maxDimension);

        // Back easings go past their target by OVERSHOOT: out-easing on entry and in-easing on
        // exit.
        final BaseEasingMethod easing = (appear) ? new BackEaseOut(ANIMATION_DURATION, OVERSHOOT)
                : new BackEaseIn(ANIMATION_DURATION, OVERSHOOT);
        // Wraps the easing so each animator's float values follow the back curve instead of a
        // straight line.
        TypeEvaluator<Float> evaluator = new TypeEvaluator<Float>() {
            @Override
            public Float evaluate(float fraction, Float startValue, Float endValue) {
                return easing.evaluate(fraction, startValue, endValue);
            }
        };

        ObjectAnimator restaurantImageAnim = ObjectAnimator
                .ofFloat(restaurantImage, maxProperty, imageStart, imageEnd);
        ObjectAnimator alertViewAnim = ObjectAnimator
                .ofFloat(alertView, maxProperty, alertStart, alertEnd);
        ObjectAnimator congratsWordAnimator = ObjectAnimator
                .ofFloat(congratsWord, maxProperty, imageStart, imageEnd);
        ObjectAnimator coinsAnimator = ObjectAnimator
                .ofFloat(coinsLayout, minProperty, coinsStart, coinsEnd);
        ObjectAnimator levelCompletedAnim = ObjectAnimator
                .ofFloat(levelCompletedText, minProperty, levelTextStart, levelTextEnd);

        ObjectAnimator activeButtonAnim;
        // Only the button shown for this mode is animated and kept in activeButton for the
        // visibility list.
        if (getIntent().getExtras().get("challenge") != null) {
            activeButtonAnim = ObjectAnimator
                    .ofFloat(claimChallengeButton, maxProperty, alertStart, alertEnd);
            activeButton = claimChallengeButton;
        } else {
            activeButtonAnim = ObjectAnimator
                    .ofFloat(nextLevelButton, maxProperty, alertStart, alertEnd);
            activeButton = nextLevelButton;
        }

        ObjectAnimator rateAppAnim = ObjectAnimator
                .ofFloat(rateAppButton, maxProperty, alertStart, alertEnd);


        AnimatorUtils.setEvaluator(evaluator, restaurantImageAnim, alertViewAnim, congratsWordAnimator, coinsAnimator, levelCompletedAnim, activeButtonAnim, rateAppAnim);

        // Entering delays the congrats word and leaving delays the restaurant image, in each case
        // by 100 ms.
        if (appear) {
            congratsWordAnimator.setStartDelay(IMAGE_ANIMATION_DELAY);
        } else {
            restaurantImageAnim.setStartDelay(IMAGE_ANIMATION_DELAY);
        }

        AnimatorSet set = new AnimatorSet();
        // On an AnimatorSet, the interpolator and duration are pushed to every child animator.
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(ANIMATION_DURATION);
        AnimatorSet.Builder builder = set
                .play(alertViewAnim)
                .with(restaurantImageAnim)
                .with(congratsWordAnimator)
                .with(coinsAnimator)
                .with(levelCompletedAnim)
                .with(activeButtonAnim);
        View[] visibilityViews;
        // Uses the same ninth-level rule as onCreate, or the rate button's current visibility.
        // This way the rate button is animated whenever it is on screen, and rateAppAnim joins the
        // set only then.
        if (getLevel() % 9 == 0 && !isRated() || rateAppButton.getVisibility() == View.VISIBLE) {
            if (appear) {
                rateAppAnim.setStartDelay(IMAGE_ANIMATION_DELAY);
            } else {
                coinsAnimator.setStartDelay(IMAGE_ANIMATION_DELAY);
            }
            builder.with(rateAppAnim);
            visibilityViews = new View[]{alertView, levelCompletedText, congratsWord, coinsLayout, activeButton, rateAppButton, restaurantImage};
        } else {
            visibilityViews = new View[]{alertView, levelCompletedText, congratsWord, coinsLayout, activeButton, restaurantImage};
        }

        // The visibility listener gets the mode and the list of views animated in this run.
        set.addListener(new AnimationVisibilityListener(appear, visibilityViews));
        if (animatorEndListener != null) set.addListener(animatorEndListener);
        set.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whatever the request code or result, MainActivity is restarted on a new cleared task.
        if (resultCode == RESULT_OK && requestCode == 9012) {
            Intent intent = new Intent(getSelf(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getSelf(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the single player shared by every playSound call.
        mediaPlayer.release();
    }


    @Override
    public void onResume() {

        super.onResume();
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "Success", null /* class override */);

    }


    /*
    * Play a sound
    */
    public final void playSound(int kind) {

		/* Don't play if the user has set sound off
		 */
        if (prefs.getBoolean("sound_setting", true)) {

            mediaPlayer.stop();
            // Reset returns the player to its idle state, where setDataSource may be called again
            // for the new clip.
            mediaPlayer.reset();
            AssetFileDescriptor afd = null;
            try {
                if (kind == 1) {
                    afd = getResources().openRawResourceFd(R.raw.letter_tap);
                } else if (kind == 4) {
                    afd = getResources().openRawResourceFd(R.raw.tap);
                } else if (kind == 2) {
                    afd = getResources().openRawResourceFd(R.raw.fail);
                } else {
                    afd = getResources().openRawResourceFd(R.raw.success);
                }

                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The player keeps its own reference to the file descriptor, so closing it right
                // after setDataSource is allowed.
                afd.close();
                // Prepares synchronously, so the clip is decoded on the calling thread before
                // start.
                mediaPlayer.prepare();
                mediaPlayer.start();

            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /*
    *  Clear the saved state of the game
    */
    public final void clearSavedState() {

        // Clears the three letter lists to empty strings and stores -1 under "SavedLevel", all in
        // one apply.
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("RemovedLetters", "");
        editor.putString("RevealedLetters", "");
        editor.putString("SelectedLetters", "");
        editor.putInt("SavedLevel", -1);
        editor.apply();
    }

    /*
    *  Store the index of the last hint.
    */
    public void setHintLastIndex(int hintLast) {

        SharedPreferences.Editor editor = prefs.edit();

        // apply writes the value to memory at once and to disk in the background.
        editor.putInt("HintLastIndex", hintLast);
        editor.apply();
    }

    public void setHintLevelProcessed(int hintLevel) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("HintLevelProcessed", hintLevel);
        editor.apply();
    }

    public void setLevel(int level) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("Level", level);
        editor.apply();
    }


}
