package com.unity3d.player;

import android.app.Activity;

/** Stand-in for Unity's player activity: the host that runs the game is not rebuilt here. */
public class UnityPlayerActivity extends Activity {
}
