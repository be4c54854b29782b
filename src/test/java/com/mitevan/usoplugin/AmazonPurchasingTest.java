/*
 * Drives the activity with store type 2 against the Amazon purchasing stub, checking what reaches
 * the game through Unity messages and which user the activity holds.
 */
package com.mitevan.usoplugin;

import static com.mitevan.usoplugin.Game.initConfig;
import static com.mitevan.usoplugin.Game.launch;
import static com.mitevan.usoplugin.Game.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.amazon.inapp.purchasing.PurchasingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AmazonPurchasingTest {

	@Test
	public void buyItemReportsOnlyAPaidSku() {
		USOPluginActivity activity = launch().get();
		initConfig(activity, "", 2);
		// Only skus marked with pay get SUCCESSFUL, so never_paid gets FAILED and
		// ButtonClickerObserver sends nothing for it.
		PurchasingManager.pay("gem_pack");

		activity.BuyItem("gem_pack");
		activity.BuyItem("never_paid");
		assertEquals(Arrays.asList("GameObj.PurchasedNotifiction(gem_pack)"), logs("Unity"));
	}

	@Test
	public void resumeSetsTheSignedInUser() {
		ActivityController<USOPluginActivity> controller = launch();
		initConfig(controller.get(), "", 2);
		// With no user signed in, the user-id answer is FAILED, so the resume leaves the current
		// user null.
		PurchasingManager.signIn(null);
		controller.pause().resume();
		assertNull(controller.get().getCurrentUser());

		// The next pause-resume cycle asks again, and the SUCCESSFUL answer sets the user.
		PurchasingManager.signIn("amazon_user");
		controller.pause().resume();
		assertEquals("amazon_user", controller.get().getCurrentUser());
	}
}
