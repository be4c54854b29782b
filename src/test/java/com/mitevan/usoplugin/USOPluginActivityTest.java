/*
 * Checks, through Robolectric and the SDK stubs, what the activity passes to Tapjoy, Chartboost,
 * Flurry, TapContext and Unity across its lifecycle, InitConfig and the game's calls. It also
 * covers the banner layout, back press and account lookup. Each assertion reads the lines a stub
 * logs under its tag.
 */
package com.mitevan.usoplugin;

import static com.mitevan.usoplugin.Game.initConfig;
import static com.mitevan.usoplugin.Game.launch;
import static com.mitevan.usoplugin.Game.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.view.ViewGroup;

import com.tapjoy.TapjoyConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class USOPluginActivityTest {

	@Test
	public void lifecycleReachesTheSdks() throws Exception {
		// Clears TapjoyConnect's static instance by reflection, so this first launch-to-destroy
		// cycle runs with getTapjoyConnectInstance returning null. Chartboost's onDestroy must
		// still be its last line.
		Field tapjoyInstance = TapjoyConnect.class.getDeclaredField("sInstance");
		tapjoyInstance.setAccessible(true);
		tapjoyInstance.set(null, null);
		launch().pause().stop().destroy();
		assertEquals("onDestroy", logs("Chartboost").get(logs("Chartboost").size() - 1));
		ShadowLog.clear();

		ActivityController<USOPluginActivity> controller = launch();
		// Launch alone initializes TapContext and starts Chartboost. Tapjoy and Chartboost's
		// onCreate wait for InitConfig.
		assertEquals(Arrays.asList("initialize"), logs("TapContext"));
		assertEquals(Arrays.asList("onStart"), logs("Chartboost"));
		initConfig(controller.get(), "", 0);
		ShadowLog.clear();

		controller.pause().resume().pause().stop().destroy();
		// Pause turns banner refresh off, and resume asks the balance (0, nothing earned). The
		// second pause turns refresh off again, and stop then destroy end with the shut-down
		// event.
		assertEquals(Arrays.asList("enableBannerAdAutoRefresh false", "getTapPoints 0", "enableBannerAdAutoRefresh false",
				"sendShutDownEvent"), logs("Tapjoy"));
		assertEquals(Arrays.asList("onStop", "onDestroy"), logs("Chartboost"));
	}

	@Test
	public void initConfigStartsTheSdks() {
		USOPluginActivity activity = launch().get();
		ShadowLog.clear();
		initConfig(activity, "", 0);

		// InitConfig's order: Tapjoy connects before its notifiers are set, and a Chartboost
		// session starts before its first interstitial is shown.
		assertEquals(Arrays.asList("enableLogging true", "requestTapjoyConnect tjAppId tjSecret", "initVideoAd",
				"setEarnedPointsNotifier", "getTapPoints 0", "enableBannerAdAutoRefresh true"), logs("Tapjoy"));
		assertEquals(Arrays.asList("onCreate cbAppId cbSignature", "setAppID cbAppId", "setAppSignature cbSignature",
				"startSession", "showInterstitial Default"), logs("Chartboost"));
		assertEquals(Arrays.asList("onStartSession flurryKey"), logs("Flurry"));
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp")
	public void showAdsPlacesTheBannerInItsCornerAndHideAdsRemovesIt() {
		USOPluginActivity activity = launch().get();
		initConfig(activity, "", 0);
		// Expected {left, top} padding per ad type on an 800x480 dp screen with the stub's 320x50
		// banner. Since 480 = 800 - 320 and 430 = 480 - 50, type 0 is bottom-left, 1 top-left, 2
		// top-right and 3 bottom-right.
		int[][] paddings = { { 0, 430 }, { 0, 0 }, { 480, 0 }, { 480, 430 } };
		for (int type = 0; type < 4; type++) {
			activity.ShowAds(type);
			assertEquals(activity.adView, activity.adLayout.getChildAt(0));
			assertEquals(paddings[type][0], activity.adLayout.getPaddingLeft());
			assertEquals(paddings[type][1], activity.adLayout.getPaddingTop());
		}
		// After four ShowAds calls, adLayout's parent still has one child, so adLayout is not
		// added again on each call.
		assertEquals(1, ((ViewGroup) activity.adLayout.getParent()).getChildCount());
		assertTrue(logs("Tapjoy").contains("getDisplayAd"));

		activity.HideAds();
		// HideAds empties adLayout and turns banner refresh off.
		assertEquals(0, activity.adLayout.getChildCount());
		assertEquals("enableBannerAdAutoRefresh false", logs("Tapjoy").get(logs("Tapjoy").size() - 1));

		// With a non-empty currency id, ShowAds asks for the banner through
		// getDisplayAdWithCurrencyID instead of getDisplayAd.
		initConfig(activity, "coins", 0);
		activity.ShowAds(1);
		assertTrue(logs("Tapjoy").contains("getDisplayAdWithCurrencyID coins"));
	}

	@Test
	public void adCallsReachTapContextAndTapjoy() {
		USOPluginActivity activity = launch().get();
		initConfig(activity, "", 0);
		activity.ShowChartBoost();
		activity.TapJoyShowMarketplace();
		activity.TapJoyActionComplete("level_1");
		activity.getFullScreenAdResponse();

		assertEquals(Arrays.asList("initialize", "showAd"), logs("TapContext"));
		assertTrue(logs("Tapjoy").containsAll(Arrays.asList("showOffers", "actionComplete level_1", "showFullScreenAd")));
	}

	@Test
	public void earnedPointsReachTheGameOnResumeAndAreSpent() {
		ActivityController<USOPluginActivity> controller = launch();
		initConfig(controller.get(), "", 0);
		// The stub credits 30 points. The next resume's getTapPoints reports them as earned, and
		// the activity sends that amount to the game and spends it.
		TapjoyConnect.getTapjoyConnectInstance().earnPoints(30);

		controller.pause().resume();
		assertEquals(Arrays.asList("GameObj.TapJoyPointNotification(30)"), logs("Unity"));
		assertTrue(logs("Tapjoy").contains("spendTapPoints 30"));

		// Spending reset the stub's answered balance, so this resume finds nothing new and sends
		// no second message.
		controller.pause().resume();
		assertEquals(1, logs("Unity").size());
	}

	@Test
	public void backPressClosesTheInterstitialThenFinishes() {
		USOPluginActivity activity = launch().get();
		initConfig(activity, "", 0);

		// The first back press closes the interstitial shown during InitConfig, so the activity
		// stays and a new one is cached. The second press, with none showing, finishes the
		// activity.
		activity.onBackPressed();
		assertTrue(logs("Chartboost").contains("cacheInterstitial Default"));
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void trackEventsReachFlurry() {
		USOPluginActivity activity = launch().get();
		activity.TrackEvent("start");
		activity.TrackTimedEvent("level", "0");
		// new String gives a distinct object, so the expected endTimedEvent shows the activity
		// compares "1" by content, not identity.
		activity.TrackTimedEvent("level", new String("1"));

		assertEquals(Arrays.asList("logEvent start", "logEvent level timed=true", "endTimedEvent level"), logs("Flurry"));
	}

	@Test
	public void getEmailReturnsTheFirstEmailAccount() {
		USOPluginActivity activity = launch().get();
		shadowOf(AccountManager.get(activity)).addAccount(new Account("player", "com.game"));
		// An account name that is not an email address gives an empty string.
		assertEquals("", activity.GetEmail());

		shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.game"));
		assertEquals("player@example.com", activity.GetEmail());
	}

	@Test
	public void getCFBundleVersionReturnsThePackage() {
		// The package name is what GetCFBundleVersion returns.
		assertEquals("com.mitevan.usoplugin", launch().get().GetCFBundleVersion());
	}
}
