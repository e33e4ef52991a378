/*
 * Static constants and settings, among them the ad unit ids, a public key string, a default robot
 * title, and a screenshot folder under external storage.
 */
package com.brironor.robotbuilder;

import android.os.Environment;

public class Constants {

	public static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	
	public static final String AD_UNIT_ID ="YOUR_AD_UNIT_ID";
	
	public static final String AD_UNIT_ID2 ="YOUR_AD_UNIT_ID2";
		
	public static String titleName = "Robot's Name";
		
	/**
	 * Built once when the class loads, by appending "/robotbuilder" to the external storage root.
	 * Nothing here creates the folder.
	 */
	public static String mScreenshotPath = Environment.getExternalStorageDirectory()+ "/robotbuilder";
		
}
