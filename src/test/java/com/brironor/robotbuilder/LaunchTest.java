/*
 * Finds the app's launcher entry through the package manager, as the home screen does, and starts
 * that activity. It then walks the window's view tree into an indented text picture, which is
 * printed and searched. The test asserts that exactly one launcher entry exists, that it is
 * mainUI, and that the picture holds the three menu buttons by their text.
 */
package com.brironor.robotbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does, from the launcher's entry, and prints what its screen holds. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launcherOpensMainMenuWithItsThreeButtons() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.brironor.robotbuilder");
		List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0);
		assertEquals(1, entries.size());
		// The entry gives only a class name, so the class is loaded by that name and checked to be
		// an Activity before Robolectric builds it.
		Class<? extends Activity> start = Class.forName(entries.get(0).activityInfo.name).asSubclass(Activity.class);
		Activity main = Robolectric.buildActivity(start, launcher).setup().get();

		List<String> lines = new ArrayList<String>();
		describe(main.getWindow().getDecorView(), "", lines);
		String screen = String.join("\n", lines);
		System.out.println("Screen of " + start.getSimpleName() + ":\n" + screen);
		assertEquals(mainUI.class, start);
		assertTrue(screen.contains("Button \"New Build\"") && screen.contains("Button \"Load Build\"")
				&& screen.contains("Button \"More Games\""));
	}

	/**
	 * Skips a hidden view together with everything under it. A TextView with text is written with
	 * that text in quotes, and any other view that is not a group is written by class name. A
	 * group adds only its children, each one space deeper than the group.
	 */
	private static void describe(View view, String indent, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
		} else if (!(view instanceof ViewGroup)) {
			out.add(indent + view.getClass().getSimpleName());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), indent + " ", out);
			}
		}
	}
}
