// Stand-in for the billing service as the Play Store would serve it: it reports no purchases, ever.
// Tests register it with
// shadowOf(application).setComponentNameAndServiceForBindService(component, new BillingServiceStandIn()).
package com.android.vending.billing;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

public class BillingServiceStandIn extends IInAppBillingService.Stub {

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Log.i("BillingServiceStandIn", "getPurchases " + type + " for " + packageName + ": none");
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", 0);
		bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
		return bundle;
	}
}
