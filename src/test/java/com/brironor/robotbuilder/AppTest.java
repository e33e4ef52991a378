package com.brironor.robotbuilder;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.android.vending.billing.BillingServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * What every app test needs: media that plays for two seconds, background tasks run at once, the
 * billing service answered by its stand-in as the Play Store would, and the app's static state as
 * at a new start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void startLikeNew() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		ShadowPausedAsyncTask.overrideExecutor((Executor) Runnable::run);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "InAppBillingService"), new BillingServiceStandIn());
		NewBuildView.resetCanvas();
		NewBuildView.setIsStyleActInit(false);
		NewBuildView.setAnyPopupOpen(false);
		NewMoveActivity.isMusic = true;
		forgetOwnedPacks();
	}

	/** The packs known as owned live as long as the process: a restart forgets them. */
	static void forgetOwnedPacks() throws Exception {
		Field owned = NewBuildView.class.getDeclaredField("ownedSkus");
		owned.setAccessible(true);
		((List<?>) owned.get(null)).clear();
	}

	@After
	public void stopMedia() {
		ShadowMediaPlayer.resetStaticState();
	}

	/** The builder with these catalogue items placed, the first one selected, and its style screen. */
	static StyleItemActivity openStyle(int... items) {
		openBuilder(new Intent());
		for (int item : items) {
			NewBuildView.addImg(NewBuildView.myWeaponItemList.get(item));
		}
		NewBuildView.setSelectedItemIndex(0);
		NewBuildView.setIsAnyItemSelected(true);
		StyleItemActivity style = Robolectric.buildActivity(StyleItemActivity.class).setup().get();
		idle();
		return style;
	}

	static NewMoveActivity openBuilder(Intent intent) {
		NewMoveActivity builder = Robolectric.buildActivity(NewMoveActivity.class, intent).setup().get();
		idle();
		return builder;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(View view, int action, int x, int y) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Whether the screen's SoundHelper has played this raw sound. */
	static boolean played(Object screen, int rawId) throws Exception {
		Field helper = screen.getClass().getDeclaredField("sh");
		helper.setAccessible(true);
		Field pool = SoundHelper.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(helper.get(screen))).wasResourcePlayed(rawId);
	}

	static Intent nextStarted(android.app.Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
