package com.tapcontext;

import android.content.Context;
import android.util.Log;

/** Stand-in for TapContext's ad SDK, an ad service that is not rebuilt here: each call is logged. */
public class TapContextSDK {
	private static final String TAG = "TapContext";

	public TapContextSDK(Context context) {
	}

	public void initialize() {
		Log.i(TAG, "initialize");
	}

	public void showAd() {
		Log.i(TAG, "showAd");
	}
}
