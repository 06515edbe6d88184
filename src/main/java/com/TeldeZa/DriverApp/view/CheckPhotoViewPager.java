/*
 * A ViewPager that catches IllegalArgumentException and ArrayIndexOutOfBoundsException from the
 * base touch interception and logs them instead of letting them propagate.
 */
package com.TeldeZa.DriverApp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class CheckPhotoViewPager extends ViewPager {
	private static final String TAG = "CheckPhotoViewPager";

	public CheckPhotoViewPager(Context context) {
		super(context);
	}

	public CheckPhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Stays false when the base class throws, so this event is not intercepted and child views
		// receive it.
		boolean b = false;
		try {
			b = super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "photo viewpager error1");
		} catch (ArrayIndexOutOfBoundsException e) {
			Log.e(TAG, "photo viewpager error2");
		}
		return b;
	}

}
