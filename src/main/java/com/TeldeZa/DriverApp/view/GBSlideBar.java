/*
 * Custom view that draws a rounded track, a faint copy of each adapter drawable at evenly spaced
 * centres, and an opaque thumb that follows the finger. xOf spaces the centres between the padded
 * edges and positionAt maps an x back to the nearest index; both onDraw and onTouchEvent use them.
 * position, thumbX and dragging are the shared state: touch down sets thumbX and dragging, move
 * clamps thumbX to the track, and release fires the listener only near the last position. Then
 * springBack animates thumbX to the first centre and resets it to NaN. All sizes come from the
 * first drawable's intrinsic size, with 48dp as the fallback.
 */
package com.TeldeZa.DriverApp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Slide to confirm. The adapter's items stand at evenly spaced positions along a rounded track
 * (faint), each with its text below when it has one; the item of the current position is the
 * thumb. The driver drags the thumb: let go nearest the last position and the listener gets that
 * position, then (and on any other release) the thumb springs back to position 0.
 */
public class GBSlideBar extends View {
	/**
	 * Passed to setState so a selector drawable can show a distinct look for the resting thumb.
	 */
	private static final int[] STATE_SELECTED = {android.R.attr.state_selected};
	/**
	 * Used while dragging, so a selector can show pressed and selected together.
	 */
	private static final int[] STATE_PRESSED = {android.R.attr.state_pressed, android.R.attr.state_selected};
	/**
	 * An empty state set gives each faint position the drawable's default look.
	 */
	private static final int[] STATE_NORMAL = {};

	private GBSlideBarAdapter adapter;
	private GBSlideBarListener listener;
	/**
	 * Index whose drawable is the resting thumb; springBack resets it to 0.
	 */
	private int position;
	// Thumb centre while dragged or springing back; NaN means "at position".
	private float thumbX = Float.NaN;
	/**
	 * Distance from the finger to the thumb centre at touch down, so the thumb keeps that offset
	 * instead of jumping under the finger.
	 */
	private float grabOffset;
	private boolean dragging;
	/**
	 * Kept so a new touch or setPosition can cancel a running spring-back.
	 */
	private ValueAnimator animator;
	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();
	/**
	 * Converts the 48dp and 4dp sizes used below into pixels.
	 */
	private final float density;

	public GBSlideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		trackPaint.setColor(0xFFE5E5E5);
		// 14sp, scaled with the user's font size setting.
		textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(GBSlideBarAdapter adapter) {
		this.adapter = adapter;
		// Layout is requested because measured size depends on the new adapter's first drawable
		// and its texts.
		requestLayout();
		invalidate();
	}

	public void setPosition(int position) {
		if (animator != null) {
			// Cancelling fires onAnimationEnd, which also sets thumbX to NaN, so the thumb ends at
			// the new position either way.
			animator.cancel();
		}
		this.position = position;
		thumbX = Float.NaN;
		invalidate();
	}

	public void setOnGbSlideBarListener(GBSlideBarListener listener) {
		this.listener = listener;
	}

	private int count() {
		return adapter == null ? 0 : adapter.getCount();
	}

	private int itemWidth() {
		// A missing adapter, zero items, or a drawable with no intrinsic width (-1) falls back to
		// 48dp, which is 144px at density 3.
		int w = count() > 0 ? adapter.getItem(0).getIntrinsicWidth() : -1;
		return w > 0 ? w : (int) (48 * density);
	}

	private int itemHeight() {
		int h = count() > 0 ? adapter.getItem(0).getIntrinsicHeight() : -1;
		return h > 0 ? h : (int) (48 * density);
	}

	private boolean hasText() {
		for (int i = 0; i < count(); i++) {
			String text = adapter.getText(i);
			if (text != null && text.length() > 0) {
				return true;
			}
		}
		return false;
	}

	private float textBlock() {
		// Room below the track for one line of text plus a 4dp gap, or nothing when no position
		// has text.
		return hasText() ? textPaint.getFontSpacing() + 4 * density : 0;
	}

	// Centre x of a position.
	private float xOf(int i) {
		// Example: width 1000, no padding, item width 100 and 3 items give centres at 50, 500 and
		// 950.
		float first = getPaddingLeft() + itemWidth() / 2f;
		// With zero or one item, every position sits at the first centre.
		if (count() < 2) {
			return first;
		}
		float last = getWidth() - getPaddingRight() - itemWidth() / 2f;
		return first + (last - first) * i / (count() - 1);
	}

