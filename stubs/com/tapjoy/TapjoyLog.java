package com.tapjoy;

import android.util.Log;

/** Stand-in for Tapjoy's log switch. */
public class TapjoyLog {
	public static void enableLogging(boolean enable) {
		Log.i("Tapjoy", "enableLogging " + enable);
	}
}
