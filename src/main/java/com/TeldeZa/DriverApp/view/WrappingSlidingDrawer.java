package com.TeldeZa.DriverApp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * SlidingDrawer whose height is its handle plus its content's own height, instead of all the
 * height it is given. Vertical drawers only (a horizontal one measures as SlidingDrawer does);
 * android:topOffset / bottomOffset are not counted in.
 */
public class WrappingSlidingDrawer extends SlidingDrawer {
	private final boolean vertical;

	public WrappingSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		vertical = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation",
				ORIENTATION_VERTICAL) == ORIENTATION_VERTICAL;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!vertical) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		View handle = getHandle();
		View content = getContent();
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		int handleHeight = handle.getMeasuredHeight();
		measureChild(content, widthMeasureSpec, heightMode == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - handleHeight), MeasureSpec.AT_MOST));
		int height = handleHeight + content.getMeasuredHeight();
		if (heightMode != MeasureSpec.UNSPECIFIED) {
			height = Math.min(height, heightSize);
		}
		int width = resolveSize(Math.max(handle.getMeasuredWidth(), content.getMeasuredWidth()), widthMeasureSpec);
		setMeasuredDimension(width, height);
	}
}
