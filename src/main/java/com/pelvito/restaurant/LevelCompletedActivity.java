/*
 * Shows the end-of-game screen. A panel slides down and then partly back up while the backdrop
 * fades in, and two buttons lead away from the screen. Both buttons use touch listeners that dim
 * their background on press. On release they play the tap sound, start another activity and finish
 * this one. The reset path first stores level 1 in the shared preferences and, when a login token
 * is live, passes that level to ToastUtil.saveUserLevel before reopening the scene activity. The
 * MediaPlayer created in initViews is reused by every sound and released in onDestroy.
 */
package com.pelvito.restaurant;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.AccessToken;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvito.millennium.R;

import app.main.util.ToastUtil;

import java.io.IOException;

public class LevelCompletedActivity extends Activity {

    public Button okayButton;
    public Button resetButton;

    public SharedPreferences prefs;
    public MediaPlayer player;


    /**
     * Must run after setContentView, because it looks up the buttons in the inflated layout. The
     * app-wide preferences it reads are set in RestaurantApp.onCreate, which runs before any
     * activity is created.
     */
    public final void initViews() {
        okayButton = findViewById(R.id.btn_okay);
        resetButton = findViewById(R.id.btn_reset_game);

        prefs = RestaurantApp.getPrefs();
        player = new MediaPlayer();

        startAnimations();
    }

    /**
     * Plays one short raw clip if the "sound_setting" preference is on, which it is by default.
     * The index picks the clip: 1 plays letter_tap, 2 plays fail, 4 plays tap, and any other value
     * plays success, so 0 and 3 both play success.
     */
    public final void playSound(int index) {

        if (prefs.getBoolean("sound_setting", true)) {
            // Calling stop and then reset returns the player to its idle state, which
            // setDataSource requires. Without reset, a second sound would throw
            // IllegalStateException, which the catch below would swallow.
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
                // The descriptor is closed once it has been handed to setDataSource. prepare then
                // loads the clip synchronously on the calling thread.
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
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after this call sees the new value.
     */
    public void saveLevel(int level) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("Level", level);
        editor.apply();
    }

    public final void startAnimations() {

        // The panel plays slide_down first, and its end listener starts slide_up_bit. This chains
        // the two so that the second does not replace the first.
        final RelativeLayout completedFrame = findViewById(R.id.id_completed_frame);
        final Animation slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_bit);
        Animation slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                completedFrame.startAnimation(slideUpAnimation);
            }
        });
        completedFrame.startAnimation(slideDownAnimation);

        FrameLayout frameLayout = findViewById(R.id.completed_background);

        int start = Color.TRANSPARENT;
        int end = 0x7f000000;

        // Drives the backdrop's background colour through setBackgroundColor for 600 ms.
        // ArgbEvaluator blends each channel from fully transparent toward end.
        ObjectAnimator animator = ObjectAnimator.ofObject(frameLayout, "backgroundColor",
                new ArgbEvaluator(), start, end);
        animator.setDuration(600);
        animator.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_level_completed);

        initViews();

        // The touch listeners return true and consume every event. The system click sound is
        // therefore turned off, and the tap clip is played by hand on ACTION_UP.
        okayButton.setSoundEffectsEnabled(false);
        okayButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    okayButton.getBackground().setAlpha(128);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    playSound(4);
                    okayButton.getBackground().setAlpha(255);
                    // FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity in the task and
                    // closes the activities above it.
                    Intent intent = new Intent(LevelCompletedActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                return true;
            }
        });

        resetButton.setSoundEffectsEnabled(false);
        resetButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    resetButton.getBackground().setAlpha(128);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    playSound(4);
                    resetButton.getBackground().setAlpha(255);
                    // Level 1 is stored before the token check, so the level read back for the
                    // upload below is 1.
                    saveLevel(1);
                    AccessToken accessToken = AccessToken.getCurrentAccessToken();
                    // The score is sent only when a login token exists and has not expired.
                    if (accessToken != null && !accessToken.isExpired()) {
                        Log.d("LevelCompletedActivity", "onClickLogin: " + accessToken.getToken());
                        ToastUtil.saveUserLevel(accessToken.getUserId(), prefs.getInt("Level", 1), getString(R.string.game_key));
                    }
                    // The "first" extra is set to true for SceneActivity. setFlags here replaces
                    // the intent's flags rather than adding to them.
                    Intent intent = new Intent(LevelCompletedActivity.this, SceneActivity.class);
                    intent.putExtra("first", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the shared player, so playSound must not run after this point.
        player.release();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen to Analytics each time it comes to the foreground.
        FirebaseAnalytics.getInstance(this)
                .setCurrentScreen(this, "All Levels Completed", null /* class override */);
    }
}
