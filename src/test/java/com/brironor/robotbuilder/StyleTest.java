/*
 * Robolectric tests of the part-style screen (StyleItemActivity) and the builder's layer menu,
 * checked through the part images that NewBuildView hands out by index. Each test opens a screen
 * with helpers from AppTest, drives its seek bars, skin grid, colour picker dialog or buttons,
 * then reads part 0 or 1 back to check the colour filter, levels, colour or skin index.
 * StyleItemActivity.wpnPreviewImg and NewMoveActivity.buttonEditItem are reached as static fields.
 * Work the screens post to the looper is flushed with idle() before results are read.
 */
package com.brironor.robotbuilder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StyleTest extends AppTest {

	/**
	 * Reads the 4x5 colour matrix of the drawable's filter as 20 floats. It fails with an
	 * exception if the filter is not a ColorMatrixColorFilter or is absent. Comparing the result
	 * to new ColorMatrix().getArray(), the identity, tells whether the colours are untouched.
	 */
	private static float[] levelsOf(Drawable drawable) {
		ColorMatrix matrix = new ColorMatrix();
		((ColorMatrixColorFilter) drawable.getColorFilter()).getColorMatrix(matrix);
		return matrix.getArray();
	}

	/**
	 * Gets the grid shown in the application's most recent popup window. It asserts the popup is
	 * still showing, so a grid that closed too early fails here.
	 */
	private static GridView latestGrid() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return (GridView) popup.getContentView();
	}

	@Test
	public void barsRestyleThePartOnTheCanvasAndTheirMiddleLeavesItAsDrawn() {
		StyleItemActivity style = openStyle(0);
		NewBuildView.Img part = NewBuildView.getMImagesAtIndex(0);
		// The heading names the part being styled, here "body" for part 0.
		assertEquals("Adjust Color Level and Style for body", ((TextView) style.findViewById(R.id.adjustLevelsTxt)).getText().toString());
		// Before any bar moves, the part carries an identity matrix.
		assertArrayEquals(new ColorMatrix().getArray(), levelsOf(part.getDrawable()), 0.001f);

		((SeekBar) style.findViewById(R.id.brightness_bar)).setProgress(80);
		((SeekBar) style.findViewById(R.id.hue_bar)).setProgress(20);
		// The bar progress values are stored on the part unchanged.
		assertEquals(80, part.getBrightness());
		assertEquals(20, part.getHue());
		// The preview shows the very same drawable object as the part, so restyling one restyles
		// both.
		assertSame(part.getDrawable(), StyleItemActivity.wpnPreviewImg.getDrawable());
		// Index 4 is the constant added to red in the 4x5 matrix. It must have moved from 0, so
		// the bars really changed the filter and did more than store numbers.
		assertNotEquals(new ColorMatrix().getArray()[4], levelsOf(part.getDrawable())[4], 0.001f);

		((SeekBar) style.findViewById(R.id.brightness_bar)).setProgress(50);
		((SeekBar) style.findViewById(R.id.hue_bar)).setProgress(50);
		// Moving both bars back to 50 gives the identity matrix again, so 50 is the neutral middle
		// of each bar.
		assertArrayEquals(new ColorMatrix().getArray(), levelsOf(part.getDrawable()), 0.001f);
	}

	@Test
	public void withNoPartSelectedItAsksForOneAndCloses() {
		// A builder started with an empty intent has no selected part when the style screen is
		// built directly.
		openBuilder(new Intent());
		StyleItemActivity style = Robolectric.buildActivity(StyleItemActivity.class).setup().get();
		assertTrue(ShadowToast.showedToast("Select an item first"));
		assertTrue(style.isFinishing());
	}

	@Test
	public void freeSkinIsLaidOverThePartAndTheGridCloses() {
		StyleItemActivity style = openStyle(0);
		style.findViewById(R.id.texButton).performClick();
		GridView skins = latestGrid();
		// The skin grid offers 35 entries.
		assertEquals(35, skins.getAdapter().getCount());
		// Clicking the cell at position 2 must set the skin index that findItemIndex(3, 7) gives.
		skins.getAdapter().getView(2, null, skins).performClick();
		NewBuildView.Img part = NewBuildView.getMImagesAtIndex(0);
		assertEquals(NewBuildView.findItemIndex(3, 7), part.getTextureIndexID());
		assertSame(part.getDrawable(), StyleItemActivity.wpnPreviewImg.getDrawable());
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void pickedColourTintsThePartClearsItsSkinAndApplyAllSpreadsIt() {
		StyleItemActivity style = openStyle(0, 12);
		// The part is given a skin first, so the test can see the colour pick change it.
		NewBuildView.getMImagesAtIndex(0).setCamo(NewBuildView.findItemIndex(3, 7));
		((SeekBar) style.findViewById(R.id.contrast_bar)).setProgress(70);
		style.findViewById(R.id.colorPickBtn).performClick();
		// The picker is added as a fragment transaction, and it cannot be found by its "cal" tag
		// until pending transactions run.
		style.getFragmentManager().executePendingTransactions();
		DialogFragment picker = (DialogFragment) style.getFragmentManager().findFragmentByTag("cal");
		int[] colours = Utils.ColorUtils.colorChoice(style);
		// The dialog's custom view holds a container of rows. Clicking child 1 of the first row's
		// first group is expected to pick colours[1].
		ViewGroup rows = (ViewGroup) ((ViewGroup) ((AlertDialog) picker.getDialog()).findViewById(android.R.id.custom)).getChildAt(0);
		((ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
		idle();
		// A null dialog counts as closed, as well as one that is no longer showing.
		assertFalse(picker.getDialog() != null && picker.getDialog().isShowing());
		NewBuildView.Img part = NewBuildView.getMImagesAtIndex(0);
		assertEquals(colours[1], part.getIntColor());
		// The only skin check is that the index is above 2999 after the pick.
		assertTrue(part.getTextureIndexID() > 2999);

		// Apply-all copies part 0's colour and contrast (70) to part 1. Brightness stays at the
		// neutral 50, and the screen finishes.
		style.findViewById(R.id.applyAllButton).performClick();
		NewBuildView.Img other = NewBuildView.getMImagesAtIndex(1);
		assertEquals(colours[1], other.getIntColor());
		assertEquals(70, other.getContrast());
		assertEquals(50, other.getBrightness());
		assertTrue(style.isFinishing());
	}

	@Test
	public void closeAndBackPutBackTheLookAndLevelsTakenOnOpening() {
		// Saturation is dragged to 0, then Close must undo it and restore the identity matrix and
		// saturation 50.
		StyleItemActivity style = openStyle(0);
		((SeekBar) style.findViewById(R.id.saturation_bar)).setProgress(0);
		style.findViewById(R.id.closeButton).performClick();
		NewBuildView.Img part = NewBuildView.getMImagesAtIndex(0);
		assertArrayEquals(new ColorMatrix().getArray(), levelsOf(part.getDrawable()), 0.001f);
		assertEquals(50, part.getSaturation());
		assertTrue(style.isFinishing());

		// The second screen is built directly rather than with openStyle, so part 0 is selected by
		// hand first.
		NewBuildView.setSelectedItemIndex(0);
		style = Robolectric.buildActivity(StyleItemActivity.class).setup().get();
		((SeekBar) style.findViewById(R.id.hue_bar)).setProgress(90);
		// Back must restore the look taken on opening just as Close does, here undoing hue 90.
		style.onBackPressed();
		part = NewBuildView.getMImagesAtIndex(0);
		assertArrayEquals(new ColorMatrix().getArray(), levelsOf(part.getDrawable()), 0.001f);
		assertEquals(50, part.getHue());
		assertTrue(style.isFinishing());
	}

	@Test
	public void savedStyleIsGivenToAnotherPartFromTheLayerMenu() {
		openStyle(0, 12).findViewById(R.id.closeButton).performClick();
		// Colour and saturation are set on part 0 directly, so the saved style differs from the
		// defaults it started with.
		NewBuildView.getMImagesAtIndex(0).setItemColor(0xffcc0000);
		NewBuildView.getMImagesAtIndex(0).adjustColorSaturation(10);
		NewBuildView.setSelectedItemIndex(0);
		NewMoveActivity.buttonEditItem.performClick();
		// Item 2 of the layer menu opens a name dialog whose view is an EditText, and OK saves the
		// style under that name.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(name).getView()).setText("Red");
		name.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		NewBuildView.setSelectedItemIndex(1);
		NewMoveActivity.buttonEditItem.performClick();
		// For part 1, item 3 of the same menu shows the saved styles as a grid. It holds exactly
		// one entry, the one saved above.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		GridView styles = latestGrid();
		assertEquals(1, styles.getAdapter().getCount());
		TextView red = (TextView) styles.getAdapter().getView(0, null, styles);
		assertEquals("Red", red.getText().toString());
		red.performClick();
		NewBuildView.Img head = NewBuildView.getMImagesAtIndex(1);
		assertEquals(0xffcc0000, head.getIntColor());
		assertEquals(10, head.getSaturation());
		// Picking the style copies colour and saturation to part 1 and leaves no popup open.
		assertFalse(NewBuildView.getIsAnyPopupOpen());
	}
}
