package com.mitevan.usoplugin;

import static com.mitevan.usoplugin.Game.idle;
import static com.mitevan.usoplugin.Game.initConfig;
import static com.mitevan.usoplugin.Game.launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The example: Unity's part. Robolectric launches the activity, then a game script's calls follow.
 * Every log line, the plug-in's own and each UnitySendMessage (tag "Unity"), goes to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

	@Test
	public void playTheGame() {
		ShadowLog.stream = System.out;
		USOPluginActivity activity = launch().get();
		initConfig(activity, "", 1);
		activity.BuyItem("sword");
		idle();
		activity.ShowAds(0);
		activity.TrackEvent("level_start");
		System.out.println("GetEmail: \"" + activity.GetEmail() + "\"");
	}
}
