/*
 * Keeps the player's coin balance in shared preferences under "Money", which counts as 500 when
 * unset. Each change is written back, and observers are notified through one shared Observable. A
 * change can also set the "ItemPurchased" flag and, when a live Facebook token exists, pass its
 * user id to ToastUtil.syncMoney. rateAppReward grants 300 coins once, guarded by the "AppIsRated"
 * flag.
 */
package app.main;

import android.content.SharedPreferences;

import com.facebook.AccessToken;
import com.pelvito.restaurant.RestaurantApp;

import app.main.util.ToastUtil;

import java.util.Observable;
import java.util.Observer;

public class AdManager {


    public static AdManager getInstance(){
        return InstanceHolder.getInstance();
    }

    /**
     * The JVM creates the holder's instance when the class is first used, and class initialization
     * makes that happen exactly once.
     */
    public static final class InstanceHolder{
        public static final AdManager instance = new AdManager();

        public static AdManager getInstance(){
            return instance;
        }
    }


    public final MoneyObservable observable = new MoneyObservable();

    /**
     * Only the purchased flag is kept, so observers can tell whether the change came with a
     * purchase mark.
     */
    public static class MoneyEvent{
        public boolean purchased;

        public boolean isPurchased(){
            return purchased;
        }

        public MoneyEvent(int total, int amount, boolean purchased){
            this.purchased = purchased;
        }
    }

    /**
     * Observable.setChanged is protected; widening it to public lets AdManager set the changed
     * flag, without which notifyObservers delivers nothing.
     */
    public static final class MoneyObservable extends Observable{

        public MoneyObservable(){
            super();
        }

        @Override
        public void setChanged(){
            super.setChanged();
        }
    }


    public void addObserver(Observer observer) {
        observable.addObserver(observer);
    }

    public int addMoneyWithSync(int amount, boolean syncFacebook){
        return addMoneyWithOptions(amount, false, syncFacebook);
    }

    /**
     * Worked example: with no stored balance and amount 300, the balance goes from 500 to 800,
     * which is stored, sent to observers and returned. A negative amount lowers the balance the
     * same way.
     */
    public int addMoneyWithOptions(int amount, boolean markPurchased, boolean syncWithFacebook){
        int newValue = RestaurantApp.getPrefs()
                .getInt("Money", 500) + amount;

        SharedPreferences.Editor editor = RestaurantApp.getPrefs().edit();
        editor.putInt("Money", newValue);
        editor.apply();

        observable.setChanged();
        observable.notifyObservers(new MoneyEvent(newValue, amount, markPurchased));

        if (markPurchased)
            markItemPurchased();

        if (syncWithFacebook){
            AccessToken token = AccessToken.getCurrentAccessToken();

            // A sync only happens when a token exists and has not expired; otherwise it is skipped
            // without notice.
            if (token != null && !token.isExpired()){
                ToastUtil.syncMoney(token.getUserId());
            }
        }

        return newValue;    }

    public final void markItemPurchased() {
        SharedPreferences.Editor editor = RestaurantApp.getPrefs().edit();
        editor.putBoolean("ItemPurchased", true);
        editor.apply();
    }

    /**
     * Adds to the same observable as addObserver.
     */
    public void registerObserver(Observer observer){
        observable.addObserver(observer);
    }

    public void unregisterObserver(Observer observer){
        observable.deleteObserver(observer);
    }

    public AdManager(){}

    /**
     * The flag is written before the reward, so any later call returns at the check and the 300
     * coins are granted only once.
     */
    public void rateAppReward(){
        if(RestaurantApp.getPrefs().getBoolean("AppIsRated", false)) return;

        SharedPreferences.Editor editor = RestaurantApp.getPrefs().edit();
        editor.putBoolean("AppIsRated", true);
        editor.apply();

        addMoneyWithSync(300, true);
    }

}
