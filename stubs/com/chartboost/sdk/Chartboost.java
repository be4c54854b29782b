package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Chartboost's interstitial ad SDK, an ad service that is not rebuilt here. Each call is
 * logged; an interstitial counts as showing from showInterstitial until a back press closes it.
 */
public class Chartboost {
	private static final String TAG = "Chartboost";
	private static final String DEFAULT_LOCATION = "Default";
	private static final Chartboost sInstance = new Chartboost();
	private ChartboostDelegate mDelegate;
	private String mShowingLocation;

	public static Chartboost sharedChartboost() {
		return sInstance;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		Log.i(TAG, "onCreate " + appId + " " + appSignature);
		mDelegate = delegate;
	}

	public void setAppID(String appId) {
		Log.i(TAG, "setAppID " + appId);
	}

	public void setAppSignature(String appSignature) {
		Log.i(TAG, "setAppSignature " + appSignature);
	}

	public void setDelegate(ChartboostDelegate delegate) {
		mDelegate = delegate;
	}

	public void startSession() {
		Log.i(TAG, "startSession");
	}

	public void showInterstitial() {
		Log.i(TAG, "showInterstitial " + DEFAULT_LOCATION);
		if (mDelegate.shouldRequestInterstitial(DEFAULT_LOCATION) && mDelegate.shouldDisplayInterstitial(DEFAULT_LOCATION)) {
			mShowingLocation = DEFAULT_LOCATION;
			mDelegate.didShowInterstitial(DEFAULT_LOCATION);
		}
	}

	public void cacheInterstitial(String location) {
		Log.i(TAG, "cacheInterstitial " + location);
	}

	/** Closes a showing interstitial and returns true; with none showing it returns false. */
	public boolean onBackPressed() {
		String location = mShowingLocation;
		if (location == null) {
			return false;
		}
		mShowingLocation = null;
		mDelegate.didDismissInterstitial(location);
		return true;
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}
}
