package com.tapjoy;

/** Stand-in for Tapjoy's award-points notifier. */
public interface TapjoyAwardPointsNotifier {
	void getAwardPointsResponse(String currencyName, int pointTotal);
	void getAwardPointsResponseFailed(String error);
}
