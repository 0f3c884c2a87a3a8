/*
 * Runs the game's main menu: onCreate binds the menu views, gives several buttons touch handlers
 * that dim the background on press and act on release, and ends by sliding the menu in with
 * playMenuAnimation. Tapping play slides the menu out through the same method and then opens
 * SceneActivity. currentAnimator is set by each menu animation and cleared when it ends or is
 * cancelled, which blocks a second start and lets a back press cancel the hand-over. The social
 * buttons pay a 150-coin reward, guarded by preference flags that onActivityResult and onResume
 * read after the browser or app returns. Ad type 8 is shown or hidden from the ItemPurchased flag
 * on create and resume, hidden on stop, and destroyed when AdManager reports a purchase, while all
 * sound effects share one MediaPlayer gated by sound_setting.
 */
package com.pelvito.restaurant;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.AssetFileDescriptor;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.Appodeal;
import com.daimajia.easing.BaseEasingMethod;
import com.daimajia.easing.back.BackEaseIn;
import com.daimajia.easing.back.BackEaseOut;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.pelvito.millennium.R;
import com.pelvito.restaurant.util.CustomLinearLayoutManager;

import app.main.AdManager;
import app.main.AdItemAdapter;
import app.main.GoogleSignInActivity;
import lib.game.core.anim.AnimationVisibilityListener;
import lib.game.core.anim.AnimatorEndListener;
import lib.game.core.anim.AnimatorUtils;
import lib.game.core.anim.MinDimensionProperty;
import d.i.a.w0.callback.Listener;
import d.i.a.v0.model.GameItem;
import d.i.a.v0.model.GameListResponse;
import d.i.a.v0.model.ProductItem;
import app.main.util.NetworkUtil;
import app.main.util.PreferenceUtil;
import app.main.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;

/**
 * signIn, isSignedIn and the hasExitAnimation hook are not declared here and come from
 * GoogleSignInActivity; the static instance field holds this activity as a Listener while it is
 * alive.
 */
@SuppressLint("ClickableViewAccessibility,CheckResult")
public class MainActivity extends GoogleSignInActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback, Listener {

    /**
     * Always the activity itself once onCreate has run; the anonymous listeners use it for toasts
     * and NetworkUtil connectivity checks.
     */
    public Context context;
    public ToggleButton soundToggle;
    public ImageView logoImage;
    public Button leaderboardButton;
    public Button buyCoinsButton;
    public Button achievementsButton;
    public ImageView titleImage;
    public Button playButton;
    public Button moreButton;
    /**
     * One player shared by every call to playSound, created in onCreate and released in onDestroy,
     * so any sound played before onCreate reaches that point would fail on null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Non-null only while a menu animation started by playMenuAnimation is pending or running; the
     * logo listener clears it on end or cancel, the play button reads it to refuse overlapping
     * taps and onBackPressed cancels it.
     */
    public Animator currentAnimator;
    public boolean exiting;
    /**
     * Created in onCreate; it receives every activity result whose request code onActivityResult
     * does not handle itself, which is how Facebook login results reach the callback registered in
     * loginWithFacebook.
     */
    public CallbackManager callbackManager;
    /**
     * The app-wide preferences from RestaurantApp; this stays null until the middle of onCreate,
     * so any code that runs earlier must read preferences another way.
     */
    public SharedPreferences preferences;
    public Button fyberButton;
    public LoginButton facebookLoginButton;
    public LinearLayout coinsFyberLayout;
    public TextView twitterView;
    public TextView facebookView;

    /**
     * Shared across instances; onDestroy clears it only when it still points at the activity being
     * destroyed, so a newer MainActivity that replaced it keeps its reference.
     */
    public static Listener instance;
    /**
     * Kept so that onDestroy can unregister the exact observer object that onCreate registered
     * with AdManager.
     */
    public Observer moneyObserver;




    public RecyclerView adsRecyclerView;
    public LinearLayout adsLayout;
    /**
     * The same list object is handed to AdItemAdapter, so items added to it are what the adapter
     * shows once it is notified.
     */
    public List<GameItem> adsItems = new ArrayList<>();
    public AdItemAdapter adsAdapter;
    public CustomLinearLayoutManager adsLayoutManager;
    /**
     * Cached by the scroll listener and updated only when the first visible item changes; it
     * starts at 0, the position before any scroll.
     */
    public int adsFirstVisiblePosition = 0;




