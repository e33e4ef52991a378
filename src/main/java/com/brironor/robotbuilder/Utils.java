package com.brironor.robotbuilder;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;

public class Utils {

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
