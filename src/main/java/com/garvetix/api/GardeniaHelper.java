package com.garvetix.api;

import android.app.Activity;

import com.garvetix.sdk.JWSdk;

/**
 * Holds the game's activity and its JWSdk for the views and the game; GameActivity registers both.
 */
public class GardeniaHelper {
	private static Activity _activity;
	private static JWSdk _sdk;

	public static void init(Activity activity, JWSdk sdk) {
		_activity = activity;
		_sdk = sdk;
	}

	public static Activity getActivity() {
		return _activity;
	}

	public static JWSdk getSdk() {
		return _sdk;
	}
}
