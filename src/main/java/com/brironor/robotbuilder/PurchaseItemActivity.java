/*
 * Starts the billing helper, waits for its asynchronous setup and only then launches the purchase
 * flow for the SKU. The flow's result comes back through onActivityResult, which hands it to the
 * helper so the helper can call mPurchaseFinishedListener. A success is passed to
 * StyleItemActivity.dealWithSuccessfulPurchase before the activity finishes, while a failed setup
 * or purchase finishes it at once. The helper is disposed when the activity is destroyed.
 */
package com.brironor.robotbuilder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

/**
 * Buys the item named by the intent extra "sku" and finishes: RESULT_OK after a paid purchase,
 * RESULT_CANCELED otherwise. It has no layout of its own.
 */
public class PurchaseItemActivity extends Activity
{
	private static final String TAG = "PurchaseItemActivity";
	/**
	 * Passed to launchPurchaseFlow and matched again when the result comes back.
	 */
	private static final int PURCHASE_REQUEST_CODE = 10001;

	IabHelper mHelper;
	private String sku;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sku = getIntent().getStringExtra("sku");
		Log.i(TAG, "onCreate sku: " + sku);

		mHelper = new IabHelper(this, Constants.base64EncodedPublicKey);
		// Setup is asynchronous, so the purchase can only be launched from this callback.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Log.e(TAG, "In-app billing setup failed: " + result.getMessage());
					finishWithResult(RESULT_CANCELED);
					return;
				}
				Log.i(TAG, "In-app billing set up, launching purchase of " + sku);
				mHelper.launchPurchaseFlow(PurchaseItemActivity.this, sku, PURCHASE_REQUEST_CODE,
						mPurchaseFinishedListener, "");
			}
		});
	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// Clears the helper's busy state so another asynchronous operation can start.
			mHelper.flagEndAsync();
			if (result.isFailure()) {
				Log.e(TAG, "Purchase of " + sku + " failed: " + result.getMessage());
				finishWithResult(RESULT_CANCELED);
				return;
			}
			Log.i(TAG, "Purchase of " + purchase.getSku() + " succeeded");
			// The store's SKU for this purchase is handed on before the activity finishes.
			StyleItemActivity.dealWithSuccessfulPurchase(purchase.getSku());
			finishWithResult(RESULT_OK);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The helper gets the result first; any result it does not handle goes to the default
		// handling.
		if (mHelper == null || !mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHelper != null) {
			// Disposed and nulled, so a late onActivityResult falls through to super.
			mHelper.dispose();
			mHelper = null;
		}
	}

	private void finishWithResult(int resultCode) {
		setResult(resultCode);
		finish();
	}
}
