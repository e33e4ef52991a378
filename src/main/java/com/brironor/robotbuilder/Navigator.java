/*
 * Starts other screens of the app from the Activity it was built with, either plainly or, for a
 * purchase, as a request whose result comes back tagged with a fixed code.
 */
package com.brironor.robotbuilder;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Navigator {
    /**
     * Passed as the request code when starting the purchase, so the holding activity's
     * onActivityResult receives this same value and can tell the purchase result apart from
     * others.
     */
    public static final int REQUEST_PASSPORT_PURCHASE = 2012;
    private final Activity activity;

    public Navigator(Activity activity) {
        this.activity = activity;
    }
    public void toMainActivity() {
        Intent intent = new Intent(activity, mainUI.class);
        activity.startActivity(intent);
    }

    /**
     * The SKU travels under the extra key "sku", so PurchaseItemActivity must read that exact key.
     */
    public void toPurchasePassportActivityForResult(String skuName) {
        Log.e("Navigator","toPurchasePassportActivityForResult calling intent skuName: " + skuName);
        Intent intent = new Intent(activity, PurchaseItemActivity.class);
        intent.putExtra("sku", skuName);
        Log.e("Navigator","toPurchasePassportActivityForResult extras placed calling intent");
        activity.startActivityForResult(intent, REQUEST_PASSPORT_PURCHASE);
        Log.e("Navigator","toPurchasePassportActivityForResult intent called and done");
    }
}
