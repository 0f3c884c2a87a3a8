package app.main.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.pelvito.restaurant.RestaurantApp;

import app.main.AdManager;
import d.i.a.v0.api.ApiClient;
import d.i.a.v0.api.ApiMarker;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Toasts and messages, and the calls to the game server that keep a Facebook user's level and
 * coins.
 */
public class ToastUtil {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLevelAndCoins(String level, String coins) {
        // Only logs at debug level; nothing is shown on screen.
        Log.d("ToastUtil", "Level: " + level + ", Coins: " + coins);
    }

    /**
     * The time left until timestamp as hours, minutes and seconds, after the type when one is
     * given; zero once the timestamp has passed.
     */
    public static String formatCountdown(Date timestamp, String type) {
        // Whole seconds left, rounded down; a null or passed timestamp gives 0, e.g. 3725 s gives
        // "01:02:05".
        long left = timestamp == null ? 0 : Math.max(0, timestamp.getTime() - System.currentTimeMillis()) / 1000;
        // Hours do not wrap into days: 90000 s gives "25:00:00".
        String time = String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60);
        return type == null ? time : type + " " + time;
    }

    public static void saveUserLevel(String userId, int level, String gameKey) {
        call(api().saveUserLevel(userId, level, gameKey), data -> Log.d("ToastUtil", "level saved: " + data));
    }

    /**
     * Applies the saved level and coins the way a push with "Level" and "Coins" is applied.
     */
    public static void loadUserData(String userId) {
        // The handler runs on the main thread, as call arranges.
        call(api().loadUserData(userId), data -> {
            SharedPreferences preferences = RestaurantApp.getPrefs();
            if (data.get("Coins") != null) {
                // The first call gets the stored Money negated (500 when none is stored), the
                // second the saved Coins; the order matters because the first call reads Money
                // before anything is added.
                AdManager.getInstance().addMoneyWithSync(-preferences.getInt("Money", 500), false);
                AdManager.getInstance().addMoneyWithSync(Integer.parseInt(data.get("Coins")), false);
            }
            if (data.get("Level") != null) {
                // A missing Level key leaves the stored Level as it was.
                preferences.edit().putInt("Level", Integer.parseInt(data.get("Level"))).apply();
            }
        });
    }

    public static void syncMoney(String userId) {
        // Sends the stored Money (500 when none is stored) as read when the call is built, not
        // when it runs.
        call(api().syncMoney(userId, RestaurantApp.getPrefs().getInt("Money", 500)),
                data -> Log.d("ToastUtil", "coins synced: " + data));
    }

    public static ApiMarker api() {
        // Makes a new service proxy on each call.
        return ApiClient.getRetrofit().create(ApiMarker.class);
    }

    /**
     * Runs the call off the main thread and hands its answer to onResult on the main thread.
     */
    public static void call(Observable<Map<String, String>> request, Consumer<Map<String, String>> onResult) {
        // Failures are only logged and onResult is not called; the Disposable is not kept, so a
        // call cannot be cancelled.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult::accept, error -> Log.e("ToastUtil", "game server call failed", error));
    }
}
