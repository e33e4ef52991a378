/*
 * Tests the main menu. It creates the database, and its three buttons start the builder, the
 * saved-build list and a store search; the store button shows a toast when no app can take the
 * link. A tap on the image plays a sound and adds views, and back leaves the menu open. It also
 * checks the rate prompt across launches and days on a clock the test moves forward, and that the
 * settings fragment shows the calendar colour preference.
 */
package com.brironor.robotbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceFragment;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import it.gmariotti.android.example.colorpicker.calendarstock.SettingsPickerFragment;

public class MainMenuTest extends AppTest {

	private static mainUI launch() {
		return Robolectric.buildActivity(mainUI.class).setup().get();
	}

	@Test
	public void menuCreatesTheDatabaseAndItsButtonsOpenTheScreens() throws Exception {
		mainUI menu = launch();
		assertTrue(menu.getDatabasePath("robotbuilder.db").exists());
		assertNotNull(menu.findViewById(R.id.mainImage).getAnimation());

		menu.findViewById(R.id.button1).performClick();
		assertTrue(played(menu, R.raw.beep));
		assertEquals(NewMoveActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
		menu.findViewById(R.id.button2).performClick();
		assertEquals(NewLoadBuild.class.getName(), nextStarted(menu).getComponent().getClassName());
		menu.findViewById(R.id.button3).performClick();
		Intent more = nextStarted(menu);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market://search?q=sbCreations", more.getDataString());
		// From here on, starting an activity that no app can handle throws, so the second tap ends
		// in the "No app store found" toast.
		shadowOf(menu.getApplication()).checkActivities(true);
		menu.findViewById(R.id.button3).performClick();
		assertTrue(ShadowToast.showedToast("No app store found"));

		ViewGroup window = (ViewGroup) menu.getWindow().getDecorView();
		int views = window.getChildCount();
		menu.findViewById(R.id.mainImage).performClick();
		assertTrue(played(menu, R.raw.burp));
		// The tap on the image adds four views directly to the window's decor view.
		assertEquals(views + 4, window.getChildCount());

		// Back clears mainActivityIsOpen but does not finish the activity.
		menu.onBackPressed();
		assertFalse(mainUI.mainActivityIsOpen);
		assertFalse(menu.isFinishing());
	}

	@Test
	@Config(instrumentedPackages = "com.brironor.robotbuilder")
	public void ratePromptWaitsForBothMinimumsOfEachStage() {
		for (int i = 0; i < 5; i++) {
			launch();
		}
		// Five launches on the same day bring no prompt. A sixth launch after one more day brings
		// it, and its message counts six uses.
		assertSame(null, ShadowAlertDialog.getLatestAlertDialog());
		ShadowSystemClock.advanceBy(Duration.ofDays(1));
		launch();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate this app", shadowOf(prompt).getTitle().toString());
		assertTrue(shadowOf(prompt).getMessage().toString().contains("used it 6 times!"));
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();

		// After No, ten days and four more launches bring no new prompt. The fifth launch does,
		// and its positive button opens this package's store page.
		ShadowSystemClock.advanceBy(Duration.ofDays(10));
		for (int i = 0; i < 4; i++) {
			launch();
		}
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
		mainUI menu = launch();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(prompt, again);
		assertEquals("Rate App!", again.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("market://details?id=com.brironor.robotbuilder", nextStarted(menu).getDataString());

		// After Rate App!, thirty days and six more launches still bring no prompt.
		ShadowSystemClock.advanceBy(Duration.ofDays(30));
		for (int i = 0; i < 6; i++) {
			launch();
		}
		assertSame(again, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void settingsPickerShowsTheCalendarColourPreference() {
		mainUI host = launch();
		PreferenceFragment settings = new SettingsPickerFragment();
		// commitNow attaches the fragment at once, so its preferences can be read on the next
		// line.
		host.getFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
		assertEquals("Calendar color", settings.findPreference("calendar_color").getTitle().toString());
	}
}
