// Stand-in for the in-app billing helper (game.core.app.billing), written from its callers.
package game.core.app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import d.i.a.x0.error.ErrorInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A store with no payment: setup succeeds, SKU queries answer details for each SKU asked, and a
 * purchase answers unpaid unless a test has switched purchases to succeed. A purchase that
 * succeeds (or that a test puts in place) is owned until consumed. Every listener is called at
 * once.
 */
public class IabHelper {
    private static final int RESULT_OK = 0;
    private static final int RESULT_UNPAID = 1;
    private static final int RESULT_NOT_OWNED = 2;

    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static boolean purchasesSucceed = false;

    private boolean debugLogging;
    private boolean setUp;
    private boolean disposed;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(ErrorInfo result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(ErrorInfo result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(ErrorInfo result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, ErrorInfo result);
    }

    /** Nothing is signed by a store here, so the key checks nothing. */
    public IabHelper(Context context, String publicKey) {
    }

    /** Test hook: whether purchases succeed from now on (default false: they answer unpaid). */
    public static synchronized void setPurchasesSucceed(boolean succeed) {
        purchasesSucceed = succeed;
    }

    /** Test hook: puts an owned (bought, not yet consumed) purchase of the SKU in place. */
    public static synchronized Purchase addOwnedPurchase(String sku) {
        Purchase purchase = new Purchase(sku);
        owned.put(sku, purchase);
        return purchase;
    }

    /** Test hook: whether a purchase of the SKU is owned. */
    public static synchronized boolean isOwned(String sku) {
        return owned.containsKey(sku);
    }

    /** Test hook: back to the start: nothing owned, purchases answer unpaid. */
    public static synchronized void reset() {
        owned.clear();
        purchasesSucceed = false;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        setUp = true;
        log("setup finished");
        listener.onIabSetupFinished(new ErrorInfo(RESULT_OK, "Setup successful"));
    }

    /** Answers the owned purchases and, when asked, the details of each SKU in moreSkus. */
    public void queryInventoryWithDetailsAsync(boolean querySkuDetails, List<String> moreSkus,
                                               QueryInventoryFinishedListener listener) {
        checkSetUp();
        Inventory inventory = ownedInventory();
        if (querySkuDetails && moreSkus != null) {
            for (String sku : moreSkus) {
                // No store, so no price is known.
                inventory.addSkuDetails(new SkuDetails(sku, ""));
            }
        }
        listener.onQueryInventoryFinished(new ErrorInfo(RESULT_OK, "Inventory answered"),
                inventory);
    }

    /** Answers the owned purchases. */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        checkSetUp();
        listener.onQueryInventoryFinished(new ErrorInfo(RESULT_OK, "Inventory answered"),
                ownedInventory());
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String payload) {
        checkSetUp();
        Purchase purchase = null;
        synchronized (IabHelper.class) {
            if (purchasesSucceed) {
                purchase = new Purchase(sku);
                owned.put(sku, purchase);
            }
        }
        if (purchase == null) {
            log("purchase of " + sku + " not paid");
            listener.onIabPurchaseFinished(
                    new ErrorInfo(RESULT_UNPAID, "Purchase not paid: " + sku), null);
        } else {
            log("purchase of " + sku + " succeeded");
            listener.onIabPurchaseFinished(new ErrorInfo(RESULT_OK, "Success"), purchase);
        }
    }

    /** Consumes an owned purchase, which is then no longer owned. */
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        checkSetUp();
        boolean consumed;
        synchronized (IabHelper.class) {
            consumed = owned.remove(purchase.getSku()) != null;
        }
        if (consumed) {
            log("consumed " + purchase.getSku());
            listener.onConsumeFinished(purchase,
                    new ErrorInfo(RESULT_OK, "Consumed: " + purchase.getSku()));
        } else {
            listener.onConsumeFinished(purchase,
                    new ErrorInfo(RESULT_NOT_OWNED, "Not owned: " + purchase.getSku()));
        }
    }

    /** Purchases are answered at once, so no purchase screen is ever pending: false. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
        setUp = false;
        log("disposed");
    }

    private static synchronized Inventory ownedInventory() {
        Inventory inventory = new Inventory();
        for (Purchase purchase : owned.values()) {
            inventory.addPurchase(purchase);
        }
        return inventory;
    }

    private void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of");
        }
    }

    private void checkSetUp() {
        checkNotDisposed();
        if (!setUp) {
            throw new IllegalStateException("IabHelper is not set up");
        }
    }

    private void log(String message) {
        if (debugLogging) {
            Log.d("IabHelper", message);
        }
    }
}
