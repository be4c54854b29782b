package com.amazon.InApp;

import android.util.Log;

import com.amazon.inapp.purchasing.PurchasingObserver;
import com.mitevan.usoplugin.USOPluginActivity;
import com.unity3d.player.UnityPlayer;

/**
 * Receives Amazon's purchasing answers for the activity: a successful purchase reaches the game as
 * PurchasedNotifiction, as on the Google path, and a successful user-id answer sets the activity's
 * current user. Any other answer is only logged.
 */
public class ButtonClickerObserver implements PurchasingObserver {
	private static final String TAG = "ButtonClickerObserver";
	private final USOPluginActivity mActivity;

	public ButtonClickerObserver(USOPluginActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onPurchaseResponse(String sku, RequestStatus status) {
		Log.i(TAG, "onPurchaseResponse: " + sku + " " + status);
		if (status == RequestStatus.SUCCESSFUL) {
			UnityPlayer.UnitySendMessage(mActivity.noifierObjectName, "PurchasedNotifiction", sku);
		}
	}

	@Override
	public void onGetUserIdResponse(String userId, RequestStatus status) {
		Log.i(TAG, "onGetUserIdResponse: " + userId + " " + status);
		if (status == RequestStatus.SUCCESSFUL) {
			mActivity.setCurrentUser(userId);
		}
	}
}
