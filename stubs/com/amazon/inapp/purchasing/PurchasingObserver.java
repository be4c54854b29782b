package com.amazon.inapp.purchasing;

/** Stand-in for the observer that Amazon's in-app purchasing calls back with its answers. */
public interface PurchasingObserver {
	enum RequestStatus { SUCCESSFUL, FAILED }

	void onPurchaseResponse(String sku, RequestStatus status);

	void onGetUserIdResponse(String userId, RequestStatus status);
}
