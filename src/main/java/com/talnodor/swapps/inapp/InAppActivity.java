package com.talnodor.swapps.inapp;

/**
 * Buys one in-app item through the {@link PurchaseActivity} flow, in product terms:
 * showUnavailable when billing can't be had, else configureKey names the item through
 * purchaseItem, then onPurchaseSucceeded or onPurchaseCancelled.
 */
public abstract class InAppActivity extends PurchaseActivity {
    private String sku;

    protected abstract void showUnavailable();

    protected abstract void configureKey();

    @Override
    protected final void onBillingUnavailable() {
        showUnavailable();
    }

    @Override
    protected final void onBillingReady() {
        configureKey();
    }

    @Override
    protected void purchaseItem(String sku) {
        this.sku = sku;
        super.purchaseItem(sku);
    }

    @Override
    protected final void onPurchaseSucceeded(com.a.a.a.a.p result, com.a.a.a.a.r purchase) {
        onPurchaseSucceeded(new com.a.a.a.a.k(sku), new com.a.a.a.a.m(purchase));
    }

    @Override
    protected final void onPurchaseFailed(com.a.a.a.a.p result) {
        onPurchaseCancelled(new com.a.a.a.a.k(sku));
    }

    protected void onPurchaseCancelled(com.a.a.a.a.k productDetails) {
        showMessage("Purchase cancelled");
    }

    protected void onPurchaseSucceeded(com.a.a.a.a.k productDetails, com.a.a.a.a.m purchaseState) {
        showMessage("Thank you for your purchase");
    }
}
