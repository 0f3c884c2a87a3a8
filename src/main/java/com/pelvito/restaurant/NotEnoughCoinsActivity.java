/*
 * Shows a dimmed pop-up with a shop button and a cancel button. Its views slide in on creation and
 * slide out before the activity closes. After its exit animation, the shop button finishes this
 * activity and opens InAppActivity with request code 5. Cancel and Back share one path: if the
 * level passed in the "success_level" extra is at least the stored level count, the stored level,
 * hint and letter progress are reset first, and then the exit animation finishes the activity.
 * Both buttons play the tap clip through a MediaPlayer that lives until onDestroy.
 */
package com.pelvito.restaurant;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.easing.BaseEasingMethod;
import com.daimajia.easing.back.BackEaseIn;
import com.daimajia.easing.back.BackEaseOut;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvito.millennium.R;

import lib.game.core.anim.AnimationVisibilityListener;
import lib.game.core.anim.AnimatorEndListener;
import lib.game.core.anim.AnimatorUtils;
import lib.game.core.anim.MaxDimensionProperty;
import lib.game.core.anim.MinDimensionProperty;
import app.main.util.ActivityUtil;

import java.io.IOException;

public class NotEnoughCoinsActivity extends AppCompatActivity {

    public TextView failureNoteText;
    public TextView levelFailedText;
    public ImageView titleImage;
    public Button shopButton, cancelButton;
    public LinearLayout alertLayout;
    public int level;

    public SharedPreferences prefs;
    public MediaPlayer player;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityUtil.prepare(this);
        super.onCreate(savedInstanceState);

        player = new MediaPlayer();
        setContentView(R.layout.activity_nt_enough_coins);

        // dimAmount is set on the current window attributes, and the addFlags call that follows
        // applies them. Whatever lies behind this window is then dimmed with an amount of 0.6.
        getWindow().getAttributes().dimAmount = 0.6F;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        prefs = RestaurantApp.getPrefs();

        // The launching intent must carry extras, because getExtras() is used without a null
        // check. A missing "success_level" key reads as 0.
        level = getIntent().getExtras().getInt("success_level");
        getIntent().getStringExtra("Label_");

        alertLayout = findViewById(R.id.bs_alert_);
        titleImage = findViewById(R.id.congrats_word);
        // getSelf() supplies the activity as the Context here. The loaded font is applied only to
        // the failure note.
        Typeface fontFace = Typeface.createFromAsset(getSelf().getAssets(), "Font/Helvetica_0.otf");
        levelFailedText = findViewById(R.id.level_failed_tv);

        failureNoteText = findViewById(R.id.failure_note);
        failureNoteText.setTypeface(fontFace);

