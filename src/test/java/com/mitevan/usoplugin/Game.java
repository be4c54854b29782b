package com.mitevan.usoplugin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The Unity host's part in tests: it launches the activity, configures it as a game script does and reads the logs. */
class Game {
	static ActivityController<USOPluginActivity> launch() {
		return Robolectric.buildActivity(USOPluginActivity.class).setup();
	}

	/** InitConfig as a game script calls it; then the answers posted to the main looper run. */
	static void initConfig(USOPluginActivity activity, String currencyId, int storeType) {
		activity.InitConfig("GameObj", "board", "cbAppId", "cbSignature", "flurryKey", "0", "mobclix", "admob",
				"tjAppId", "tjSecret", currencyId, storeType);
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
