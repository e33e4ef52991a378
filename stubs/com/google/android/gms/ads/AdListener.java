// Stand-in for the ads library, which is not served: callbacks of an ad, all empty so the
// app overrides only the ones it needs.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}
}
