/*
 * Keeps its counters in a private SharedPreferences file, so they persist across launches. Each
 * run() counts one launch and picks one of two stages: until the user first taps 'Not now', the
 * initial minimums are measured from the first launch; after that, the 'next' minimums are
 * measured from the latest 'Not now'. A prompt shows only if both the launch count and the whole
 * days of its stage are reached. The rate button stores a flag that ends all prompting and opens
 * the store page for this package; closing the dialog any other way stores nothing, so it can show
 * again on the next launch.
 */
package com.brironor.robotbuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Counts launches and, once enough launches and days have passed, asks the user to rate the app.
 * "Not now" puts the question off by the 'next' minimums; rating stops it for good.
 */
public class RateMeMaybe {

	private static final String PREFS_NAME = "rate_app_prompt";
	private static final String KEY_LAUNCH_COUNT = "launch_count";
	private static final String KEY_LAUNCHES_SINCE_PROMPT = "launches_since_prompt";
	private static final String KEY_FIRST_LAUNCH_DATE = "first_launch_date";
	private static final String KEY_LAST_PROMPT_DATE = "last_prompt_date";
	private static final String KEY_DONT_ASK_AGAIN = "dont_ask_again";
	/**
	 * Elapsed time is divided by this with integer division, so 47 hours count as 1 day.
	 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private Activity activity;
	private SharedPreferences prefs;

	/**
	 * Left at 0 when setPromptMinimums is not called, which makes both checks pass on the first
	 * launch.
	 */
	private int launchesUntilInitialPrompt;
	private int daysUntilInitialPrompt;
	private int launchesUntilNextPrompt;
	private int daysUntilNextPrompt;

	/**
	 * Must be set before run() can show the dialog, since showDialog calls replace on it.
	 */
	private String dialogMessage;
	private String dialogTitle;
	private String positiveBtn;

	public RateMeMaybe(Activity activity) {
		this.activity = activity;
		prefs = activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
	}

	public void setPromptMinimums(int launchesUntilInitialPrompt, int daysUntilInitialPrompt,
			int launchesUntilNextPrompt, int daysUntilNextPrompt) {
		this.launchesUntilInitialPrompt = launchesUntilInitialPrompt;
		this.daysUntilInitialPrompt = daysUntilInitialPrompt;
		this.launchesUntilNextPrompt = launchesUntilNextPrompt;
		this.daysUntilNextPrompt = daysUntilNextPrompt;
	}

	/**
	 * "%totalLaunchCount%" in the message is replaced by the number of launches.
	 */
	public void setDialogMessage(String message) {
		dialogMessage = message;
	}

	public void setDialogTitle(String title) {
		dialogTitle = title;
	}

	public void setPositiveBtn(String text) {
		positiveBtn = text;
	}

	/**
	 * Counts this launch and shows the dialog if both minimums of the current stage are met.
	 */
	public void run() {
		// After the rate button nothing is counted or shown again.
		if (prefs.getBoolean(KEY_DONT_ASK_AGAIN, false)) {
			return;
		}

		long now = System.currentTimeMillis();
		// Both counters include this launch, so the first run sees 1.
		int launchCount = prefs.getInt(KEY_LAUNCH_COUNT, 0) + 1;
		int launchesSincePrompt = prefs.getInt(KEY_LAUNCHES_SINCE_PROMPT, 0) + 1;
		// The first run stores now as the first launch date; later runs read that value back.
		long firstLaunchDate = prefs.getLong(KEY_FIRST_LAUNCH_DATE, now);
		// 0 means no 'Not now' yet, so the initial stage applies.
		long lastPromptDate = prefs.getLong(KEY_LAST_PROMPT_DATE, 0);

		// Saved before the check, so a launch counts even when no dialog shows.
		prefs.edit()
				.putInt(KEY_LAUNCH_COUNT, launchCount)
				.putInt(KEY_LAUNCHES_SINCE_PROMPT, launchesSincePrompt)
				.putLong(KEY_FIRST_LAUNCH_DATE, firstLaunchDate)
				.commit();

		boolean show;
		// E.g. with initial minimums of 5 launches and 3 days, a fifth launch two days after the
		// first does not prompt; a later launch once 3 whole days have passed does.
		if (lastPromptDate == 0) {
			show = launchCount >= launchesUntilInitialPrompt
					&& (now - firstLaunchDate) / DAY_MILLIS >= daysUntilInitialPrompt;
		} else {
			// launchesSincePrompt is reset to 0 by 'Not now', so this counts launches since that
			// answer.
			show = launchesSincePrompt >= launchesUntilNextPrompt
					&& (now - lastPromptDate) / DAY_MILLIS >= daysUntilNextPrompt;
		}

		if (show) {
			showDialog(launchCount);
		}
	}

	private void showDialog(int launchCount) {
		new AlertDialog.Builder(activity)
				.setTitle(dialogTitle)
				.setMessage(dialogMessage.replace("%totalLaunchCount%", String.valueOf(launchCount)))
				.setPositiveButton(positiveBtn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Stored first, so no later run prompts again.
						prefs.edit().putBoolean(KEY_DONT_ASK_AGAIN, true).commit();
						// A market: URI for this app's own package.
						Utils.openStore(activity, new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + activity.getPackageName())));
					}
				})
				.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// From now on the 'next' minimums apply, counted from this prompt.
						prefs.edit()
								.putInt(KEY_LAUNCHES_SINCE_PROMPT, 0)
								.putLong(KEY_LAST_PROMPT_DATE, System.currentTimeMillis())
								.commit();
					}
				})
				.show();
	}

}
