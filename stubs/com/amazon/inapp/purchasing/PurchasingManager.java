package com.amazon.inapp.purchasing;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Amazon's in-app purchasing (billing and sign-in), a service that is not rebuilt here.
 * It answers unpaid: a purchase fails unless a test's own call to pay has paid for that sku, and the
 * user-id request fails unless a test's own call to signIn has signed a user in.
 */
public class PurchasingManager {
	private static final String TAG = "AmazonPurchasing";
	private static final Set<String> sPaidSkus = new HashSet<String>();
	private static String sUserId;
	private static PurchasingObserver sObserver;

	/** Test only: the user pays for sku. */
	public static void pay(String sku) {
		sPaidSkus.add(sku);
	}

	/** Test only: userId signs in; null signs out. */
	public static void signIn(String userId) {
		sUserId = userId;
	}

	public static void registerObserver(PurchasingObserver observer) {
		Log.i(TAG, "registerObserver");
		sObserver = observer;
	}

	public static void initiatePurchaseRequest(String sku) {
		Log.i(TAG, "initiatePurchaseRequest " + sku);
		sObserver.onPurchaseResponse(sku, sPaidSkus.contains(sku) ? PurchasingObserver.RequestStatus.SUCCESSFUL : PurchasingObserver.RequestStatus.FAILED);
	}

	public static void initiateGetUserIdRequest() {
		Log.i(TAG, "initiateGetUserIdRequest");
		sObserver.onGetUserIdResponse(sUserId, sUserId != null ? PurchasingObserver.RequestStatus.SUCCESSFUL : PurchasingObserver.RequestStatus.FAILED);
	}
}
