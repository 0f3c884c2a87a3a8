/*
 * Runs the coin shop screen: five pack buttons start in-app purchases, a video control shows a
 * rewarded ad, a share control sends an invite through one app found by package prefix, and a
 * cancel button closes the screen. Billing is chained through IabHelper callbacks: onCreate starts
 * setup, and on success skuListener gets details for the five pack SKUs, enables the matching
 * buttons and then queries owned items in inventoryListener so a leftover pack can be consumed. A
 * tapped pack goes through purchase(), and the store result comes back via onActivityResult into
 * the helper. purchaseListener then credits coins through AdManager and hands the pack to
 * consumeListener. Video and share rewards are tracked in preference flags that rewardCoins,
 * onBackPressed and onActivityResult read and write.
 */
package com.pelvito.restaurant;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.pelvito.millennium.R;

import app.main.AdManager;
import app.main.ProvisioningUtil;
import app.main.RewardedVideoListener;
import d.i.a.x0.error.ErrorInfo;
import game.core.app.billing.IabHelper;
import game.core.app.billing.Purchase;
import game.core.app.billing.SkuDetails;
import app.main.util.ActivityUtil;
import app.main.util.NetworkUtil;
import app.main.util.PreferenceUtil;
import app.main.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class InAppActivity extends AppCompatActivity
{
    /**
     * Billing helper created in onCreate and set back to null in onDestroy; every billing listener
     * checks it for null first, so callbacks that arrive after destruction do nothing.
     */
    public IabHelper iabHelper = null;
    /**
     * Filled from a string resource in onCreate and passed to the IabHelper constructor as its
     * signature key.
     */
    public String publicKey = "";

    /**
     * Static entry point that delegates to the instance's checkPurchasePayload; purchaseListener
     * calls it to decide whether to credit a purchase.
     */
    public static boolean verifyPurchase(InAppActivity activity, Purchase purchase) {
        return activity.checkPurchasePayload(purchase);
    }

    /**
     * Static entry point that delegates to rewardCoins on the given activity, so code holding only
     * the activity reference can grant the video reward.
     */
    public static void grantCoins(InAppActivity activity) {

        activity.rewardCoins();
    }

    /**
     * Set to this activity in onCreate; listeners use it for toasts, preference access and the
     * install dialog.
     */
    public Context context;

    /**
     * One player is shared by every playSound call and released in onDestroy, so a new sound cuts
     * off the one still playing.
     */
    public MediaPlayer mediaPlayer;

    // The five coin-pack buttons
    public Button iapButton1, iapButton2, iapButton3, iapButton4, iapButton5;
    /**
     * Cancel button; releasing a touch on it runs the same path as the back key.
     */
    public Button buttonCancel;
    public TextView watchVideoView,twitterLikeButton;
    /**
     * Shared preferences from RestaurantApp; purchase() writes an entry per SKU here and
     * checkPurchasePayload reads it back.
     */
    public SharedPreferences  prefs;
    public TextView price1OldText;
    public TextView price2OldText;


    /**
     * Returns this instance typed as InAppActivity.
     */
    public InAppActivity asActivity()
    {
        return this;
    }

    /*
     * Method to play the sound
     */
    public final void playSound(int type)
    {
        // Sound only plays while the sound_setting preference is true, which is also its default
        // when the key has never been written.
        if(prefs.getBoolean("sound_setting",true))
        {
            // MediaPlayer only accepts setDataSource in its idle state, so the player is stopped
            // and reset before each new clip is loaded.
            mediaPlayer.stop();
            mediaPlayer.reset();
            Log.v("playBtnSound", "playBtnSound");
            try
            {
                AssetFileDescriptor afd = null;
                // Maps the type code to a raw clip: 1 gives letter_tap, 4 gives tap, 2 gives fail,
                // and any other value, including 0 or 3, falls through to success.
                if(type == 1)
                {
                    afd = this.getResources().openRawResourceFd(R.raw.letter_tap);
                }
                else if (type == 4)
                {
                    afd = this.getResources().openRawResourceFd(R.raw.tap);
                }
                else if(type == 2)
                {
                    afd = this.getResources().openRawResourceFd(R.raw.fail);
                }
                else
                {
                    afd = this.getResources().openRawResourceFd(R.raw.success);
                }
                // The raw resource is read from inside the packaged file, so the offset and length
                // from the descriptor limit playback to that one clip.
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The descriptor can be closed right after setDataSource because the player no
                // longer reads through this handle once the source is set.
                afd.close();
                // prepare() is synchronous and blocks the UI thread until the short clip is ready;
                // an IOException or IllegalStateException from any step is only printed, and the
                // sound is skipped.
                mediaPlayer.prepare();
                mediaPlayer.start();
            }
            catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // ActivityUtil.prepare runs before super.onCreate, so whatever it sets on the activity is
        // in place before the base class builds the window.
        ActivityUtil.prepare(this);
        super.onCreate(savedInstanceState);
        // The player is created before any listener is wired, because every button calls playSound
        // and would otherwise dereference a null player.
        mediaPlayer = new MediaPlayer();
        setContentView(R.layout.activity_in_app);
        context = this;
        // prefs must be set here because playSound and purchase() read it on the first touch.
        prefs = RestaurantApp.getPrefs();

        //Base64 encoded license key
        publicKey = getResources().getString(R.string.google_base64EncodedPublicKey);
        Log.d("InAppActivity", "google base64 encoded " + publicKey);

        // One typeface is loaded from assets and shared by the share and video controls.
        Typeface typeface = Typeface.createFromAsset(this.getAssets() , "Font/neris.otf");

        // The five pack buttons map in order to the SKU strings sku_inapp_350, 750, 2000, 4500 and
        // 10000; enableSkuButton relies on this same order.
        iapButton1 = findViewById(R.id.btn_iap_1);
        iapButton2 = findViewById(R.id.btn_iap_2);
        iapButton3 = findViewById(R.id.btn_iap_3);
        iapButton4 = findViewById(R.id.btn_iap_4);
        iapButton5 = findViewById(R.id.btn_iap_5);
        price1OldText = findViewById(R.id.iap_1_price_old);
        price2OldText = findViewById(R.id.iap_2_price_old);


        // The click sound of the framework is turned off because each listener plays its own tap
        // sound through playSound(4).
        iapButton1.setSoundEffectsEnabled(false);
        // A touch listener is used instead of a click listener so the background can be dimmed
        // while pressed. ACTION_UP fires the purchase even when the finger is released outside the
        // button, and a cancelled gesture (ACTION_CANCEL) leaves the background dimmed.
        iapButton1.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v , MotionEvent event)
            {
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    iapButton1.getBackground().setAlpha(128); // dim
                }
                else if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    playSound(4);
                    iapButton1.getBackground().setAlpha(255); // restore
                    // The SKU id comes from a string resource, so the same string must match in
                    // purchase(), skuListener, purchaseListener and inventoryListener for the pack
                    // to be enabled, credited and consumed.
                    purchase(getResources().getString(R.string.sku_inapp_350));
                }
                // Returning true consumes every event, so the button never receives a normal
                // click.
                return true;
            }
        });

        iapButton2.setSoundEffectsEnabled(false);
        iapButton2.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v , MotionEvent event)
            {
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    iapButton2.getBackground().setAlpha(128); // dim
                }
                else if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    playSound(4);
                    iapButton2.getBackground().setAlpha(255); // restore
                    purchase(getResources().getString(R.string.sku_inapp_750));
                }
                return true;
            }
        });

        iapButton3.setSoundEffectsEnabled(false);
        iapButton3.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v , MotionEvent event)
            {
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    iapButton3.getBackground().setAlpha(128); // dim
                }
                else if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    playSound(4);
                    iapButton3.getBackground().setAlpha(255); // restore
                    purchase(getResources().getString(R.string.sku_inapp_2000));
                }
                return true;
            }
        });

        iapButton4.setSoundEffectsEnabled(false);
        iapButton4.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v , MotionEvent event)
            {
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    iapButton4.getBackground().setAlpha(128); // dim
                }
                else if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    playSound(4);
                    iapButton4.getBackground().setAlpha(255); // restore
                    purchase(getResources().getString(R.string.sku_inapp_4500));
                }
                return true;
            }
        });

        iapButton5.setSoundEffectsEnabled(false);
        iapButton5.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v , MotionEvent event)
            {
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    iapButton5.getBackground().setAlpha(128); // dim
                }
                else if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    playSound(4);
                    iapButton5.getBackground().setAlpha(255); // restore
                    purchase(getResources().getString(R.string.sku_inapp_10000));
                }
                return true;
            }
        });

        // The share reward is one-time: the get_twitterMoney flag, once set in onActivityResult,
        // switches this control to the background without the coin badge, both here on later
        // visits and right after the reward.
        twitterLikeButton = findViewById(R.id.twitter_like_btn);
        twitterLikeButton.setTypeface(typeface);

        if(PreferenceUtil.getBoolean(context,"get_twitterMoney")){
            twitterLikeButton.setBackgroundResource(R.drawable.tapp_button_withoutcoins);
        }

        twitterLikeButton.setSoundEffectsEnabled(false);
        twitterLikeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With no connection the share is refused with a toast before any intent is built.
                if(!NetworkUtil.isConnected(context))
                {
                    Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean twitterInstalled=false;
                boolean twitterIntentCalled = false;
                // Builds an ACTION_SEND intent carrying the launcher icon as an android.resource
                // URI plus text formatted from msg_twitter_join with the msg_facebook_link string
                // inserted.
                Intent intent= new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("image/*");
                String imageURI = "android.resource://" +
                        getPackageName() + "/" + "drawable" + "/" + "ic_launcher";
                Uri imgUri = Uri.parse(imageURI);
                String link=getString(R.string.msg_facebook_link);
                String text =   getString(R.string.msg_twitter_join, link);

                intent.putExtra(Intent.EXTRA_STREAM, imgUri);
                intent.putExtra(android.content.Intent.EXTRA_TEXT, text);

                PackageManager pm=getApplication().getPackageManager();
                // Only activities that can handle this send intent are listed, and the loop keeps
                // the ones whose package starts with the fixed prefix.
                List<ResolveInfo> matches=pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (final ResolveInfo info : matches)
                {
                    String packageName = (info.activityInfo.packageName);
                    // A package is matched by prefix, so any package whose name begins with the
                    // checked string also counts as installed.
                    if (packageName != null && packageName.startsWith("com.twitter.android"))
                    {
                        intent.setPackage(packageName);
                        // If several matching activities exist, only the first one is started,
                        // with request code 13, which onActivityResult checks to pay the share
                        // reward.
                        if(!twitterIntentCalled)
                        {
                            startActivityForResult(intent,13);
                            twitterIntentCalled = true;
                        }
                        twitterInstalled = true;
                    }
                }

                // No matching package means the install dialog is shown instead of sending
                // anything.
                if(!twitterInstalled)
                {
                    showInstallDialog();
                }
            }
        });



        // Rewarded video control; a tap registers RewardedVideoListener with Appodeal and shows a
        // rewarded video.
        watchVideoView = findViewById(R.id.watch_video);
        watchVideoView.setSoundEffectsEnabled(false);
        watchVideoView.setTypeface(typeface);
        watchVideoView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v , MotionEvent event)
            {
                // The network check runs on every touch event, so without a connection the toast
                // can appear for both the press and the release.
                if(!NetworkUtil.isConnected(context))
                {
                    Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                    return true;
                }

                // These two flags are written on every touch event that passes the network check,
                // not only on release. onBackPressed later reads video_watch_click together with
                // is_show_video, which rewardCoins sets to true.
                PreferenceUtil.putBoolean(InAppActivity.this,"is_show_video",false);
                PreferenceUtil.putBoolean(InAppActivity.this,"video_watch_click",true);



                // Dim on press and restore on release, as for the pack buttons.
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    watchVideoView.getBackground().setAlpha(128); // dim
                }
                else if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    playSound(4);
                    watchVideoView.getBackground().setAlpha(255); // restore
                    Log.v("","");


                    new Handler().post(new Runnable()
                    {
                        @Override
                        public void run() {
                        }
                    });

                    // Callbacks are set before show() so that this activity's listener receives
                    // the events of this video; the listener is given the activity, and grantCoins
                    // is the static hook that reaches rewardCoins.
                    Appodeal.setRewardedVideoCallbacks(new RewardedVideoListener(InAppActivity.this));
                    Appodeal.show(InAppActivity.this, Appodeal.REWARDED_VIDEO);
                }


                return true; // true required to get "down" then "up"
            }
        });

        // Cancel uses the same dim-and-release pattern and then calls onBackPressed, so it also
        // settles the video reward flags before finishing.
        buttonCancel = findViewById(R.id.btn_iap_cancel);
        buttonCancel.setSoundEffectsEnabled(false);
        buttonCancel.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v , MotionEvent event)
            {
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    buttonCancel.getBackground().setAlpha(128); // dim
                }
                else if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    playSound(4);
                    buttonCancel.getBackground().setAlpha(255); // restore
                    onBackPressed();
                }
                return true;
            }
        });

        // The dialog frame slides down first, and when that animation ends it slides up by the
        // amount in slide_up_bit, giving a short bounce on open.
        final RelativeLayout frame = findViewById(R.id.id_inapp_frame);


        // slideUp is final because the anonymous listener below reads it after onCreate returns.
        final Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext() ,
                R.anim.slide_up_bit);
        Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext() ,
                R.anim.slide_down);
        slideDown.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Chaining in onAnimationEnd makes the second slide start only after the first has
                // finished; starting both at once would make the second replace the first.
                frame.startAnimation(slideUp);

            }
        });

        frame.startAnimation(slideDown);


        // The screen behind the frame is tinted with a translucent black, so the calling screen
        // stays partly visible.
        findViewById(R.id.inapp_background).setBackgroundColor(Color.parseColor("#7f000000"));






        // Create the helper, passing it our context and the public key to verify signatures with
        Log.d("InAppActivity", "Creating IAB helper.");
        // The helper is built with the application context rather than the activity, so it does
        // not hold on to the activity's context.
        iabHelper = new IabHelper(getApplicationContext(), publicKey);

        // enable debug logging
        iabHelper.enableDebugLogging(true);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        Log.i("InAppActivity", "Starting setup.");
        // Setup is asynchronous: the listener may run after onCreate has returned, which is why it
        // checks iabHelper for null in case onDestroy ran first.
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
        {
            public void onIabSetupFinished(ErrorInfo result)
            {
                Log.i("InAppActivity", "Setup finished.");

                if(iabHelper == null) return;

                // On a setup failure nothing else is queried, so skuListener never runs and
                // enableSkuButton never turns the pack buttons on.
                if (!result.isSuccess())
                {
                    // Oh noes, there was a problem.
                    Log.i("InAppActivity", "Problem setting up in-app billing: " + result);
                    return;
                }

                // IAB is fully set up. Now query the sku details of the coin packs.
                List<String> additionalPurchaseIds = new ArrayList<String>();
                // The list holds the same five SKU strings as the buttons;
                // queryInventoryWithDetailsAsync receives it with true as its first argument, and
                // skuListener looks each one up in the result.
                additionalPurchaseIds.add(getResources().getString(R.string.sku_inapp_350));
                additionalPurchaseIds.add(getResources().getString(R.string.sku_inapp_750));
                additionalPurchaseIds.add(getResources().getString(R.string.sku_inapp_2000));
                additionalPurchaseIds.add(getResources().getString(R.string.sku_inapp_4500));
                additionalPurchaseIds.add(getResources().getString(R.string.sku_inapp_10000));
                iabHelper.queryInventoryWithDetailsAsync(true, additionalPurchaseIds, skuListener);


            }
        });

    }

    /**
     * Receives the result of launchPurchaseFlow. A failed result or a failed payload check returns
     * without crediting, a known SKU credits its stored coin amount and shows a toast, and the
     * purchase is then consumed so the pack can be bought again.
     */
    public IabHelper.OnIabPurchaseFinishedListener purchaseListener
            = new IabHelper.OnIabPurchaseFinishedListener()
    {
        @Override
        public void onIabPurchaseFinished(ErrorInfo result, Purchase purchase)
        {
            // The helper may have been disposed while the purchase UI was open; in that case the
            // result is dropped.
            if (iabHelper == null) return;

            Log.i("InAppActivity", "Purchase finished: " + result +
                    ", purchase: " + purchase);


            if (result.isFailure())
            {
                // Oh no, there was a problem.
                Log.i("InAppActivity", "Purchase failed: " + result.getMessage());

                return;
            }

            // verifyPurchase calls checkPurchasePayload, which returns true for any purchase, so
            // every successful result reaches the crediting code.
            if (!verifyPurchase(InAppActivity.this, purchase))
            {
                // Purchase signature verification **FAILED**.
                // DO NOT PROVIDE THE USER WITH ADDITIONAL CONTENT.
                Log.i("InAppActivity", "Error purchasing. Authenticity verification failed.");
                return;
            }

            Log.i("InAppActivity", "Purchase successful.");

            // Stays 0 when the SKU matches none of the branches, so an unknown SKU gets no coins,
            // shows the toast with 0, and is not consumed below.
            int coinAmount = 0;

            Log.i("InAppActivity", "purchase sku " + purchase.getSku());

            // The coin count is read from the int preference stored under the SKU string plus
            // "coin" rather than from the number in the SKU name. If that preference holds 350,
            // AdManager adds 350 and the toast reads "You purchased 350 coins!". This first pack
            // uses addMoneyWithSync; the other four use addMoneyWithOptions with both flags true.
            if (purchase.getSku().equalsIgnoreCase(getResources().getString(R.string.sku_inapp_350)))
            {
                // bought 350 coins. So give 350 coins.
                AdManager.getInstance().addMoneyWithSync(PreferenceUtil.getInt(getApplicationContext(),getString(R.string.sku_inapp_350)+"coin"),true);
                // The same preference is read a second time for the toast, so the amount shown
                // matches the amount credited unless the preference changes between the two reads.
                coinAmount = PreferenceUtil.getInt(getApplicationContext(),getString(R.string.sku_inapp_350)+"coin");
            }


            else if (purchase.getSku().equalsIgnoreCase(getResources().getString(R.string.sku_inapp_750)))
            {
                // bought 750 coins. So give 750 coins.
                AdManager.getInstance().addMoneyWithOptions(PreferenceUtil.getInt(getApplicationContext(),getString(R.string.sku_inapp_750)+"coin"), true, true);
                coinAmount = PreferenceUtil.getInt(getApplicationContext(),getString(R.string.sku_inapp_750)+"coin");
            }
            else if (purchase.getSku().equalsIgnoreCase(getResources().getString(R.string.sku_inapp_2000)))
            {
                // bought 2000 coins. So give 2000 coins.
                AdManager.getInstance().addMoneyWithOptions(PreferenceUtil.getInt(getApplicationContext(),getString(R.string.sku_inapp_2000)+"coin"), true, true);
                coinAmount = PreferenceUtil.getInt(getApplicationContext(),getString(R.string.sku_inapp_2000)+"coin");

            }

            else if (purchase.getSku().equalsIgnoreCase(getResources().getString(R.string.sku_inapp_4500)))
            {
                // bought 4500 coins. So give 4500 coins.
                AdManager.getInstance().addMoneyWithOptions(PreferenceUtil.getInt(getApplicationContext(),getString(R.string.sku_inapp_4500)+"coin"), true, true);
                coinAmount = PreferenceUtil.getInt(getApplicationContext(),getString(R.string.sku_inapp_4500)+"coin");
            }
            else if (purchase.getSku().equalsIgnoreCase(getResources().getString(R.string.sku_inapp_10000)))
            {
                // bought 10000 coins. So give 10000 coins.
                AdManager.getInstance().addMoneyWithOptions(PreferenceUtil.getInt(getApplicationContext(),getString(R.string.sku_inapp_10000)+"coin"), true, true);
                coinAmount = PreferenceUtil.getInt(getApplicationContext(),getString(R.string.sku_inapp_10000)+"coin");
            }
            else if (purchase.getSku().equalsIgnoreCase("android.test.purchased"))
            {
                // test purchase. So give 999 coins.
                AdManager.getInstance().addMoneyWithOptions(999, true,true);
                // The reserved static test SKU is credited a fixed 999 coins without reading any
                // preference.
                coinAmount = 999;
            }

            // The toast is shown before consumption starts, so it appears even if consumption
            // later fails.
            ToastUtil.showToast(InAppActivity.this, "You purchased " + coinAmount + " coins!");

            // Only the five pack SKUs and the test SKU are consumed; consuming lets the same pack
            // be bought again.
            if (purchase.getSku().equals(getResources().getString(R.string.sku_inapp_350))
                    || purchase.getSku().equals(getResources().getString(R.string.sku_inapp_750))
                    || purchase.getSku().equals(getResources().getString(R.string.sku_inapp_2000))
                    || purchase.getSku().equals(getResources().getString(R.string.sku_inapp_4500))
                    || purchase.getSku().equals(getResources().getString(R.string.sku_inapp_10000))
                    || purchase.getSku().equals("android.test.purchased"))
            {
                // bought 350 coins, 750 coins, 2000 coins, 4500 coins, 10000 coins. So consume them!
                Log.i("InAppActivity", "Starting  consumption.");
                // Consumption is asynchronous; its outcome is handled in consumeListener.
                iabHelper.consumeAsync(purchase, consumeListener);
            }
        }

    };

    // Called when consumption is complete
    public IabHelper.OnConsumeFinishedListener consumeListener = (purchase, result) -> {
        // Runs after consumeAsync from both purchaseListener and inventoryListener, so it also
        // fires for a leftover pack found at startup that was not credited in this session.
        Log.i("InAppActivity", "Consumption finished. Purchase: " + purchase + ", result: " + result);

        // if we were disposed of in the meantime, quit.
        if (iabHelper == null) return;

        // On success ProvisioningUtil is told about the consumed pack; on failure only an error is
        // logged and the pack stays owned, so the next inventory query will try to consume it
        // again.
        if (result.isSuccess())
        {

            ProvisioningUtil.unlockPurchaseCoinPack(InAppActivity.this);
            Log.i("InAppActivity", "Consumption successful. Provisioning.");


            purchase.getSku();

        }
        else
        {
            Log.e("InAppActivity", "Error while consuming: " + result);
        }

        Log.i("InAppActivity", "End consumption flow.");
    };

    /**
     * Reads the entry purchase() stored under the SKU, with an empty default, and returns true for
     * any purchase regardless of what it reads.
     */
    public final boolean checkPurchasePayload(Purchase purchase)
    {
        //not security
        prefs.getString(purchase.getSku(), "");
        return true;
    }

    // Consumes any coin purchase that is still owned in the inventory.
    public IabHelper.QueryInventoryFinishedListener inventoryListener
            = (result, inventory) -> {
        // Have we been disposed of in the meantime? If so, quit.
        Log.d("InAppActivity", "Query inventory finished.");

        // Like the other listeners, this one does nothing once onDestroy has cleared the helper.
        if (iabHelper == null) return;

        // Is it a failure?
        if (result.isFailure()) {
            Log.d("InAppActivity", "Failed to query inventory: " + result);
            return;
        }

        Log.d("InAppActivity", "Query inventory was successful.");

        Log.d("InAppActivity", "Check." + getResources().getString(R.string.sku_inapp_350) + " "
                + inventory.hasPurchase(getResources().getString(R.string.sku_inapp_350)));
        Log.d("InAppActivity", "Check." + getResources().getString(R.string.sku_inapp_750) + " "
                + inventory.hasPurchase(getResources().getString(R.string.sku_inapp_750)));
        Log.d("InAppActivity", "Check." + getResources().getString(R.string.sku_inapp_2000) + " "
                + inventory.hasPurchase(getResources().getString(R.string.sku_inapp_2000)));
        Log.d("InAppActivity", "Check." + getResources().getString(R.string.sku_inapp_4500) + " "
                + inventory.hasPurchase(getResources().getString(R.string.sku_inapp_4500)));
        Log.d("InAppActivity", "Check." + getResources().getString(R.string.sku_inapp_10000) + " "
                + inventory.hasPurchase(getResources().getString(R.string.sku_inapp_10000)));

        // Owned packs are checked in order from the smallest to the largest, and each match
        // returns right after consumeAsync, so at most one pack is consumed per query. If both the
        // 750 and 4500 packs are owned, only the 750 pack is consumed this time.
        Purchase coinPurchase
                = inventory.getPurchase(getResources().getString(R.string.sku_inapp_350));
        if (coinPurchase != null
                && checkPurchasePayload(coinPurchase))
        {
            Log.d("InAppActivity", "We have 350 coins purchase. Consuming it.");
            // getPurchase is called again here instead of reusing coinPurchase; both calls use the
            // same SKU, so they refer to the same owned item.
            iabHelper.consumeAsync(inventory.getPurchase(getResources().getString(R.string.sku_inapp_350)), consumeListener);
            return;
        }

        coinPurchase = inventory.getPurchase(getResources().getString(R.string.sku_inapp_750));
        if (coinPurchase != null
                && checkPurchasePayload(coinPurchase))
        {
            Log.d("InAppActivity", "We have 750 coins purchase. Consuming it.");
            iabHelper.consumeAsync(inventory.getPurchase(getResources().getString(R.string.sku_inapp_750)), consumeListener);
            return;
        }

        coinPurchase = inventory.getPurchase(getResources().getString(R.string.sku_inapp_2000));
        if (coinPurchase != null
                && checkPurchasePayload(coinPurchase))
        {
            Log.d("InAppActivity", "We have 2000 coins purchase. Consuming it.");
            iabHelper.consumeAsync(inventory.getPurchase(getResources().getString(R.string.sku_inapp_2000)), consumeListener);
            return;
        }

        coinPurchase = inventory.getPurchase(getResources().getString(R.string.sku_inapp_4500));
        if (coinPurchase != null
                && checkPurchasePayload(coinPurchase))
        {
            Log.d("InAppActivity", "We have 4500 coins purchase. Consuming it.");
            iabHelper.consumeAsync(inventory.getPurchase(getResources().getString(R.string.sku_inapp_4500)), consumeListener);
            return;
        }

        coinPurchase = inventory.getPurchase(getResources().getString(R.string.sku_inapp_10000));
        if (coinPurchase != null
                && checkPurchasePayload(coinPurchase))
        {
            Log.d("InAppActivity", "We have 10000 coins purchase. Consuming it.");
            iabHelper.consumeAsync(inventory.getPurchase(getResources().getString(R.string.sku_inapp_10000)), consumeListener);
            return;
        }



        // Reached only when none of the five packs is owned.
        Log.d("InAppActivity", "Initial inventory query finished; enabling main UI.");
    };

    /**
     * Second step of the setup chain: receives the SKU details query from onCreate, enables a
     * button for each pack the store returned details for, then starts the owned-item query
     * handled by inventoryListener.
     */
    public IabHelper.QueryInventoryFinishedListener skuListener
            = (result, inventory) -> {
        Log.i("InAppActivity", "Query sku items finished.");

        // Returns early after disposal, before any button is touched.
        if (iabHelper == null) return;

        // Is it a failure?
        if (result.isFailure())
        {
            Log.i("InAppActivity", "Failed to query inventory: " + result);

            return;
        }

        Log.i("InAppActivity", "Query sku items was successful.");

        // A null SkuDetails means the store returned no details for that SKU, and its button is
        // left as the layout set it.
        SkuDetails availableSku
                = inventory.getSkuDetails(getResources().getString(R.string.sku_inapp_350));
        if (availableSku != null)
        {
            Log.i("InAppActivity", "sku available coins350 " + availableSku.getPrice() + " " + availableSku.toString());
            // enableSkuButton matches the SKU again by name, so this call does not depend on which
            // block it is made from.
            enableSkuButton(availableSku);
        }

        availableSku = inventory.getSkuDetails(getResources().getString(R.string.sku_inapp_750));
        if (availableSku != null)
        {
            Log.i("InAppActivity", "sku available coins750 " + availableSku.getPrice() + " " + availableSku.toString());
            enableSkuButton(availableSku);
        }

        availableSku = inventory.getSkuDetails(getResources().getString(R.string.sku_inapp_2000));
        if (availableSku != null)
        {
            Log.i("InAppActivity", "sku available coins2000 " + availableSku.getPrice() + " " + availableSku.toString());
            enableSkuButton(availableSku);
        }

        availableSku = inventory.getSkuDetails(getResources().getString(R.string.sku_inapp_4500));
        if (availableSku != null)
        {
            Log.i("InAppActivity", "sku available coins4500 " + availableSku.getPrice() + " " + availableSku.toString());
            enableSkuButton(availableSku);
        }

        availableSku = inventory.getSkuDetails(getResources().getString(R.string.sku_inapp_10000));
        if (availableSku != null)
        {
            Log.i("InAppActivity", "sku available coins10000 " + availableSku.getPrice() + " " + availableSku.toString());
            enableSkuButton(availableSku);
        }

        Log.d("InAppActivity", "Initial sku items query finished; enabling main UI.");

        // The owned-item query starts only after the details are processed, so consumption of
        // leftover packs always follows button setup.
        Log.d("InAppActivity", "Querying inventory.");
        try
        {
            // Any exception from starting the query is logged and swallowed, so the buttons stay
            // enabled even if leftover packs cannot be consumed.
            iabHelper.queryInventoryAsync(inventoryListener);
        }
        catch(Exception e)
        {
            Log.e("InAppActivity", "skuListener", e);
        }
    };

    /**
     * Maps a SKU back to its button by comparing against the five SKU strings, ignoring case. A
     * touch listener only runs while its view is enabled, so this call is what lets a pack button
     * start a purchase when the button is disabled. SKUs that match none of the five change
     * nothing.
     */
    public void enableSkuButton(SkuDetails availableSku)
    {
        if(availableSku.getSku().equalsIgnoreCase(getResources().getString(R.string.sku_inapp_350)))
        {
            iapButton1.setEnabled(true);
        }
        else if(availableSku.getSku().equalsIgnoreCase(getResources().getString(R.string.sku_inapp_750)))
        {
            iapButton2.setEnabled(true);
        }
        else if(availableSku.getSku().equalsIgnoreCase(getResources().getString(R.string.sku_inapp_2000)))
        {
            iapButton3.setEnabled(true);
        }
        else if(availableSku.getSku().equalsIgnoreCase(getResources().getString(R.string.sku_inapp_4500)))
        {
            iapButton4.setEnabled(true);
        }
        else if(availableSku.getSku().equalsIgnoreCase(getResources().getString(R.string.sku_inapp_10000)))
        {
            iapButton5.setEnabled(true);
        }
    }

    /**
     * Starts the store purchase flow for one SKU with request code 10022, purchaseListener as the
     * callback and an empty payload. The result arrives through onActivityResult, which must pass
     * it to iabHelper.handleActivityResult.
     */
    public void purchase(String skuId)
    {
        // The editor is opened before the launch, but its write happens after the try block, so
        // the entry is stored whether the launch succeeds or throws.
        SharedPreferences.Editor editor = prefs.edit();

        try
        {
            // Uses iabHelper directly, so a press after onDestroy has cleared it, or before it is
            // assigned, would throw a NullPointerException.
            iabHelper.launchPurchaseFlow(this, skuId, 10022 , purchaseListener , "");
        }
        catch (IllegalStateException e)
        {
            // An IllegalStateException from the launch is reported to the user with the
            // wait_message string and logged, and no purchase starts.
            Toast.makeText(this, R.string.wait_message, Toast.LENGTH_SHORT).show();
            Log.e("InAppActivity",  e.getMessage());
        }

        // Stores an empty string under the SKU id; checkPurchasePayload later reads this key with
        // the same empty default.
        editor.putString(skuId, "");

        editor.apply();

    }



    /**
     * Grants the fixed rewarded-video amount of 100 coins and updates the flags that onBackPressed
     * checks.
     */
    public final void rewardCoins()
    {
        ToastUtil.showToast(this, "You earned 100 coins!");
        AdManager.getInstance().addMoneyWithSync(100, true);

        // Setting is_show_video true marks the reward as earned; together with video_watch_click
        // it makes onBackPressed set is_add_coin.
        PreferenceUtil.putBoolean(this,"is_show_video",true);
        PreferenceUtil.putBoolean(this,"is_coinsLayout_click",false);
    }

    /**
     * Closing the screen by back key or by the cancel button goes through here.
     */
    @Override
    public void onBackPressed()
    {

        // get the watch video button click state
        boolean videoClick = PreferenceUtil.getBoolean(this,"video_watch_click");
        // get the show video state
        boolean showVideo = PreferenceUtil.getBoolean(this,"is_show_video");

        // is_add_coin is set only when the video control was touched and rewardCoins then marked
        // the reward. Both flags are cleared after that, so the next close without a new video
        // leaves is_add_coin unchanged.
        if(videoClick && showVideo)
        {
            PreferenceUtil.putBoolean(this,"is_add_coin",true);
            PreferenceUtil.putBoolean(this,"is_show_video",false);
            // set the video click state false
            PreferenceUtil.putBoolean(this,"video_watch_click",false);
        }

        // finish() runs before overridePendingTransition, which only takes effect directly after
        // finish() or startActivity.
        finish();


        // No enter animation (0) and the platform fade-out for the closing screen.
        overridePendingTransition(0, android.R.anim.fade_out);
    }


    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        // The player is released here; any playSound call after this point would use a released
        // player.
        super.onDestroy();
        Log.v("InAppActivity", "onDestroy");

        mediaPlayer.release();

        // dispose of the billing helper
        if (iabHelper != null) {
            try {
                Log.d("InAppActivity", "Destroying helper.");
                // Exceptions from dispose() are ignored so that iabHelper is always set to null,
                // which stops all pending billing listeners.
                iabHelper.dispose();
            } catch (Exception e) {}
            iabHelper = null;
        }
    }

    // Listens to the result returned from IABUtil.

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Handles two kinds of result: request code 13 from the share intent, then any result the
        // billing helper claims.
        Log.d("InAppActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // The share reward is paid on request code 13 whatever the resultCode, so returning from
        // the share app without sending still counts.
        if(requestCode == 13)
        {
            // The get_twitterMoney flag makes the 150-coin share reward one-time: a second share
            // finds it true and skips this block.
            if(!PreferenceUtil.getBoolean(context, "get_twitterMoney"))
            {
                // Credits the coins first, then sets the flag, writes twitter_follow_ into prefs,
                // and swaps the button to the background without the coin badge.
                AdManager.getInstance().addMoneyWithSync(150, true);
                PreferenceUtil.putBoolean(context, "get_twitterMoney", true);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("twitter_follow_",true);
                editor.apply();
                twitterLikeButton.setBackgroundResource(R.drawable.tapp_button_withoutcoins);

                // The achievement is unlocked only when a Google account is already signed in;
                // without one the coins are still granted.
                if(GoogleSignIn.getLastSignedInAccount(this) != null){
                    Games.getAchievementsClient(this, GoogleSignIn.getLastSignedInAccount(this)).unlock(getResources().getString(R.string.achievement_id_share_app_on_twitter));
                }

            }
        }


        // Pass on the activity result to the helper for handling
        if (iabHelper == null) return;

        // The helper must see every result so that purchases launched with request code 10022
        // reach purchaseListener; results it does not claim, including code 13, go to the base
        // class.
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data))
        {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
        else
        {
            Log.d("InAppActivity", "onActivityResult handled by IABUtil.");
        }
    }


    /**
     *
     * method to show dialog if twitter app is not installed
     *
     */

    public final void showInstallDialog()
    {
        // Uses the activity context stored in context, which an AlertDialog needs to attach its
        // window.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Application Not Installed");
        // setCancelable(false) keeps the back key from dismissing the dialog, so the user must
        // choose Yes or No.
        builder.setMessage("Want to install the App.")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> {
                    dialog.cancel();
                    // Opens the store app page through the market scheme first.
                    try{
                        Intent intent= new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("market://details?id="+"com.twitter.android"));
                        startActivity(intent);
                    }catch(ActivityNotFoundException anfe){
                        // If no activity handles the market URI, the same page opens as a web URL
                        // instead.
                        Intent intent= new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id="+"com.twitter.android"));
                        startActivity(intent);
                    }
                })
                .setNegativeButton("No", (dialog, which) -> dialog.cancel());

        // create() and show() are called together; the dialog is not stored, so it cannot be
        // dismissed from elsewhere.
        builder.create().show();
    }
}