    /**
     * Returns true when write access to external storage is already granted; otherwise it asks for
     * it with request code 5001 and returns false, and the user's answer arrives later in
     * onRequestPermissionsResult.
     */
    private boolean requestStorageAccess() {
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    5001);
            return false;
        }
        return true;
    }


    public final MainActivity getSelf(){
        return this;
    }

    /**
     * Tears down ad type 8; it is called when AdManager reports a purchase and again in onDestroy.
     */
    public final void destroyAds(){
        Appodeal.destroy(8);
    }

    public final void startSignIn(){
        signIn();
    }

    /**
     * Reads ItemPurchased straight from RestaurantApp.getPrefs() rather than from the preferences
     * field, which is why onCreate can call it before that field is assigned; onResume calls it
     * again to undo the hide done in onStop.
     */
    public final void updateBannerAd(){
        if (!RestaurantApp.getPrefs().getBoolean("ItemPurchased", false)) {
            Appodeal.show(this, 8);
        } else {
            Appodeal.hide(this, 8);
        }
    }



    /**
     * Returns false when there is no active network and true only when the active network reports
     * itself connected.
     */
    public final boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }


    /**
     * Returns early while a current, unexpired access token exists, so a new login is started only
     * when none exists or it has expired.
     */
    public final void loginWithFacebook(){
        Log.d("MainActivity", "onClickLogin: ");

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null && !accessToken.isExpired()) {
            Log.d("MainActivity", "onClickLogin: " + accessToken.getToken());
            return;
        }

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("onSuccess", loginResult.getAccessToken().getUserId());
                // Example: Level 5 with logged_in_level 5 loads the stored user data for this
                // Facebook user, while Level 1, or Level 5 with logged_in_level 3, saves the
                // current level under the user id and the game key instead.
                if (preferences.getInt("Level", 1) != 1 && preferences.getInt("Level", 1) == preferences.getInt("logged_in_level", 1)) {
                    ToastUtil.loadUserData(loginResult.getAccessToken().getUserId());
                } else {
                    ToastUtil.saveUserLevel(loginResult.getAccessToken().getUserId(), preferences.getInt("Level", 1), getString(R.string.game_key));
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {

            }
        });

        // The login flow returns through onActivityResult, whose default branch passes the result
        // to callbackManager and so on to the callback registered above.
        LoginManager.getInstance().logInWithReadPermissions(this, null);
    }

    /**
     * Slides the menu views in (show true) or out (show false) as one AnimatorSet, records it in
     * currentAnimator, and calls the optional listener when the whole set ends; callers need every
     * view field assigned first, because each one is animated here.
     */
    public final void playMenuAnimation(boolean show, Animator.AnimatorListener listener){

        // The ads strip is hidden whichever way the menu moves; nothing in this method shows it
        // again.
        adsLayout.setVisibility(View.GONE);

        AnimationVisibilityListener menuAnimEndListener = new AnimationVisibilityListener(
                show,
                new View[]{logoImage}){
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                MainActivity.this.currentAnimator = null;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                MainActivity.this.currentAnimator = null;
            }
        };
        AnimationVisibilityListener partTwoEndListener = new AnimationVisibilityListener(
                show,
                new View[]{
                        titleImage,
                        playButton,
                        moreButton
                }
        );
        AnimationVisibilityListener partOneEndListener = new AnimationVisibilityListener(
                show,
                new View[]{
                        soundToggle,
                        leaderboardButton,
                        achievementsButton,
                        facebookView,
                        twitterView,
                        buyCoinsButton
                }
        );

        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        // Example: a 1080 by 1920 display gives minDim 1080, and MinDimensionProperty is built
        // from that value, so an offset of 1.0 is scaled by the smaller side whatever the
        // orientation.
        int minDim = Math.min( outSize.x,  outSize.y);

        // The "No Animation" extra shortens the animation once and is then removed
        long duration;
        if (!getIntent().hasExtra("No Animation")) {
            duration = 900;
        } else {
            duration = 1;
            getIntent().removeExtra("No Animation");
        }

        // Example: a 900 ms animation gives a 150 ms delay before the two groups start when
        // showing; with the 1 ms "No Animation" duration the integer division gives 0, so nothing
        // is delayed.
        long perElementDelay = duration / 6;

        // Offsets in smaller-screen-side units: showing slides views in from the left (-1 to 0) or
        // the right (1 to 0); hiding reverses both ranges.
        float leftStart = show? -1.0f: 0.0f;
        float rightStart = show? 1.0f: 0.0f;
        float leftEnd = show? 0.0f: -1.0f;
        float rightEnd = show? 0.0f: 1.0f;

        MinDimensionProperty minDimensionProperty = new MinDimensionProperty(minDim);

        BaseEasingMethod easingMethod;
        TypeEvaluator<Float> evaluator;

        if (show) {
            // Back easing with the given duration is applied through the evaluator below; the show
            // and hide cases use the out and in variants so the two directions are mirror images.
            easingMethod = new BackEaseOut(duration, 0.5f);
        }
        else {
            easingMethod = new BackEaseIn(duration, 0.5f);
        }

        // The evaluator only forwards to the chosen easing method, so all ten animators
        // interpolate their start and end offsets the same way.
        evaluator = new TypeEvaluator<Float>(){
            @Override
            public Float evaluate(float fraction, Float startValue, Float endValue) {
                return easingMethod.evaluate(fraction, startValue, endValue);
            }
        };

        ObjectAnimator partOneSoundToggleAnim = ObjectAnimator.ofFloat(
                soundToggle, minDimensionProperty, rightStart, rightEnd);

        ObjectAnimator partOneLeaderBoardAnim = ObjectAnimator.ofFloat(
                leaderboardButton, minDimensionProperty, rightStart, rightEnd);

        ObjectAnimator partOneAchievementAnim = ObjectAnimator.ofFloat(
                achievementsButton, minDimensionProperty, rightStart, rightEnd);

        ObjectAnimator menuLogoAnim = ObjectAnimator.ofFloat(
                logoImage, minDimensionProperty, rightStart, rightEnd);

        ObjectAnimator partTwoTitleAnim = ObjectAnimator.ofFloat(
                titleImage, minDimensionProperty, leftStart, leftEnd);

        ObjectAnimator partTwoPlayButtonAnim = ObjectAnimator.ofFloat(
                playButton, minDimensionProperty, rightStart, rightEnd);

        ObjectAnimator partTwoBuyCoinsButtonAnim = ObjectAnimator.ofFloat(
                buyCoinsButton, minDimensionProperty, leftStart, leftEnd);

        ObjectAnimator partTwoMoreButtonAnim = ObjectAnimator.ofFloat(
                moreButton, minDimensionProperty, rightStart, rightEnd);

        ObjectAnimator partOneFacebookAnim = ObjectAnimator.ofFloat(
                facebookView, minDimensionProperty, leftStart, leftEnd);

        ObjectAnimator partOneTwitterAnim = ObjectAnimator.ofFloat(
                twitterView, minDimensionProperty, rightStart, rightEnd);

        // Without this step the animators would keep the default float evaluator and move linearly
        // instead of with the back easing.
        AnimatorUtils.setEvaluator(evaluator,
                partOneSoundToggleAnim,
                partOneLeaderBoardAnim,
                partOneAchievementAnim,
                menuLogoAnim,
                partTwoTitleAnim,
                partTwoPlayButtonAnim,
                partTwoMoreButtonAnim,
                partTwoBuyCoinsButtonAnim,
                partOneFacebookAnim,
                partOneTwitterAnim);

        AnimatorSet partTwoSet = new AnimatorSet();
        // Hiding uses no delay, so when show is false the logo and both groups leave together,
        // while showing lets the logo lead by perElementDelay.
        partTwoSet.setStartDelay(show? perElementDelay : 0);

        partTwoSet.playTogether(
                partTwoTitleAnim,
                partTwoPlayButtonAnim,
                partTwoBuyCoinsButtonAnim,
                partTwoMoreButtonAnim);

        AnimatorSet partOneSet = new AnimatorSet();
        partOneSet.setStartDelay(show? perElementDelay : 0);

        partOneSet.playTogether(
                partOneSoundToggleAnim,
                partOneLeaderBoardAnim,
                partOneAchievementAnim,
                partOneFacebookAnim,
                partOneTwitterAnim);

        // The duration and interpolator set on the outer set are passed to its children, including
        // the two nested sets, so every view moves over the same duration and the
        // AccelerateInterpolator shapes the fraction before the easing evaluator receives it.
        AnimatorSet set = new AnimatorSet();
        set.setDuration(duration);
        set.setInterpolator(new AccelerateInterpolator());

        // The logo animation and both nested sets start together, and each nested set applies its
        // own start delay from that moment.
        set.play(menuLogoAnim).with(partTwoSet).with(partOneSet);

        // Attached to the outer set so that currentAnimator is cleared only after the whole menu
        // animation is over, not when one of the groups finishes.
        set.addListener(menuAnimEndListener);
        // Each listener toggles the visibility of the views in its own array when its set finishes.
        partTwoSet.addListener(partTwoEndListener);
        partOneSet.addListener(partOneEndListener);

        // Added after the internal listener, so the caller's callback follows the clearing of
        // currentAnimator when the animation ends.
        if(listener != null){
            set.addListener(listener);
        }

        set.start();
        this.currentAnimator = set;
    }

    /**
     * Plays one of four raw sounds only when sound_setting is true (the default); playing a new
     * sound stops whatever the shared player was playing.
     */
    public final void playSound(int type){

        if (preferences.
                getBoolean("sound_setting", true)) {

            // reset returns the player to its idle state, which setDataSource requires; without it
            // a second sound would fail with IllegalStateException, which the catch below would
            // only print.
            mediaPlayer.stop();
            mediaPlayer.reset();

            try {

                AssetFileDescriptor assetFileDescriptor;
                // Type 1 selects letter_tap, 4 tap and 2 fail; every other value, including 0 and
                // 3, falls through to success.
                if (type == 1) {

                    assetFileDescriptor
                            = getResources()
                            .openRawResourceFd(R.raw.letter_tap);

                }
                else if (type == 4){
                    assetFileDescriptor
                            = getResources()
                            .openRawResourceFd(R.raw.tap);
                }
                else if (type == 2) {

                    assetFileDescriptor
                            = getResources()
                            .openRawResourceFd(R.raw.fail);

                }
                else {

                    assetFileDescriptor
                            = getResources()
                            .openRawResourceFd(R.raw.success);

                }

                // A raw resource sits inside the app package, so the player is given the file's
                // start offset and length rather than the whole descriptor.
                mediaPlayer.setDataSource(
                        assetFileDescriptor.getFileDescriptor(),
                        assetFileDescriptor.getStartOffset(),
                        assetFileDescriptor.getLength());
                // The descriptor can be closed as soon as setDataSource returns, because the
                // player keeps its own reference to the data.
                assetFileDescriptor.close();
                // prepare is synchronous, so the sound is ready on the calling (UI) thread before
                // start runs.
                mediaPlayer.prepare();
                mediaPlayer.start();

            } catch (IllegalStateException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reads IAPInitialData.json from the assets, parses it with Gson into a GameListResponse, and
     * stores three values per product in preferences; only IOException is caught, so a parse
     * failure propagates to onCreate.
     */
    public void loadInAppPurchases() {
        try {
            InputStream is = getAssets().open("IAPInitialData.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            GameListResponse jsonResponse
                    = new Gson()
                    .fromJson(json, GameListResponse.class);
            List<ProductItem> inAppItems = jsonResponse.getItems();
            for (int i = 0; i < inAppItems.size(); i++) {
                ProductItem inAppItem = inAppItems.get(i);

                String id = inAppItem.getProductId();

                // Keys are the product id with a suffix appended: for a product id p this writes p
                // + "coin", p + "old_pricing" and p + "promotional_price", so products must have
                // distinct ids or the later entry overwrites the earlier one.
                PreferenceUtil
                        .putInt(getApplicationContext(), id + "coin",
                                inAppItem.getCoin());
                PreferenceUtil
                        .putString(getApplicationContext(), id + "old_pricing",
                                inAppItem.getOldPrice());
                PreferenceUtil
                        .putString(getApplicationContext(), id + "promotional_price",
                                inAppItem.getPromotionalPrice());

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onResume; with a valid token it saves the current Level for the Facebook user
     * each time the menu comes to the foreground, and without one it does nothing.
     */
    public final void syncFacebookLogin(){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null && !accessToken.isExpired()) {
            Log.d("MainActivity", "onClickLogin: " + accessToken.getToken());
            ToastUtil.saveUserLevel(accessToken.getUserId(), preferences.getInt("Level", 1), getString(R.string.game_key));
        }
    }

    /**
     * Opens the Facebook page in the Facebook app when one can handle the page intent, otherwise
     * in whatever handles the web link; the reward itself is granted later in onResume.
     */
    public final void openFacebookPage(){
        // Marks a pending reward only while facebook_ is still false, so the 150 coins are offered
        // once.
        if(!preferences.getBoolean("facebook_", false)){
            PreferenceUtil.putBoolean(this, "earned_facebook_coins", true);
        }
        PreferenceUtil.putBoolean(this, "isFacebookClick", false);
        String facebookUrl = "https://www.facebook.com/SampleGames";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String facebookPageId = "FACEBOOK_PAGE_ID";
        intent.setData(Uri.parse("fb://page/" + facebookPageId));
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list.size() == 0) {
            intent.setData(Uri.parse(facebookUrl));
        } else {
            for (ResolveInfo info : list) {
                if (info.activityInfo.name.contains("facebook")) {
                    ComponentName component = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    );
                    intent.setComponent(component);
                }
            }
        }
        startActivity(intent);

    }

    /**
     * Replays a Twitter click after the permission result: it clears the pending isTwitterClick
     * flag and opens the profile with request code 11, so the reward branch in onActivityResult
     * runs when the user returns.
     */
    public final void openTwitterPage(){
        PreferenceUtil.putBoolean(this, "isTwitterClick", false);
        twitterView.getBackground().setAlpha(255);
        playSound(4);
        if (isOnline()) {

            String twitterUrl = "https://twitter.com/samplegames";
            Intent twitterIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(twitterUrl));
            startActivityForResult(twitterIntent, 11);
        }
    }

    /**
     * Walks the view tree depth-first, detaching each background drawable's callback and then
     * emptying every ViewGroup, so drawables no longer point back at views of this activity.
     */
    public final void releaseViewTree(View view){
        if(view.getBackground() != null){
            view.getBackground().setCallback(null);
        }

        if(view instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup)view;
            // Children are visited before removeAllViews; after the removal getChildCount would be
            // 0 and the subtree would be skipped.
            for(int i = 0; i < viewGroup.getChildCount(); i++){
                releaseViewTree(viewGroup.getChildAt(i));
            }
            viewGroup.removeAllViews();
        }
    }

    /**
     * Only request codes 11 and 12 change state here; the reward flags they write are what
     * onResume reads afterwards.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("request code", "request code" + requestCode + " result code = " + resultCode);

        switch (requestCode) {

            // Results for these codes are ignored; 5 is the code used when the coin store is
            // opened from buyCoinsButton.
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                break;
            case 1001:
                Toast.makeText(this, "Offerwall finish", Toast.LENGTH_SHORT).show();
                break;
            case 12:
                // Coins are added only the first time; facebook_ is then set to true whatever it
                // was before, so later returns only refresh the button background.
                if (!preferences.getBoolean("facebook_", false)) {
                    AdManager.getInstance().addMoneyWithSync(150, true);
                }
                SharedPreferences.Editor facebookEditor = preferences.edit();
                facebookEditor.putBoolean("facebook_", true);
                facebookEditor.apply();
                facebookView.setBackgroundResource(R.drawable.like_button_withoutcoin);
                break;
            case 11:
                // The first return grants 150 coins and sets earned_twitter_coins, so onResume
                // shows the matching toast; later returns skip both because twitter_ is already
                // true.
                if (!preferences.getBoolean("twitter_", false)) {
                    PreferenceUtil.putBoolean(this, "earned_twitter_coins", true);
                    AdManager.getInstance().addMoneyWithSync(150, true);
                }
                SharedPreferences.Editor twitterEditor = preferences.edit();
                twitterEditor.putBoolean("twitter_", true);
                // commit writes synchronously, unlike the apply calls used elsewhere in this
                // class.
                twitterEditor.commit();
                twitterView.setBackgroundResource(R.drawable.follow_button_withoutcoin);
                break;
            // Any unlisted request code, such as the leaderboard's 101 and the achievements' 102,
            // is forwarded to the Facebook callback manager.
            default:
                callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("MainActivity", "onBackPressed");

        // Cancelling first lets the play button's end listener see isCanceled() and skip opening
        // the scene after the user has backed out.
        if(this.currentAnimator != null){
            this.currentAnimator.cancel();
        }

        // exiting is read through hasExitAnimation() and flips it to false from this point on.
        exiting = true;
        super.onBackPressed();
    }

    /**
     * Setup order matters: the sign-in and in-app data loading run before the preferences field is
     * set, every view field must be assigned before the closing playMenuAnimation call, and the
     * purchase observer is registered last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_custom);

        // The static instance is this activity until another MainActivity replaces it or it is
        // destroyed.
        instance = this;

        context = this;

        // Stores the product data through PreferenceUtil with the application context, not through
        // the preferences field, which is still null at this point.
        loadInAppPurchases();
        // startSignIn() starts sign-in before most views and before preferences are assigned, so
        // sign-in must not depend on those fields.
        startSignIn();

        // Must exist before any Facebook login is started, since loginWithFacebook registers its
        // callback on it and onActivityResult forwards results to it.
        callbackManager =
                CallbackManager.Factory.create();

        adsLayout = findViewById(R.id.ads_layout);
        adsRecyclerView = findViewById(R.id.ads_recycler_view);
        adsAdapter = new AdItemAdapter(this.getApplicationContext(), adsItems);// RecyclerView Adapter.
        adsRecyclerView.setAdapter(adsAdapter);
        adsLayoutManager = new CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Set LinearLayoutManager as a LayoutManager of RecyclerView.
        adsRecyclerView.setLayoutManager(adsLayoutManager);


        // Keeps adsFirstVisiblePosition in step with the first item the horizontal list shows
        // after each scroll.
        adsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (adsFirstVisiblePosition != adsLayoutManager.findFirstVisibleItemPosition()) {
                    adsFirstVisiblePosition = adsLayoutManager.findFirstVisibleItemPosition();
                }
            }
        });




        updateBannerAd();

        try {
            PackageInfo info
                    = getPackageManager()
                    .getPackageInfo(
                            getApplicationContext().getPackageName(),
                            PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
            }

        } catch (Exception e) {

        }

        coinsFyberLayout = findViewById(R.id.ll_coins_fyber);

        facebookLoginButton = findViewById(R.id.fb_login_button);
        // The button is hidden, but its click listener is still attached below.
        facebookLoginButton.setVisibility(View.GONE);

        facebookLoginButton.setOnClickListener((View view) -> {
            if (!NetworkUtil.isConnected(context)) {
                Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            }
            else{
                playSound(4);

                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                // With a valid token, the current Level is saved as logged_in_level before
                // loginWithFacebook runs, so the level check in its success callback compares
                // against this value.
                if (accessToken != null && !accessToken.isExpired()) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("logged_in_level", preferences.getInt("Level", 1));
                    editor.apply();
                }
                loginWithFacebook();
            }
        });

        fyberButton = findViewById(R.id.btn_fyber);

        // Only dims and restores the button and plays the tap sound; returning true consumes the
        // touch, so no click handler or system click sound runs.
        fyberButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    fyberButton.getBackground().setAlpha(128);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    playSound(4);
                    fyberButton.getBackground().setAlpha(255);
                }
                return true;
            }
        });


        mediaPlayer = new MediaPlayer();

        // preferences is assigned only here, after loadInAppPurchases and startSignIn have already
        // run; code reached from those calls must not read this field.
        preferences = RestaurantApp.getPrefs();

        // Copies the game_key string resource into preferences under gameKey.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("gameKey", getString(R.string.game_key));
        editor.apply();

        buyCoinsButton = findViewById(R.id.btn_buy_coins);

        buyCoinsButton.setSoundEffectsEnabled(false);

        Typeface tf = Typeface.createFromAsset(
                getSelf().getAssets(), "Font/neris.otf");

        buyCoinsButton.setTypeface(tf);

        // Opens the coin store with request code 5 on release; that code is in the group
        // onActivityResult ignores, so coins bought there are not handled in this class.
        buyCoinsButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    buyCoinsButton.getBackground().setAlpha(128);
                }
                else if(event.getAction() == MotionEvent.ACTION_UP) {
                    playSound(4);
                    buyCoinsButton.getBackground().setAlpha(255);
                    Intent intent = new Intent(getSelf(), InAppActivity.class);

                    startActivityForResult(intent, 5);
                }
                return true;
            }
        });

        twitterView = findViewById(R.id.twitter);
        // Restores the no-coin background for a reward that was already claimed in an earlier
        // session.
        if (preferences.getBoolean("twitter_", false)) {
            twitterView.setBackgroundResource(R.drawable.follow_button_withoutcoin);
        }

        twitterView.setSoundEffectsEnabled(false);

        // Records isTwitterClick before opening the profile, so the click can be replayed by
        // onRequestPermissionsResult; the profile opens with request code 11 for the reward
        // branch.
        twitterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!NetworkUtil.isConnected(context)) {
                    Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    PreferenceUtil.putBoolean(MainActivity.this, "isTwitterClick", true);
                    twitterView.getBackground().setAlpha(255);
                    playSound(4);
                    if (isOnline()) {

                        String twitterUrl = "https://twitter.com/samplegames";
                        Intent twitterIntent =
                                new Intent(Intent.ACTION_VIEW)
                                        .setData(Uri.parse(twitterUrl));
                        startActivityForResult(twitterIntent, 11);
                    } else {
                        Toast.makeText(getApplicationContext(), "No Network Connection", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        facebookView = findViewById(R.id.facebook);
        if (preferences.getBoolean("facebook_", false)) {
            facebookView.setBackgroundResource(R.drawable.like_button_withoutcoin);
        }


        facebookView.setSoundEffectsEnabled(false);

        // The connectivity check runs on every touch event, so while offline each down and up
        // event shows its own toast.
        facebookView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!NetworkUtil.isConnected(context)) {
                    Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    // Set on every touch event while online, including the down event;
                    // openFacebookPage clears it again on release.
                    PreferenceUtil.putBoolean(MainActivity.this, "isFacebookClick", true);
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        facebookView.getBackground().setAlpha(128);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        facebookView.getBackground().setAlpha(255);
                        playSound(4);
                        if (isOnline()) {
                            openFacebookPage();
                        } else {
                            Toast.makeText(getApplicationContext(), "No Network Connection", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                return true;
            }
        });

        logoImage = findViewById(R.id.imagelogo);

        soundToggle = findViewById(R.id.togglebutton);
        leaderboardButton = findViewById(R.id.btnButtonLevel);
        achievementsButton = findViewById(R.id.btnButtonStar);

        soundToggle.setSoundEffectsEnabled(true);

        // Shows the stored sound setting, defaulting to on when none was saved.
        soundToggle.setChecked(preferences
                .
                        getBoolean("sound_setting", true));

        if (soundToggle.isChecked()) {
            soundToggle.setBackgroundResource(R.drawable.sound_on);
        } else {
            soundToggle.setBackgroundResource(R.drawable.sound_off);
        }
        achievementsButton.setBackgroundResource(R.drawable.achievement_icon);
        leaderboardButton.setBackgroundResource(R.drawable.leaderboard_icon);

        titleImage = findViewById(R.id.txt_main_title);

        playButton = findViewById(R.id.main_play);

        playButton.setSoundEffectsEnabled(false);

        tf = Typeface.createFromAsset(
                getSelf().getAssets(), "Font/neris.otf");

        playButton.setTypeface(tf);

        // Needs a network connection; when signed in it opens the leaderboard from the
        // leaderboard_id resource with request code 101, and otherwise starts sign-in instead.
        leaderboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isOnline()) {
                    Toast.makeText(getSelf(), R.string.msg_connection_not_available, Toast.LENGTH_SHORT).show();
                    return;
                }

                // requireNonNull throws NullPointerException if isSignedIn is true while
                // GoogleSignIn has no last signed-in account.
                if(isSignedIn()){

                    Games.getLeaderboardsClient(MainActivity.this,
                            Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(MainActivity.this)))
                            .getLeaderboardIntent(getString(R.string.leaderboard_id))
                            .addOnSuccessListener(intent -> startActivityForResult(intent, 101));

                }else {

                    signIn();

                }
            }
        });

        achievementsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isOnline()) {
                    Toast.makeText(getSelf(), R.string.msg_connection_not_available, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (isSignedIn()) {

                    // Same flow as the leaderboard but for achievements with request code 102; a
                    // failure to get the intent is only logged.
                    Task<Intent> intentTask =
                            Games
                                    .getAchievementsClient(getSelf(), Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(getSelf())))
                                    .getAchievementsIntent();

                    intentTask.addOnFailureListener(e -> Log.e("MainActivity", e.getMessage()));

                    intentTask.addOnSuccessListener(intent -> startActivityForResult(intent, 102));
                } else {
                    signIn();
                }
            }

        });


        playButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    playButton.getBackground().setAlpha(128);
                }
                else if(event.getAction() == MotionEvent.ACTION_UP) {

                    playSound(4);
                    playButton.getBackground().setAlpha(255);

                    // A tap while the intro or a previous hide animation is still pending or
                    // running is ignored, so the scene cannot be opened twice from repeated taps.
                    if(MainActivity.this.currentAnimator == null || !MainActivity.this.currentAnimator.isRunning()){

                        playMenuAnimation(false, new AnimatorEndListener(){
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // A cancelled animation, as from back press, must not open the
                                // scene after the user left, nor a second time after the timer.
                                if(isCanceled() || isFinishing()){
                                    return;
                                }

                                Intent intent = new Intent(getSelf(), SceneActivity.class);
                                intent.putExtra("first", true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                MainActivity.this.startActivity(intent);
                                MainActivity.this.finish();
                            }
                        });

                        // On API 23 and below the scene is opened by whichever of this 600 ms timer
                        // and the animation end listener comes first, unless back was pressed.
                        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M){

                            // On API 23 and below the scene is also opened after a fixed delay

                            new Handler().postDelayed(()->{
                                if(isFinishing()){
                                    return;
                                }
                                Intent intent = new Intent(getSelf(), SceneActivity.class);
                                intent.putExtra("first", true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                MainActivity.this.startActivity(intent);
                                MainActivity.this.finish();
                            }, 600);
                        }
                    }
                }
                return true;
            }
        });

        moreButton = findViewById(R.id.main_more);

        moreButton.setSoundEffectsEnabled(false);

        // Reuses the typeface loaded just above for the play button.
        moreButton.setTypeface(tf);

        // While offline every touch event shows a toast; online, release opens the developer's
        // store page with a plain startActivity, so no activity result comes back.
        moreButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!NetworkUtil.isConnected(context)) {
                    Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        moreButton.getBackground().setAlpha(128);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        playSound(4);
                        moreButton.getBackground().setAlpha(255);

                        Intent intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Games"));
                        startActivity(intent);
                    }
                }
                return true;
            }
        });

        // Runs last because it animates every menu view, all of which are assigned above.
        playMenuAnimation(true, null);

        // A MoneyEvent marked as purchased destroys the banner ads at once, without waiting for
        // the next onResume check.
        AdManager.getInstance().registerObserver(moneyObserver = new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                if(arg instanceof AdManager.MoneyEvent){
                    if(((AdManager.MoneyEvent) arg).isPurchased()){
                        destroyAds();
                    }
                }
            }
        });
    }



    /**
     * Ads, the observer and the static instance are released before super.onDestroy; the media
     * player and the view tree are released after it.
     */
    @Override
    public void onDestroy() {
        Log.v("MainActivity", "onDestroy");

        destroyAds();
        AdManager.getInstance().unregisterObserver(moneyObserver);
        if (instance == this) {
            instance = null;
        }

        super.onDestroy();
        mediaPlayer.release();
        // Detaches drawable callbacks and removes children starting at the scroll_view root.
        releaseViewTree(findViewById(R.id.scroll_view));
        System.gc();
    }

    /**
     * Runs only for request code 5001 when the first permission was granted; it then replays
     * whichever social click was left pending by its flag.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 5001
                &&
                grantResults.length > 0
                &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED){

            if(PreferenceUtil.getBoolean(this, "isTwitterClick")){
                openTwitterPage();
            }
            if(PreferenceUtil.getBoolean(this, "isFacebookClick")){
                openFacebookPage();
            }
        }
    }

    /**
     * Re-shows the banner unless purchased, reports the screen to Firebase Analytics, and settles
     * any reward set while the user was away.
     */
    @Override
    public void onResume() {
        super.onResume();

        updateBannerAd();
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this,"Game Menu",null);

        // Set by openFacebookPage; the toast shows once because the flag is cleared right away,
        // and coins are added only if facebook_ was still false.
        if (PreferenceUtil.getBoolean(getSelf(), "earned_facebook_coins")) {
            ToastUtil.showToast(getSelf(), "You earned 150 coins!");
            PreferenceUtil.putBoolean(getSelf(), "earned_facebook_coins", false);

            if (!preferences.getBoolean("facebook_", false)) {
                AdManager.getInstance().addMoneyWithSync(150, true);
            }
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("facebook_", true);
            editor.apply();
            facebookView.setBackgroundResource(R.drawable.like_button_withoutcoin);
        }

        // Twitter coins were already added in onActivityResult, so only the toast is shown here
        // before the flag is cleared.
        if (PreferenceUtil.getBoolean(getSelf(), "earned_twitter_coins")) {
            ToastUtil.showToast(getSelf(), "You earned 150 coins!");
            PreferenceUtil.putBoolean(getSelf(), "earned_twitter_coins", false);
        }

        syncFacebookLogin();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Hides the banner and the ads strip whenever the menu leaves the screen; onResume brings the
     * banner back.
     */
    @Override
    public void onStop() {
        super.onStop();
        Appodeal.hide(this, 8);
        adsLayout.setVisibility(View.GONE);
    }

    /**
     * Saves the toggle's new checked state as sound_setting and swaps the icon to match.
     */
    public void onToggleClicked(View view) {
        // The tap sound is played before the new setting is saved, so it follows the old one:
        // turning sound on is silent, while turning it off still plays the tap.
        playSound(4);

        boolean on = ((ToggleButton) view).isChecked();

        if (on) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("sound_setting", true);
            editor.apply();
            soundToggle.setBackgroundResource(R.drawable.sound_on);
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("sound_setting", false);
            editor.apply();
            soundToggle.setBackgroundResource(R.drawable.sound_off);
        }
    }

    @Override
    public boolean hasExitAnimation() {
        return !exiting;
    }
}
