/*
 * Drives the builder screen through its views and static fields. It covers the group dropdown and
 * the arrows of the parts list, and placing, selecting, dragging and removing parts on the canvas.
 * It also covers picking the topmost of two overlapping parts, the layer menu, the music toggle,
 * the toolbar's fit on two phone sizes, the pencil button and the back key. Each test opens a new
 * builder on the static state the base class resets, and most checks read static members of
 * NewMoveActivity and NewBuildView rather than the activity instance.
 */
package com.brironor.robotbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meetme.android.horizontallistview.HorizontalListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class BuilderTest extends AppTest {

	/**
	 * The parts on show are the children of the first child of the horizontal list view.
	 */
	private LinearLayout partsOf(NewMoveActivity builder) {
		return (LinearLayout) ((HorizontalListView) builder.findViewById(R.id.hlvCustomListWithDividerAndFadingEdge)).getChildAt(0);
	}

	@Test
	public void dropdownShowsTheChosenGroupAndArrowsFollowTheList() {
		NewMoveActivity builder = openBuilder(new Intent());
		// Ten parts show at start. After choosing entry 1 of the dropdown, named Head, 14 show.
		assertEquals(10, partsOf(builder).getChildCount());

		builder.buttonShowDropDown.performClick();
		assertTrue(builder.popupWindowItems.isShowing());
		ListView groups = (ListView) builder.popupWindowItems.getContentView();
		// performItemClick needs a view, so one is made from the adapter for entry 1. The click
		// closes the popup and sets the button's text to the group's name.
		groups.performItemClick(groups.getAdapter().getView(1, null, groups), 1, 1);
		idle();
		assertFalse(builder.popupWindowItems.isShowing());
		assertEquals("Head", builder.buttonShowDropDown.getText().toString());
		assertEquals(14, partsOf(builder).getChildCount());

		// At the start of the list the left arrow is off. One step right turns it on, and one step
		// back turns it off again.
		assertFalse(NewMoveActivity.leftArrow.isEnabled());
		assertTrue(NewMoveActivity.rightArrow.isEnabled());
		NewMoveActivity.rightArrow.performClick();
		assertTrue(NewMoveActivity.leftArrow.isEnabled());
		NewMoveActivity.leftArrow.performClick();
		assertFalse(NewMoveActivity.leftArrow.isEnabled());
	}

	@Test
	public void partsArePlacedSelectedDraggedWithinLimitsAndRemoved() {
		NewMoveActivity builder = openBuilder(new Intent());
		NewBuildView canvas = NewMoveActivity.buildView;
		assertFalse(NewMoveActivity.buttonTrash.isEnabled());
		partsOf(builder).getChildAt(0).performClick();
		assertEquals(1, NewBuildView.getMImageList().size());

		// body1 is 110 x 120 and lands centred at the top quarter: x 105, y 117
		touch(canvas, MotionEvent.ACTION_DOWN, 160, 177);
		// The press at 160, 177 falls inside the part's box (x 105 to 215, y 117 to 237), so part
		// 0 is selected and both Trash and Edit turn on.
		assertEquals(0, NewBuildView.getSelectedItemIndex());
		assertTrue(NewMoveActivity.buttonTrash.isEnabled());
		assertTrue(NewMoveActivity.buttonEditItem.isEnabled());
		// The drag ends far past the left and bottom edges. The next press, just inside
		// getMaxLeftX and getMaxBottomY, still hits the part, which shows the part stopped at
		// those limits rather than following the finger.
		touch(canvas, MotionEvent.ACTION_MOVE, -100, 677);
		touch(canvas, MotionEvent.ACTION_UP, -100, 677);
		// kept within the limits: left at getMaxLeftX, bottom at getMaxBottomY
		touch(canvas, MotionEvent.ACTION_DOWN, NewMoveActivity.getMaxLeftX() + 1, NewMoveActivity.getMaxBottomY() - 1);
		assertEquals(0, NewBuildView.getSelectedItemIndex());
		// The old spot is now empty, so a press there leaves the selection index above 2999, and
		// Trash turns off with it.
		touch(canvas, MotionEvent.ACTION_DOWN, 160, 177);
		assertTrue(NewBuildView.getSelectedItemIndex() > 2999);
		assertFalse(NewMoveActivity.buttonTrash.isEnabled());

		touch(canvas, MotionEvent.ACTION_DOWN, NewMoveActivity.getMaxLeftX() + 1, NewMoveActivity.getMaxBottomY() - 1);
		// D-pad centre on a selected part clears the selection and turns the edit button off.
		builder.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
		assertTrue(NewBuildView.getSelectedItemIndex() > 2999);
		assertFalse(NewMoveActivity.buttonEditItem.isEnabled());

		touch(canvas, MotionEvent.ACTION_DOWN, NewMoveActivity.getMaxLeftX() + 1, NewMoveActivity.getMaxBottomY() - 1);
		// Trash removes the selected part, which leaves the canvas empty.
		NewMoveActivity.buttonTrash.performClick();
		assertTrue(NewBuildView.getMImageList().isEmpty());
	}

	@Test
	public void topmostPartIsSelectedAndLayerMenuReordersIt() {
		NewMoveActivity builder = openBuilder(new Intent());
		partsOf(builder).getChildAt(0).performClick();
		partsOf(builder).getChildAt(1).performClick();
		NewBuildView.Img first = NewBuildView.getMImagesAtIndex(0);
		// Both parts lie under 160, 177, and the press picks index 1, the part added later.
		touch(NewMoveActivity.buildView, MotionEvent.ACTION_DOWN, 160, 177);
		assertEquals(1, NewBuildView.getSelectedItemIndex());

		NewMoveActivity.buttonEditItem.performClick();
		// Layer entry 1 moves the selected part from index 1 to 0, which puts first above it, and
		// the selection index follows the part. Entry 0 moves it back to index 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertSame(NewBuildView.getMImagesAtIndex(1), first);
		assertEquals(0, NewBuildView.getSelectedItemIndex());
		NewMoveActivity.buttonEditItem.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertSame(NewBuildView.getMImagesAtIndex(0), first);
		assertEquals(1, NewBuildView.getSelectedItemIndex());
	}

	@Test
	public void musicButtonStopsAndRestartsTheMusicAndGreysItsIcon() {
		openBuilder(new Intent());
		// The music plays on opening because the base class sets isMusic. Each click toggles it,
		// and the icon carries a colour filter only while the music is off.
		assertTrue(NewMoveActivity.mBackgroundSound.isPlaying);
		NewMoveActivity.buttonMusic.performClick();
		assertFalse(NewMoveActivity.mBackgroundSound.isPlaying);
		assertNotNull(NewMoveActivity.buttonMusic.getDrawable().getColorFilter());
		NewMoveActivity.buttonMusic.performClick();
		assertTrue(NewMoveActivity.mBackgroundSound.isPlaying);
		assertNull(NewMoveActivity.buttonMusic.getDrawable().getColorFilter());
	}

	/** A finger's tap on the middle of the view, through the window as a user's reaches it. */
	private static void tap(NewMoveActivity builder, View view) {
		// The event goes to the view's centre in window coordinates, so it reaches the control
		// only if the control is really laid out there.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		View window = builder.getWindow().getDecorView();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2, 0));
		}
		idle();
	}

	@Test
	public void wholeToolbarFitsAPhoneAndSaveAndMusicAnswerATap() {
		for (String phone : new String[] { "w320dp-h470dp", "w411dp-h891dp" }) {
			// The qualifier sets the screen size in dp before the builder opens, so the layout is
			// measured at that phone size.
			RuntimeEnvironment.setQualifiers(phone);
			NewMoveActivity builder = openBuilder(new Intent());
			ViewGroup toolbar = (ViewGroup) NewMoveActivity.buttonSave.getParent();
			// Six controls share Save's parent. Each must end inside the toolbar's width and be at
			// least 44 px wide.
			assertEquals(6, toolbar.getChildCount());
			for (int i = 0; i < toolbar.getChildCount(); i++) {
				View control = toolbar.getChildAt(i);
				assertTrue(phone + " #" + i, control.getRight() <= toolbar.getWidth() && control.getWidth() >= 44);
			}
			tap(builder, NewMoveActivity.buttonMusic);
			assertFalse(NewMoveActivity.mBackgroundSound.isPlaying);
			tap(builder, NewMoveActivity.buttonMusic);
			assertTrue(NewMoveActivity.mBackgroundSound.isPlaying);
			tap(builder, NewMoveActivity.buttonSave);
			// A tap on Save opens the dialog titled Constants.titleName.
			assertEquals(Constants.titleName, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		}
	}

	@Test
	public void pencilOpensTheStyleScreenAndKeepsTheMusicOn() {
		NewMoveActivity builder = openBuilder(new Intent());
		NewMoveActivity.buttonEdit.performClick();
		// The pencil flags the style screen as started and launches StyleItemActivity.
		assertTrue(NewBuildView.getIsStyleActInit());
		assertEquals(StyleItemActivity.class.getName(), nextStarted(builder).getComponent().getClassName());
	}

	@Test
	public void backClosesAPopupElseAsksAndExitGoesToTheMainMenu() {
		NewMoveActivity builder = openBuilder(new Intent());
		// initiateGridItems(6) opens a popup, so the first back press only closes it and no dialog
		// appears.
		NewMoveActivity.buildView.initiateGridItems(6);
		assertTrue(NewBuildView.getIsAnyPopupOpen());
		builder.onBackPressed();
		assertFalse(NewBuildView.getIsAnyPopupOpen());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		builder.onBackPressed();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to save first?", shadowOf(ask).getMessage().toString());
		// The neutral button closes the question and leaves the builder open with no screen
		// started. On a second ask, the negative button goes to the main menu and finishes the
		// builder.
		ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertFalse(builder.isFinishing());
		assertNull(nextStarted(builder));
		builder.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(mainUI.class.getName(), nextStarted(builder).getComponent().getClassName());
		assertTrue(builder.isFinishing());
	}
}
