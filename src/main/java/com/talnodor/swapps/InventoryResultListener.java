/*
 * Callback that looks in inv for an "unlock.key" entry, then a "donation.key" entry, and unlocks
 * premium on the settings activity if either is present.
 */
package com.talnodor.swapps;

class InventoryResultListener implements com.a.a.a.a.o {
    final InventoryCheckListener check;
    private final com.a.a.a.a.d helper;
    
    InventoryResultListener(InventoryCheckListener check, com.a.a.a.a.d helper) {
        this.check = check;
        this.helper = helper;
    }

    @Override
    public void a(com.a.a.a.a.p result, com.a.a.a.a.q inv) {

        try {
            com.a.a.a.a.r premiumPurchase = inv.a("unlock.key");
            if (premiumPurchase == null) {
                premiumPurchase = inv.a("donation.key");
            }
            if (premiumPurchase != null) {
                check.activity.unlockPremium();
            }
            // helper.a() runs whether or not an entry was found, and exceptions are only printed.
            helper.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
