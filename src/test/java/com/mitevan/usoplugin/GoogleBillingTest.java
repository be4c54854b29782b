/*
 * Drives the activity with store type 1 against the market billing stub. Answers reach the
 * observer through ResponseHandler's Handler on the main looper, so each check after a call first
 * runs idle.
 */
package com.mitevan.usoplugin;

import static com.mitevan.usoplugin.Game.idle;
import static com.mitevan.usoplugin.Game.initConfig;
import static com.mitevan.usoplugin.Game.launch;
import static com.mitevan.usoplugin.Game.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.MarketBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GoogleBillingTest {

	@Test
	public void firstRunRestoresTransactionsOnce() {
		USOPluginActivity activity = launch().get();
		initConfig(activity, "", 1);
		// The first InitConfig restores transactions and shows this toast.
		assertEquals("Restoring transactions", ShadowToast.getTextOfLatestToast());

		// A second InitConfig checks billing support again but neither restores nor shows a toast,
		// so the log holds one restoreTransactions between two checks.
		initConfig(activity, "", 1);
		assertEquals(Arrays.asList("checkBillingSupported com.mitevan.usoplugin inapp", "restoreTransactions com.mitevan.usoplugin",
				"checkBillingSupported com.mitevan.usoplugin inapp"), logs("MarketBilling"));
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void buyItemReportsOnlyAPaidPurchaseAndRestoresAfterAnError() {
		USOPluginActivity activity = launch().get();
		initConfig(activity, "", 1);
		// Paying first makes the stub answer RESULT_OK and report PURCHASED for sword. Clearing
		// the log drops the setup's lines.
		MarketBillingService.pay("sword");
		ShadowLog.clear();

		activity.BuyItem("sword");
		idle();
		assertEquals(Arrays.asList("GameObj.PurchasedNotifiction(sword)"), logs("Unity"));

		ShadowLog.clear();
		// An unpaid id gets RESULT_USER_CANCELED with no purchase state, so nothing reaches the
		// game.
		activity.BuyItem("never_paid");
		idle();
		assertEquals(Collections.emptyList(), logs("Unity"));

		// An empty id gets RESULT_DEVELOPER_ERROR from the stub, and the activity answers it with
		// a new restoreTransactions. Earlier restore lines were cleared, so this one is new.
		activity.BuyItem("");
		idle();
		assertTrue(logs("MarketBilling").contains("restoreTransactions com.mitevan.usoplugin"));
	}

	@Test
	public void restorePurchaseReportsEachPaidProduct() {
		USOPluginActivity activity = launch().get();
		initConfig(activity, "", 1);
		// restoreTransactions replays each paid product as PURCHASED. containsAll leaves the order
		// of the two messages unchecked.
		MarketBillingService.pay("potion");
		MarketBillingService.pay("shield");
		ShadowLog.clear();

		activity.RestorePurchase();
		idle();
		assertTrue(logs("Unity").containsAll(Arrays.asList("GameObj.PurchasedNotifiction(potion)", "GameObj.PurchasedNotifiction(shield)")));
	}
}
