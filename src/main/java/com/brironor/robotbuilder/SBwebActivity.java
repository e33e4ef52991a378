package com.brironor.robotbuilder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Base of the builder, style and end screens. Keeps the application context so the screens'
 * static code can show a toast.
 */
public class SBwebActivity extends Activity {

	private static Context appContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
	}

	public static void popToast(String text) {
		Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
	}
}
