package me.imid.swipebacklayout.lib.app;

import android.preference.PreferenceActivity;

/**
 * Replacement for SwipeBackLayout's SwipeBackPreferenceActivity, written for this app; not the library's
 * code. A plain PreferenceActivity that only records the swipe-back switch: the app's one subclass turns
 * swipe-back off in onCreate, so no edge-swipe gesture is done here.
 */
public class SwipeBackPreferenceActivity extends PreferenceActivity {

	private boolean swipeBackEnable = true;

	public void setSwipeBackEnable(boolean enable) {
		swipeBackEnable = enable;
	}
}
