package com.android.vending.billing;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the market's in-app billing service, a server that is not rebuilt here. It answers
 * with the market's response codes and reports purchase states to the given listener. It answers
 * unpaid: a product is purchased only after a test's own call to pay. Only "inapp" items are supported.
 */
public class MarketBillingService {
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_BILLING_UNAVAILABLE = 3;
	public static final int RESULT_DEVELOPER_ERROR = 5;
	public static final int PURCHASED = 0;
	private static final String TAG = "MarketBilling";
	private static final Map<String, Long> sPaid = new LinkedHashMap<String, Long>();

	/** Receives each purchase state the market reports. */
	public interface PurchaseStateListener {
		void purchaseStateChanged(int purchaseState, String productId, int quantity, long purchaseTime, String developerPayload);
	}

	/** Test only: the user pays for productId. */
	public static void pay(String productId) {
		sPaid.put(productId, System.currentTimeMillis());
	}

	public static int checkBillingSupported(String packageName, String itemType) {
		Log.i(TAG, "checkBillingSupported " + packageName + " " + itemType);
		return "inapp".equals(itemType) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
	}

	public static int requestPurchase(String packageName, String productId, String itemType, String developerPayload, PurchaseStateListener listener) {
		Log.i(TAG, "requestPurchase " + packageName + " " + productId + " " + itemType);
		if (!"inapp".equals(itemType)) {
			return RESULT_BILLING_UNAVAILABLE;
		}
		if (productId == null || productId.length() == 0) {
			return RESULT_DEVELOPER_ERROR;
		}
		Long purchaseTime = sPaid.get(productId);
		if (purchaseTime == null) {
			return RESULT_USER_CANCELED;
		}
		listener.purchaseStateChanged(PURCHASED, productId, 1, purchaseTime, developerPayload);
		return RESULT_OK;
	}

	public static int restoreTransactions(String packageName, PurchaseStateListener listener) {
		Log.i(TAG, "restoreTransactions " + packageName);
		for (Map.Entry<String, Long> paid : sPaid.entrySet()) {
			listener.purchaseStateChanged(PURCHASED, paid.getKey(), 1, paid.getValue(), null);
		}
		return RESULT_OK;
	}
}
