package com.lorbeza.switchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for the com.lorbeza.switchview SwitchView, written for this app; not the library's code.
 * An on/off switch drawn with R.drawable.switch_bg (the track) and R.drawable.switch_mask (the knob: left
 * is off, right is on). A tap flips it and tells the listener the new state; setSwitchStatus does not.
 */
public class SwitchView extends View {

	public interface OnSwitchChangeListener {
		void onSwitchChanged(boolean state);
	}

	private final Drawable track, knob;
	private boolean on;
	private OnSwitchChangeListener listener;

	@SuppressWarnings("deprecation")
	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		track = getResources().getDrawable(R.drawable.switch_bg);
		knob = getResources().getDrawable(R.drawable.switch_mask);
		setClickable(true);
	}

	public void setSwitchStatus(boolean on) {
		this.on = on;
		invalidate();
	}

	public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean performClick() {
		on = !on;
		invalidate();
		if (listener != null) {
			listener.onSwitchChanged(on);
		}
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(Math.max(track.getIntrinsicWidth(), 0), widthMeasureSpec),
				resolveSize(Math.max(track.getIntrinsicHeight(), 0), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		track.setBounds(0, 0, w, h);
		track.draw(canvas);
		knob.setBounds(on ? w - h : 0, 0, on ? w : h, h);
		knob.draw(canvas);
	}
}
