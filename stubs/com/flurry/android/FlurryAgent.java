package com.flurry.android;

import android.content.Context;
import android.util.Log;

/** Stand-in for Flurry's analytics SDK, a service that is not rebuilt here: each call is logged. */
public class FlurryAgent {
	private static final String TAG = "Flurry";

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "onStartSession " + apiKey);
	}

	public static void logEvent(String eventName) {
		Log.i(TAG, "logEvent " + eventName);
	}

	public static void logEvent(String eventName, boolean timed) {
		Log.i(TAG, "logEvent " + eventName + " timed=" + timed);
	}

	public static void endTimedEvent(String eventName) {
		Log.i(TAG, "endTimedEvent " + eventName);
	}
}