	// Position nearest to x.
	private int positionAt(float x) {
		// With centres 50/500/950, x = 760 gives round(710 / 450) = 2. The max(1f, …) keeps the
		// divisor positive when fewer than two items make both centres equal.
		return Math.round((x - xOf(0)) / Math.max(1f, xOf(1) - xOf(0)));
	}

	private float thumbCenter() {
		return Float.isNaN(thumbX) ? xOf(position) : thumbX;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for two item widths per position; resolveSize then fits this to the parent's
		// limits.
		int width = getPaddingLeft() + getPaddingRight() + itemWidth() * Math.max(1, count()) * 2;
		int height = (int) (getPaddingTop() + getPaddingBottom() + itemHeight() + textBlock());
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = count();
		if (n == 0) {
			return;
		}
		int w = itemWidth();
		int h = itemHeight();
		float top = getPaddingTop();
		track.set(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + h);
		// A corner radius of half the height makes both track ends fully round.
		canvas.drawRoundRect(track, h / 2f, h / 2f, trackPaint);

		float thumb = thumbCenter();
		// Derived from the thumb's x, so the highlighted text follows the thumb during a drag.
		int current = positionAt(thumb);
		for (int i = 0; i < n; i++) {
			float x = xOf(i);
			String text = adapter.getText(i);
			if (text != null && text.length() > 0) {
				textPaint.setColor(i == current ? adapter.getTextColor(i) : 0xFF999999);
				canvas.drawText(text, x, top + h + 4 * density - textPaint.ascent(), textPaint);
			}
			// At rest, the faint copy under the thumb is skipped; while thumbX is set, every
			// position is drawn faint, including the one the thumb left.
			if (i != position || !Float.isNaN(thumbX)) {
				Drawable d = adapter.getItem(i);
				d.setState(STATE_NORMAL);
				// Alpha is restored right after drawing because the same drawable object is drawn
				// again as the thumb.
				d.setAlpha(70);
				d.setBounds((int) (x - w / 2f), (int) top, (int) (x + w / 2f), (int) top + h);
				d.draw(canvas);
				d.setAlpha(255);
			}
		}
		// The index is clamped so a positionAt result outside 0..n-1 cannot index past the
		// adapter.
		Drawable d = adapter.getItem(Math.max(0, Math.min(n - 1, current)));
		d.setState(dragging ? STATE_PRESSED : STATE_SELECTED);
		d.setBounds((int) (thumb - w / 2f), (int) top, (int) (thumb + w / 2f), (int) top + h);
		d.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int n = count();
		// With fewer than two positions there is nowhere to slide, so touches pass to other views.
		if (n < 2) {
			return false;
		}
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float thumb = thumbCenter();
			// Only a touch on the thumb starts a slide.
			if (Math.abs(x - thumb) > itemWidth() / 2f || event.getY() > getPaddingTop() + itemHeight()) {
				// Returning false for ACTION_DOWN means this view receives no further events from
				// that gesture.
				return false;
			}
			if (animator != null) {
				animator.cancel();
			}
			dragging = true;
			grabOffset = x - thumb;
			thumbX = thumb;
			// Stops a scrolling parent from taking over the gesture mid-drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				// The thumb centre is clamped between the first and last centres, shifted by the
				// grab offset.
				thumbX = Math.max(xOf(0), Math.min(xOf(n - 1), x - grabOffset));
				invalidate();
			}
			return dragging;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!dragging) {
				return false;
			}
			dragging = false;
			// ACTION_CANCEL never selects. With centres 50/500/950, letting go at x = 730 rounds
			// to 2, the last position, so the listener fires.
			if (event.getAction() == MotionEvent.ACTION_UP && positionAt(thumbX) == n - 1) {
				if (listener != null) {
					listener.onPositionSelected(n - 1);
				}
			}
			// Runs after every release, selected or not, so the thumb always returns to the first
			// position.
			springBack();
			return true;
		}
		return false;
	}

	private void springBack() {
		// position is reset at once, while thumbX still drives drawing until the animation ends.
		position = 0;
		animator = ValueAnimator.ofFloat(thumbX, xOf(0));
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				thumbX = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// NaN hands drawing back to xOf(position), which is now the first centre.
				thumbX = Float.NaN;
				invalidate();
			}
		});
		animator.start();
	}
}
