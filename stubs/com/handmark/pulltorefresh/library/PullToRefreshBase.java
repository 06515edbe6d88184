package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Replacement for Android-PullToRefresh's PullToRefreshBase, written for this app; not the library's code.
 * A vertical LinearLayout: header label, the refreshable view, footer label. Dragging down while the view
 * is at its top (or up while at its bottom) further than {@link #PULL_DP} and letting go refreshes that end:
 * the label shows the refreshing text and the OnRefreshListener is called until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean start() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean end() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		public void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		public void onLastItemVisible();
	}

	/** How far (dp) a drag must go before letting go refreshes. */
	static final int PULL_DP = 60;
	private static final int NONE = 0, START = 1, END = 2;

	private final T refreshableView;
	private final TextView header, footer;
	private final int touchSlop, threshold;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> onRefreshListener;
	private CharSequence lastUpdatedLabel;
	private int refreshing = NONE, pulling = NONE;
	private float downY, pulled;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (PULL_DP * getResources().getDisplayMetrics().density);
		header = label(context);
		footer = label(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(header);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer);
	}

	private static TextView label(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(android.view.Gravity.CENTER);
		tv.setPadding(0, 20, 0, 20);
		tv.setVisibility(GONE);
		return tv;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public final ILoadingLayout getLoadingLayoutProxy() {
		return label -> {
			lastUpdatedLabel = label;
			updateLabels();
		};
	}

	/** True while a refresh started from the header (a pull down or setRefreshing()) is running. */
	public final boolean isHeaderShown() {
		return refreshing == START;
	}

	/** True while a refresh started from the footer (a pull up) is running. */
	public final boolean isFooterShown() {
		return refreshing == END;
	}

	/** Shows the header refreshing, for a load already under way, unless a refresh is already running. */
	public final void setRefreshing() {
		if (refreshing == NONE) {
			refreshing = START;
			updateLabels();
		}
	}

	public final void onRefreshComplete() {
		refreshing = NONE;
		updateLabels();
	}

	private void startRefresh(int end) {
		refreshing = end;
		updateLabels();
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		}
	}

	private void updateLabels() {
		boolean over = pulled >= threshold;
		CharSequence text = refreshing == START ? "正在刷新..." : over ? "松开刷新" : "下拉刷新";
		if (lastUpdatedLabel != null) {
			text = text + "\n最后更新：" + lastUpdatedLabel;
		}
		header.setText(text);
		header.setVisibility(refreshing == START || pulling == START ? VISIBLE : GONE);
		footer.setText(refreshing == END ? "正在加载..." : over ? "松开加载更多" : "上拉加载更多");
		footer.setVisibility(refreshing == END || pulling == END ? VISIBLE : GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = NONE;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == NONE) {
			startPull(ev.getY() - downY);
		}
		return pulling != NONE;
	}

	/** Decides from a drag of dy pixels whether a pull at one end begins. */
	private void startPull(float dy) {
		if (refreshing != NONE) {
			return;
		}
		if (dy > touchSlop && mode.start() && isReadyForPullStart()) {
			pulling = START;
		} else if (dy < -touchSlop && mode.end() && isReadyForPullEnd()) {
			pulling = END;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = NONE;
			return mode != Mode.DISABLED;
		case MotionEvent.ACTION_MOVE:
			if (pulling == NONE) {
				startPull(ev.getY() - downY);
			}
			if (pulling != NONE) {
				pulled = Math.abs(ev.getY() - downY);
				updateLabels();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int end = pulling;
			boolean over = ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(ev.getY() - downY) >= threshold;
			pulling = NONE;
			pulled = 0;
			if (end != NONE && over) {
				startRefresh(end);
			} else {
				updateLabels();
			}
			return true;
		}
		return false;
	}
}
