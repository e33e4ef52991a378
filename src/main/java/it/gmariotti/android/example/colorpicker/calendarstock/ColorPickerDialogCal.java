/*
 * Builds a dialog of round colour swatches from values kept in its arguments bundle. newInstance
 * packs the title, colours, selected colour, column count and size, and onCreateDialog reads them
 * back to lay the swatches out in rows inside a scroll view. A tap on a swatch passes its colour
 * to the listener, if one is set, and then dismisses the dialog. The listener is not in the
 * arguments, so it is null until setOnColorSelectedListener is called again.
 */
package it.gmariotti.android.example.colorpicker.calendarstock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Dialog showing a grid of colour swatches. Everything it needs is kept in its arguments, so the
 * framework can rebuild it after the activity is recreated; the caller then sets the listener again.
 */
public class ColorPickerDialogCal extends DialogFragment {

	private static final String KEY_TITLE_ID = "title_id";
	private static final String KEY_COLORS = "colors";
	private static final String KEY_SELECTED_COLOR = "selected_color";
	private static final String KEY_COLUMNS = "columns";
	private static final String KEY_SIZE = "size";

	/**
	 * onTap checks this for null, so a tap made before a listener is set only closes the dialog.
	 */
	private ColorPickerSwatch.OnColorSelectedListener mListener;

	/**
	 * size 1 gives large swatches, 2 small ones.
	 */
	public static ColorPickerDialogCal newInstance(int titleResId, int[] colors, int selectedColor, int columns, int size) {
		ColorPickerDialogCal dialog = new ColorPickerDialogCal();
		Bundle args = new Bundle();
		args.putInt(KEY_TITLE_ID, titleResId);
		args.putIntArray(KEY_COLORS, colors);
		args.putInt(KEY_SELECTED_COLOR, selectedColor);
		args.putInt(KEY_COLUMNS, columns);
		args.putInt(KEY_SIZE, size);
		dialog.setArguments(args);
		return dialog;
	}

	public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
		mListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		int[] colors = args.getIntArray(KEY_COLORS);
		int selectedColor = args.getInt(KEY_SELECTED_COLOR);
		int columns = args.getInt(KEY_COLUMNS);
		// Any size other than 1 gives the small swatches, not only 2.
		boolean large = args.getInt(KEY_SIZE) == 1;

		float density = getResources().getDisplayMetrics().density;
		// Converts dp to pixels: at density 2 a large swatch is 128 px with 16 px margins, and a
		// small one is 96 px with 8 px margins.
		int swatchSize = (int) ((large ? 64 : 48) * density);
		int margin = (int) ((large ? 8 : 4) * density);

		ColorPickerSwatch.OnColorSelectedListener onTap = new ColorPickerSwatch.OnColorSelectedListener() {
			@Override
			public void onColorSelected(int color) {
				if (mListener != null) {
					mListener.onColorSelected(color);
				}
				dismiss();
			}
		};

		// Rows of swatches, `columns` to a row.
		LinearLayout grid = new LinearLayout(getActivity());
		grid.setOrientation(LinearLayout.VERTICAL);
		grid.setPadding(margin, margin, margin, margin);
		LinearLayout row = null;
		for (int i = 0; i < colors.length; i++) {
			// A new row starts at each multiple of columns. With 3 columns and 7 colours the rows
			// hold 3, 3 and 1. columns must be at least 1. row is never null when used, because
			// index 0 always opens the first row.
			if (i % columns == 0) {
				row = new LinearLayout(getActivity());
				grid.addView(row);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(swatchSize, swatchSize);
			params.setMargins(margin, margin, margin, margin);
			// Every swatch equal to selectedColor gets the mark, so if the array holds that colour
			// more than once, each copy is marked.
			row.addView(new ColorPickerSwatch(getActivity(), colors[i], colors[i] == selectedColor, onTap), params);
		}

		ScrollView scroll = new ScrollView(getActivity());
		scroll.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));

		return new AlertDialog.Builder(getActivity())
				.setTitle(args.getInt(KEY_TITLE_ID))
				.setView(scroll)
				.create();
	}
}
