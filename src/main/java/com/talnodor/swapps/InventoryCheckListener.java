/*
 * Callback that, when result.c() returns false, calls helper.a with an InventoryResultListener
 * built from itself and the same helper.
 */
package com.talnodor.swapps;

class InventoryCheckListener implements com.a.a.a.a.n {
    final SettingsActivity activity;
    private final com.a.a.a.a.d helper;
    
    InventoryCheckListener(SettingsActivity activity, com.a.a.a.a.d helper) {
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public void a(com.a.a.a.a.p result) {

        if (!result.c()) {
            try {
                helper.a(new InventoryResultListener(this, helper));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
