package com.tapjoy;

/** Stand-in for Tapjoy's earned-points notifier. */
public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}
