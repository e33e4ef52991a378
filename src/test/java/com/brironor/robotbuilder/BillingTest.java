/*
 * Tests locked skins and the packs that unlock them. A tap on a locked skin shows a toast and
 * starts a purchase that comes back cancelled and leaves the skin locked. A purchase reported as
 * successful unlocks its pack at once. After the in-memory list of owned packs is cleared, that
 * unlock survives a billing service that throws. A pack the service reports is unlocked and stored
 * in the default shared preferences.
 */
package com.brironor.robotbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.vending.billing.IInAppBillingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class BillingTest extends AppTest {

	private static final int BROWN = 6;
	private static final int GREAT_BRITAIN = 17;

	/**
	 * Grid position p is catalogue item findItemIndex(p + 1, 7), so BROWN (6) is looked up as
	 * findItemIndex(7, 7).
	 */
	private static boolean locked(int skin) {
		return NewBuildView.myWeaponItemList.get(NewBuildView.findItemIndex(skin + 1, 7)).getIsLocked();
	}

	/**
	 * Replaces the service bound for the Play Store billing component, so the next screen that
	 * binds to it gets this stub.
	 */
	private static void billingAnswers(IInAppBillingService.Stub service) {
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "InAppBillingService"), service);
	}

	@Test
	public void lockedSkinStartsAPurchaseThatEndsUnpaid() {
		StyleItemActivity style = openStyle(0);
		style.findViewById(R.id.texButton).performClick();
		// The skins grid is the content of the latest popup window, the one the texture button
		// opened.
		GridView skins = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ImageView brown = (ImageView) skins.getAdapter().getView(BROWN, null, skins);
		// The test takes a colour filter on the drawable as the sign that the skin is shown grey.
		assertNotNull(brown.getDrawable().getColorFilter());
		brown.performClick();
		assertTrue(ShadowToast.showedToast("Item is locked"));
		ShadowActivity.IntentForResult purchase = shadowOf(style).getNextStartedActivityForResult();
		assertEquals("camo_pack", purchase.intent.getStringExtra("sku"));

		// Runs the purchase screen by hand with the intent the style screen started. Under the
		// base class's billing service it finishes at once with RESULT_CANCELED, and that result
		// is then handed back to the style screen.
		Activity buying = Robolectric.buildActivity(PurchaseItemActivity.class, purchase.intent).setup().get();
		idle();
		assertTrue(buying.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(buying).getResultCode());
		shadowOf(style).receiveResult(purchase.intent, Activity.RESULT_CANCELED, null);
		assertTrue(ShadowToast.showedToast("Failed to purchase item, try later"));
		assertTrue(locked(BROWN));
		// The texture index stays above 2999, as for a part never given a skin in SaveLoadTest, so
		// the locked skin was not laid on the part.
		assertTrue(NewBuildView.getMImagesAtIndex(0).getTextureIndexID() > 2999);
	}

	@Test
	public void boughtPackUnlocksAtOnceAndAfterARestart() throws Exception {
		openStyle(0);
		assertTrue(locked(BROWN));
		StyleItemActivity.dealWithSuccessfulPurchase("camo_pack");
		assertFalse(locked(BROWN));
		assertTrue(ShadowToast.showedToast("Camo Pack 1 is now unlocked, ENJOY!"));

		// With the in-memory list cleared and the service throwing, BROWN stays unlocked while
		// GREAT_BRITAIN stays locked. So the earlier unlock was kept somewhere other than that
		// list.
		forgetOwnedPacks();
		billingAnswers(new IInAppBillingService.Stub() {
			public Bundle getPurchases(int version, String packageName, String type, String token) throws RemoteException {
				throw new RemoteException("billing service gone");
			}
		});
		openBuilder(new Intent());
		assertFalse(locked(BROWN));
		assertTrue(locked(GREAT_BRITAIN));

		forgetOwnedPacks();
		// The service now reports only flag_pack, with item and data lists of equal length. The
		// builder unlocks that pack alone and stores it under its SKU in the default preferences.
		billingAnswers(new IInAppBillingService.Stub() {
			public Bundle getPurchases(int version, String packageName, String type, String token) {
				Bundle owned = new Bundle();
				ArrayList<String> skus = new ArrayList<String>();
				skus.add("flag_pack");
				owned.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
				owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(skus));
				return owned;
			}
		});
		openBuilder(new Intent());
		assertFalse(locked(GREAT_BRITAIN));
		assertTrue(locked(BROWN));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("flag_pack", false));
	}
}
