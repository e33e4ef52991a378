/*
 * Tests a build's round trip. saveBuild places two catalogue items, styles them with a skin, a hue
 * and a colour, and saves through the Save dialog, which empties the canvas and starts the end
 * screen. One test loads the build back from the saved list and compares each part. Another runs
 * the end screen's text, sounds, animation, share and menu buttons. A third follows the end
 * screen's music through pauses and resumes, with background tasks held until the test runs them.
 */
package com.brironor.robotbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class SaveLoadTest extends AppTest {

	/**
	 * Returns the intent of the next started screen. The first test shows this is
	 * EndBuildActivity, carrying the picture path and the build name.
	 */
	private Intent saveBuild(String name) {
		NewMoveActivity builder = openBuilder(new Intent());
		NewBuildView.addImg(NewBuildView.myWeaponItemList.get(1));
		NewBuildView.addImg(NewBuildView.myWeaponItemList.get(12));
		// Part 0 gets skin findItemIndex(3, 7) and hue 70, and part 1 gets colour 0xff0099cc and
		// no skin. The load test checks each of these values after loading.
		NewBuildView.getMImagesAtIndex(0).setCamo(NewBuildView.findItemIndex(3, 7));
		NewBuildView.getMImagesAtIndex(0).adjustColorHue(70);
		NewBuildView.getMImagesAtIndex(1).setItemColor(0xff0099cc);
		NewMoveActivity.buttonSave.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		// The dialog's view is the name field, and the positive button saves under the name typed
		// there.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(NewBuildView.getMImageList().isEmpty());
		return nextStarted(builder);
	}

	@Test
	public void savedBuildIsListedAndLoadsBackItsPartsInOrderWithTheirStyles() throws Exception {
		Intent end = saveBuild("Robo");
		String picture = end.getStringExtra("imagePath");
		assertTrue(picture.startsWith(Constants.mScreenshotPath) && picture.endsWith(".jpg"));
		assertTrue(new File(picture).length() > 0);
		assertEquals("Robo", end.getStringExtra("buildName"));
		assertEquals(EndBuildActivity.class.getName(), end.getComponent().getClassName());

		// The main menu, which MainMenuTest shows creating the database file, is set up before the
		// list screen.
		Robolectric.buildActivity(mainUI.class).setup();
		NewLoadBuild load = Robolectric.buildActivity(NewLoadBuild.class).setup().get();
		ListView builds = load.getListView();
		assertEquals(1, builds.getAdapter().getCount());
		View row = builds.getAdapter().getView(0, null, builds);
		assertEquals("Robo", ((TextView) row.findViewById(R.id.buildName)).getText().toString());
		ImageView thumb = row.findViewById(R.id.buildImage);
		// The thumbnail is not set right away, so the test checks up to 50 times, 100 ms apart,
		// idling the looper each time until a drawable appears.
		for (int wait = 0; wait < 50 && thumb.getDrawable() == null; wait++) {
			Thread.sleep(100);
			idle();
		}
		assertTrue(thumb.getDrawable() != null);
		builds.performItemClick(row, 0, builds.getAdapter().getItemId(0));
		Intent open = nextStarted(load);
		assertEquals(NewMoveActivity.class.getName(), open.getComponent().getClassName());

		openBuilder(open);
		// The build id travels as the loadSaveGameId extra and is named in the loading toast.
		assertTrue(ShadowToast.showedToast("Loading Build: " + open.getStringExtra("loadSaveGameId")));
		assertEquals(2, NewBuildView.getMImageList().size());
		NewBuildView.Img body = NewBuildView.getMImagesAtIndex(0);
		NewBuildView.Img head = NewBuildView.getMImagesAtIndex(1);
		assertEquals("body", body.getItemName());
		assertEquals(NewBuildView.findItemIndex(3, 7), body.getTextureIndexID());
		assertEquals(70, body.getHue());
		assertEquals("head", head.getItemName());
		assertEquals(0xff0099cc, head.getIntColor());
		// The head never got a skin, and its texture index stays above 2999.
		assertTrue(head.getTextureIndexID() > 2999);
	}

	@Test
	public void endScreenNamesTheBuildSharesItsPictureAndCelebrates() throws Exception {
		// The build is saved with an empty name, and the end text below is what the screen shows
		// for it.
		Intent end = saveBuild("");
		EndBuildActivity screen = Robolectric.buildActivity(EndBuildActivity.class, end).setup().get();
		TextView endText = screen.findViewById(R.id.endText);
		assertEquals("That is ready to roll!", endText.getText().toString());
		ImageView picture = screen.findViewById(R.id.buildPreview);
		assertTrue(picture.getDrawable() != null);

		ViewGroup window = (ViewGroup) screen.getWindow().getDecorView();
		int views = window.getChildCount();
		// One second on the clock plays the clap and adds views to the window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(played(screen, R.raw.clap));
		assertTrue(window.getChildCount() > views);
		picture.performLongClick();
		assertTrue(played(screen, R.raw.laugh));
		picture.performClick();
		assertTrue(played(screen, R.raw.fart));

		// After the clicks, 1.1 s more turns the picture to -45 degrees, and 1 s after that
		// returns it to 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(-45f, picture.getRotation(), 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(0f, picture.getRotation(), 0);

		screen.findViewById(R.id.shareButton).performClick();
		Intent share = nextStarted(screen);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("image/jpeg", share.getType());
		// The shared stream is the file URI of the saved picture's path.
		assertEquals(Uri.fromFile(new File(end.getStringExtra("imagePath"))), share.getParcelableExtra(Intent.EXTRA_STREAM));

		screen.findViewById(R.id.mainMenuButton).performClick();
		assertEquals(mainUI.class.getName(), nextStarted(screen).getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void endScreenMusicIsReleasedOnEachPauseAndPlaysAgainOnResume() {
		// Background tasks are queued in later instead of run, so the test decides when each one
		// runs.
		List<Runnable> later = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor((Executor) later::add);
		ActivityController<EndBuildActivity> end = Robolectric.buildActivity(EndBuildActivity.class, saveBuild("")).setup();
		end.pause();
		// Running the first queued task after the pause leaves player null.
		later.remove(0).run();
		assertNull(end.get().mBackgroundSound.player);
		for (int i = 0; i < 2; i++) {
			end.resume();
			later.remove(0).run();
			EndBuildActivity.BackgroundSound music = end.get().mBackgroundSound;
			// On each resume a queued task is run and the player plays again. Each pause then puts
			// that player in END, the state a released MediaPlayer is in.
			assertTrue(music.player.isPlaying());
			end.pause();
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(music.player).getState());
		}
		end.stop().destroy();
	}
}
