// A stand-in for the Play Billing library's BillingClient: there is no store here, so it answers as
// for an unpaid user. It connects at once, finds no purchases (unless a test put some in
// testPurchases), lists the products it is asked for, and a purchase flow ends as canceled by the user
// unless a test put purchases in testPurchases: then it completes with them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    /** Test-only: purchases a test puts here are what queryPurchasesAsync answers for in-app products and a purchase flow completes with. */
    public static final List<Purchase> testPurchases = new ArrayList<>();

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Always true here, where the library's client is ready only once it has connected.
     */
    public boolean isReady() {
        return true;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Answers OK at once on the caller's thread, where the library's connection finishes later
        // and asynchronously.
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>();
        if (ProductType.INAPP.equals(productType)) purchases.addAll(testPurchases);
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases);
    }

    /** Each asked product is listed with a placeholder price; subscriptions are monthly ("P1M"). */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    /** The flow starts; on the main thread the listener hears OK with testPurchases, or USER_CANCELED when there are none. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> bought = testPurchases.isEmpty() ? null : new ArrayList<>(testPurchases);
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(bought != null
                ? new BillingResult(BillingResponseCode.OK, "") : new BillingResult(BillingResponseCode.USER_CANCELED, "canceled"), bought));
        return new BillingResult(BillingResponseCode.OK, "");
    }
}
