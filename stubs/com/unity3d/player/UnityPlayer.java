package com.unity3d.player;

import android.util.Log;

/** Stand-in for Unity's player: a message for the game is written under the tag "Unity". */
public class UnityPlayer {
	public static void UnitySendMessage(String object, String method, String text) {
		Log.i("Unity", object + "." + method + "(" + text + ")");
	}
}
