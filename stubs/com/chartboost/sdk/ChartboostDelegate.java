/*
 * Of these callbacks, the Chartboost class shown calls only shouldRequestInterstitial,
 * shouldDisplayInterstitial, didShowInterstitial and didDismissInterstitial.
 */
package com.chartboost.sdk;

/** Stand-in for Chartboost's delegate: the questions and events that Chartboost's stand-in passes on. */
public interface ChartboostDelegate {
	boolean shouldRequestInterstitialsInFirstSession();
	boolean shouldRequestInterstitial(String location);
	boolean shouldDisplayInterstitial(String location);
	void didCacheInterstitial(String location);
	void didFailToLoadInterstitial(String location);
	void didDismissInterstitial(String location);
	void didCloseInterstitial(String location);
	void didClickInterstitial(String location);
	void didShowInterstitial(String location);
	boolean shouldDisplayLoadingViewForMoreApps();
	boolean shouldRequestMoreApps();
	boolean shouldDisplayMoreApps();
	void didFailToLoadMoreApps();
	void didCacheMoreApps();
	void didDismissMoreApps();
	void didCloseMoreApps();
	void didClickMoreApps();
	void didShowMoreApps();
}
