/*
 * Runs once per process, before any activity. It starts the ad, analytics and platform SDKs and
 * registers a callback that calls Appodeal.initialize for every activity created. It then opens
 * the private preferences file that activities read through getPrefs. Finally it reads levels.txt
 * from the assets, line by line, into a word list and a label list, and hands both lists and the
 * word count to LevelData.
 */
package com.pelvito.restaurant;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import android.app.Application;

import com.appodeal.ads.Appodeal;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvito.millennium.R;

import lib.extension.core.CoreKit;
import lib.game.core.levels.LevelData;
import lib.platform.PlatformSdk;

import framework.sdk.kit.registry.KitRegistry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class RestaurantApp extends Application {

    /**
     * Static so that activities can reach it without a Context. It stays null until onCreate
     * assigns it below.
     */
    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs() {
        return prefs;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(this, getString(R.string.add_mob_id));
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true);
        PlatformSdk.initialize(this);

        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Runs each time any activity is created, not only for the first one.
                Appodeal.initialize(activity, getResources().getString(R.string.appodeal_app_key), 135);
            }

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityResumed(Activity activity) {}

            @Override
            public void onActivityPaused(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });


        KitRegistry.register(this, new CoreKit());
        prefs = getSharedPreferences("What'stheRestaurant?", Context.MODE_PRIVATE);

        // try-with-resources closes both the reader and the asset stream, even when reading fails.
        try (InputStream inputStream = getAssets().open("levels.txt");
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {

            String line;
            ArrayList<String> words = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<String>();

            while (true) {

                if (!((line = bufferedReader.readLine()) != null)) break;

                // replace strips every occurrence of "level=". For example, "level=PIZZA=12 50"
                // becomes "PIZZA=12 50", which gives the word PIZZA and the label "12 50".
                if (line.contains("level=")) {
                    line = line.replace("level=", "");
                }

                if (line.contains("=")) {
                    // Only the first two pieces are used; a line ending in "=" gets an empty label.
                    String[] split = line.split("=", -1);
                    words.add(split[0]);
                    labels.add(split[1]);
                } else {
                    // A line without "=" adds a word but no label, so the two lists stay aligned
                    // by index only when every line has "=". Blank lines also become empty words.
                    words.add(line);
                }

            }
            LevelData.setLabels(labels);
            LevelData.setWords(words);
            // The level count equals the number of lines read, because each line adds exactly one
            // word.
            LevelData.setLevelCount(words.size());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
