/*
 * Receives Appodeal rewarded video callbacks for an InAppActivity. Only a finished video has an
 * effect: it grants coins through InAppActivity.grantCoins. A close with finished set to true is
 * logged, and every other event is ignored.
 */
package app.main;

import android.util.Log;

import com.appodeal.ads.RewardedVideoCallbacks;
import com.pelvito.restaurant.InAppActivity;

public class RewardedVideoListener implements RewardedVideoCallbacks {

    public final InAppActivity activity;

    public RewardedVideoListener(InAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedVideoLoaded(boolean precache) {

    }

    @Override
    public void onRewardedVideoFailedToLoad() {

    }

    @Override
    public void onRewardedVideoShown() {

    }

    @Override
    public void onRewardedVideoShowFailed() {

    }

    @Override
    public void onRewardedVideoFinished(double amount, String name) {
        // The reported amount and name are ignored; the reward is whatever grantCoins gives.
        InAppActivity.grantCoins(activity);
    }

    @Override
    public void onRewardedVideoClosed(boolean finished) {
        if (finished) {
            Log.d("InAppActivity", "The video ad was dismissed because the user explicitly closed it");
        }
    }

    @Override
    public void onRewardedVideoExpired() {

    }

    @Override
    public void onRewardedVideoClicked() {


    }

}
