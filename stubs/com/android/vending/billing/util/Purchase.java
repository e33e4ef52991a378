// Stand-in for Google's in-app billing purchase record: only the bought item's sku is read.
// The billing stand-in never makes one, as it never takes money.
package com.android.vending.billing.util;

public class Purchase {
	private String mSku;

	public String getSku() {
		return mSku;
	}
}
