package com.tapjoy;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for Tapjoy's SDK (banner and full-screen ads, offer wall, points), an ad service that is
 * not rebuilt here. Each call is logged. It keeps the user's points balance, which only a test's own
 * call to earnPoints credits, as a user earns points on the offer wall.
 */
public class TapjoyConnect {
	private static final String TAG = "Tapjoy";
	private static final String CURRENCY = "Points";
	private static TapjoyConnect sInstance;
	private final Context mContext;
	private TapjoyEarnedPointsNotifier mEarnedPointsNotifier;
	private int mPoints;
	private int mAnsweredPoints;

	private TapjoyConnect(Context context) {
		mContext = context;
	}

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		Log.i(TAG, "requestTapjoyConnect " + appId + " " + secretKey);
		sInstance = new TapjoyConnect(context);
	}

	/** Null until requestTapjoyConnect has run. */
	public static TapjoyConnect getTapjoyConnectInstance() {
		return sInstance;
	}

	/** The one call only a test makes: the user earns points on the offer wall. */
	public void earnPoints(int amount) {
		mPoints += amount;
	}

	public void initVideoAd(TapjoyVideoNotifier notifier) {
		Log.i(TAG, "initVideoAd");
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
		Log.i(TAG, "setEarnedPointsNotifier");
		mEarnedPointsNotifier = notifier;
	}

	/** Answers the balance; when it grew since the last answer, the earned-points notifier gets the difference. */
	public void getTapPoints(TapjoyNotifier notifier) {
		Log.i(TAG, "getTapPoints " + mPoints);
		int earned = mPoints - mAnsweredPoints;
		mAnsweredPoints = mPoints;
		notifier.getUpdatePoints(CURRENCY, mPoints);
		if (earned > 0 && mEarnedPointsNotifier != null) {
			mEarnedPointsNotifier.earnedTapPoints(earned);
		}
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
		Log.i(TAG, "spendTapPoints " + amount);
		if (amount > mPoints) {
			notifier.getSpendPointsResponseFailed("Balance too low");
			return;
		}
		mPoints -= amount;
		mAnsweredPoints = mPoints;
		notifier.getSpendPointsResponse(CURRENCY, mPoints);
	}

	public void enableBannerAdAutoRefresh(boolean enable) {
		Log.i(TAG, "enableBannerAdAutoRefresh " + enable);
	}

	public void getDisplayAd(TapjoyDisplayAdNotifier notifier) {
		Log.i(TAG, "getDisplayAd");
		notifier.getDisplayAdResponse(banner());
	}

	public void getDisplayAdWithCurrencyID(String currencyId, TapjoyDisplayAdNotifier notifier) {
		Log.i(TAG, "getDisplayAdWithCurrencyID " + currencyId);
		notifier.getDisplayAdResponse(banner());
	}

	private View banner() {
		View view = new View(mContext);
		view.setBackgroundColor(Color.DKGRAY);
		view.setLayoutParams(new ViewGroup.LayoutParams(320, 50));
		return view;
	}

	public void showFullScreenAd() {
		Log.i(TAG, "showFullScreenAd");
	}

	public void showOffers() {
		Log.i(TAG, "showOffers");
	}

	public void actionComplete(String actionId) {
		Log.i(TAG, "actionComplete " + actionId);
	}

	public void sendShutDownEvent() {
		Log.i(TAG, "sendShutDownEvent");
	}
}