        shopButton = findViewById(R.id.btn_shop);
        shopButton.setSoundEffectsEnabled(false);
        shopButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    shopButton.getBackground().setAlpha(128);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    playSound(4);
                    shopButton.getBackground().setAlpha(255);
                    // The exit animation runs first. Only when it ends does the activity finish
                    // and the shop open, so the views finish sliding out before the switch.
                    animateViews(false, new AnimatorEndListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            finish();
                            startActivityForResult(new Intent(getSelf(), InAppActivity.class), 5);
                        }
                    });
                }
                return true;
            }
        });

        cancelButton = findViewById(R.id.btn_cancel_shop);
        cancelButton.setSoundEffectsEnabled(false);
        cancelButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    cancelButton.getBackground().setAlpha(128);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    playSound(4);
                    cancelButton.getBackground().setAlpha(255);
                    // Cancel goes through onBackPressed, so it applies the same level check and
                    // exit animation as the Back key.
                    onBackPressed();
                }
                return true;
            }
        });

        // Starts the entrance with show set to true and no extra listener, so nothing runs when
        // the entrance completes.
        animateViews(true, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        player.release();
    }

    @Override
    public void onBackPressed() {
        // Defaults to -1 when "NoLevels" was never stored, so any level of -1 or more
        // resets progress.
        // Reaching or passing the last level wipes level, hint and letter state, so the game
        // restarts from level 1.
        if (level >= getNoLevels()) {
            saveLevel(1);
            saveHintIndex(0);
            saveHintProcessed(0);
            resetProgress();
        }

        // finish is deferred until the exit animation ends, so the views slide out before the
        // window closes.
        animateViews(false, new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        FirebaseAnalytics.getInstance(this)
                .setCurrentScreen(this, "Not Enough Coins", null /* class override */);
    }

    /**
     * Reads the stored level total, or -1 when none was saved.
     */
    public final int getNoLevels() {
        return prefs.getInt("NoLevels", -1);
    }

    /**
     * Builds one 600 ms set that moves five views between 0 and plus or minus 1 on properties
     * built from the screen size. Showing runs each view from its start value to 0, and hiding
     * runs it from 0 back out. For example, the alert goes from 1 to 0 on show and from 0 to 1 on
     * hide, while the title, failure text and cancel button use -1 instead of 1. The three upper
     * views use the property built from the longer screen side, and the two buttons use the one
     * built from the shorter side.
     */
    public final void animateViews(final boolean show, Animator.AnimatorListener listener) {
        float alertStart = show ? 1 : 0;
        float alertEnd = show ? 0 : 1;

        float titleImageStart = show ? -1 : 0;
        float titleImageEnd = show ? 0 : -1;

        float levelFailedTextStart = show ? -1 : 0;
        float levelFailedTextEnd = show ? 0 : -1;

        float shopButtonStart = show ? 1 : 0;
        float shopButtonEnd = show ? 0 : 1;

        float cancelButtonStart = show ? -1 : 0;
        float cancelButtonEnd = show ? 0 : -1;

        // getSize gives the display size in pixels. On a 1080 by 1920 screen, smallest is 1080 and
        // biggest is 1920 in either orientation.
        Point dimen = new Point();
        getWindowManager().getDefaultDisplay().getSize(dimen);
        int smallest = Math.min(dimen.x, dimen.y);
        int biggest = Math.max(dimen.x, dimen.y);
        MinDimensionProperty minProperty = new MinDimensionProperty(smallest);
        MaxDimensionProperty maxProperty = new MaxDimensionProperty(biggest);

        // Uses BackEaseOut on entry and BackEaseIn on exit. Both are built with 600 ms and 0.5,
        // matching the set duration below.
        final BaseEasingMethod easingMethod;
        if (show) {
            easingMethod = new BackEaseOut(600L, 0.5F);
        } else {
            easingMethod = new BackEaseIn(600L, 0.5F);
        }

        // Wraps the easing method as a TypeEvaluator. Each animator then maps its fraction through
        // the easing curve between its own start and end values.
        TypeEvaluator<Float> evaluator = new TypeEvaluator<Float>() {
            @Override
            public Float evaluate(float fraction, Float startValue, Float endValue) {
                return easingMethod.evaluate(fraction, startValue, endValue);
            }
        };

        ObjectAnimator alertAnim = ObjectAnimator.ofFloat(alertLayout, maxProperty, alertStart, alertEnd);
        ObjectAnimator titleImageAnim = ObjectAnimator.ofFloat(titleImage, maxProperty, titleImageStart, titleImageEnd);
        ObjectAnimator failedTextAnim = ObjectAnimator.ofFloat(levelFailedText, maxProperty, levelFailedTextStart, levelFailedTextEnd);
        ObjectAnimator shopAnim = ObjectAnimator.ofFloat(shopButton, minProperty, shopButtonStart, shopButtonEnd);
        ObjectAnimator cancelAnim = ObjectAnimator.ofFloat(cancelButton, minProperty, cancelButtonStart, cancelButtonEnd);
        AnimatorUtils.setEvaluator(evaluator, alertAnim, titleImageAnim, failedTextAnim, shopAnim, cancelAnim);

        // A 100 ms start delay staggers the title on entry, and the failure text on exit, from the
        // rest of the set. The delayed animator therefore ends at 700 ms.
        if (show) {
            titleImageAnim.setStartDelay(100);
        } else {
            failedTextAnim.setStartDelay(100);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        // The interpolator and duration set on the AnimatorSet pass to every child. Each animator
        // runs for 600 ms and feeds accelerated fractions into the easing evaluator.
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.setDuration(600L);
        animatorSet.playTogether(alertAnim, titleImageAnim, failedTextAnim, shopAnim, cancelAnim);

        // The visibility listener receives the show flag and all five views. The caller's
        // listener, when it is not null, is added after it.
        animatorSet.addListener(new AnimationVisibilityListener(show,
                new View[]{alertLayout, levelFailedText, titleImage, shopButton, cancelButton}));
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }


    /**
     * Uses the same clip choice as the other screens: 1 plays letter_tap, 2 plays fail, 4 plays
     * tap, and any other value plays success. Sound is skipped when "sound_setting" is false, and
     * load or state errors are only printed.
     */
    public final void playSound(int index) {

        if (prefs.getBoolean("sound_setting", true)) {
            player.stop();
            player.reset();
            AssetFileDescriptor afd;
            try {
                if (index == 1) {
                    afd = getResources().openRawResourceFd(R.raw.letter_tap);
                } else if (index == 4) {
                    afd = getResources().openRawResourceFd(R.raw.tap);
                } else if (index == 2) {
                    afd = getResources().openRawResourceFd(R.raw.fail);
                } else {
                    afd = getResources().openRawResourceFd(R.raw.success);
                }

                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                player.prepare();
                player.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the stored removed, revealed and selected letters and sets SavedLevel to -1. Each
     * edit is applied on its own, separately from the level and hint writes.
     */
    public final void resetProgress() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("RemovedLetters", "");
        editor.putString("RevealedLetters", "");
        editor.putString("SelectedLetters", "");
        editor.putInt("SavedLevel", -1);
        editor.apply();
    }

    public void saveHintIndex(int hintIndex) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("HintLastIndex", hintIndex);
        editor.apply();
    }

    /**
     * The parameter is stored under HintLevelProcessed, and onBackPressed passes 0.
     */
    public void saveHintProcessed(int level) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("HintLevelProcessed", level);
        editor.apply();
    }

    public void saveLevel(int level) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Level", level);
        editor.apply();
    }

    /**
     * Returns the activity so that code inside the anonymous listeners, where this refers to the
     * listener, can still pass the activity as a Context.
     */
    public final NotEnoughCoinsActivity getSelf() {
        return this;
    }

}
