package com.brironor.robotbuilder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.widget.Toast;

public class Utils {

	/**
	 * Starts a store link; with no store app to take it, a toast says so instead of a crash.
	 */
	public static void openStore(Context context, Intent intent) {
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "No app store found", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * True on screens of layout size large or bigger.
	 */
	public static boolean isTablet(Context context) {
		int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static class ColorUtils {

		/**
		 * The colours offered by the colour picker, from R.array.default_color_choice_values.
		 */
		public static int[] colorChoice(Context context) {
			TypedArray values = context.getResources().obtainTypedArray(R.array.default_color_choice_values);
			int[] colors = new int[values.length()];
			for (int i = 0; i < colors.length; i++) {
				colors[i] = values.getColor(i, 0);
			}
			values.recycle();
			return colors;
		}
	}
}
