package com.tapjoy;

import android.view.View;

/** Stand-in for Tapjoy's banner ad notifier. */
public interface TapjoyDisplayAdNotifier {
	void getDisplayAdResponse(View view);
	void getDisplayAdResponseFailed(String error);
}
