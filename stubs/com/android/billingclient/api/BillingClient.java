// Stand-in for Play Billing's BillingClient: a store with a fixed catalogue that holds no purchases and never completes a purchase flow.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    /**
     * The context is ignored, and no connection to Google Play is made here or later.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** The store's catalogue: the yearly subscription (base plan and a free-trial offer) and the one-time lifetime product. */
    private static List<ProductDetails> catalogue() {
        ProductDetails.PricingPhase yearly =
                new ProductDetails.PricingPhase("$9.99", 9_990_000L, "USD", "P1Y");
        ProductDetails.PricingPhase trial =
                new ProductDetails.PricingPhase("Free", 0L, "USD", "P1W");
        ProductDetails premium = new ProductDetails("premium", ProductType.SUBS, "Premium (yearly)",
                Arrays.asList(
                        new ProductDetails.SubscriptionOfferDetails("yearly", null, "premium-yearly",
                                new ProductDetails.PricingPhases(Collections.singletonList(yearly))),
                        new ProductDetails.SubscriptionOfferDetails("yearly", "yearly-free-trial", "premium-yearly-free-trial",
                                new ProductDetails.PricingPhases(Arrays.asList(trial, yearly)))),
                null);
        ProductDetails lifetime = new ProductDetails("lifetime", ProductType.INAPP, "Premium (lifetime)", null,
                new ProductDetails.OneTimePurchaseOfferDetails("$24.99", 24_990_000L, "USD"));
        return Arrays.asList(premium, lifetime);
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always succeeds after one main-thread post and never calls onBillingServiceDisconnected,
     * unlike the library, which binds to the Play service.
     */
    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product wanted : params.getProductList()) {
            // Products come from the fixed catalogue rather than Google Play, and ids it lacks are
            // left out of the list.
            for (ProductDetails details : catalogue()) {
                if (details.getProductId().equals(wanted.getProductId())
                        && details.getProductType().equals(wanted.getProductType())) {
                    found.add(details);
                }
            }
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(
                result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED, ""),
                ready ? found : new ArrayList<>()));
    }

    /**
     * Always answers an empty list, so this store never holds purchases, whereas the library
     * returns the user's owned ones.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        mainHandler.post(() -> listener.onQueryPurchasesResponse(
                result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED, ""),
                new ArrayList<>()));
    }

    /** Opens no purchase sheet: the flow counts as started and is never paid, so the listener hears nothing. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        }
        if (params.getProductDetailsParamsList().isEmpty()) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "no product");
        }
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // Succeeds for any token while connected.
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(
                result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED, "")));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Has no effect here.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }
}
