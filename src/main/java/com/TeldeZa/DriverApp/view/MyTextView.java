/*
 * A frame holding a text body and a toggle link that limits long text to defaultLine lines and
 * lets the user expand or collapse it. setText counts the lines. If there are more than
 * defaultLine, it clips the body and shows the 全文 toggle; otherwise the toggle is hidden. Clicking
 * the toggle flips isExpand and notifies the optional OnStateChangeListener. It then shows either
 * every line with 收起 or defaultLine lines with 全文. setIsExpand applies a state given from outside.
 */
package com.TeldeZa.DriverApp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.TeldeZa.DriverApp.R;
import com.TeldeZa.DriverApp.Util.LogUtil;

public class MyTextView extends FrameLayout {
	/**
	 * Height of the collapsed body in lines, and also the threshold that setText compares against.
	 */
	private int defaultLine = 4;
	TextView contentView, openView;
	protected boolean isExpand = false;
	public OnStateChangeListener onStateChangeListener;

	public MyTextView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.text_layout, this);
		contentView = (TextView) findViewById(R.id.content_text);
		openView = (TextView) findViewById(R.id.open_view);

		// All three constructors inflate the same layout and install the same toggle handler. The
		// listener is told the new state before the line count changes.
		openView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isExpand = !isExpand;
				if (onStateChangeListener != null) {
					onStateChangeListener.onStateChange(isExpand, MyTextView.this);
				}

				if (isExpand) {
					contentView.setLines(contentView.getLineCount());
					openView.setText("收起");
				} else {
					contentView.setLines(defaultLine);
					openView.setText("全文");
				}

			}
		});
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.text_layout, this);
		contentView = (TextView) findViewById(R.id.content_text);
		openView = (TextView) findViewById(R.id.open_view);

		openView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isExpand = !isExpand;
				if (onStateChangeListener != null) {
					onStateChangeListener.onStateChange(isExpand, MyTextView.this);
				}

				if (isExpand) {
					contentView.setLines(contentView.getLineCount());
					openView.setText("收起");
				} else {
					contentView.setLines(defaultLine);
					openView.setText("全文");
				}

			}
		});
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(R.layout.text_layout, this);
		contentView = (TextView) findViewById(R.id.content_text);
		openView = (TextView) findViewById(R.id.open_view);

		openView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isExpand = !isExpand;
				if (onStateChangeListener != null) {
					onStateChangeListener.onStateChange(isExpand, MyTextView.this);
				}

				if (isExpand) {
					contentView.setLines(contentView.getLineCount());
					openView.setText("收起");
				} else {
					contentView.setLines(defaultLine);
					openView.setText("全文");
				}

			}
		});
	}

	/**
	 * Resets the visible lines and the toggle; long text starts collapsed.
	 */
	public void setText(String text) {
		contentView.setText(text);

		int count = 0;
		// Before the first layout pass the TextView has no Layout, so getLineCount would return 0.
		// Instead, the count is estimated by measuring.
		if (contentView.getLayout() == null) {
			count = getLineNumber();
		} else {
			count = contentView.getLineCount();
		}

		LogUtil.showLog("----count----" + count);
		// For example, 6 lines exceed 4, so the body is clipped to 4 lines and 全文 is shown. Text
		// of 3 lines keeps its full height and the toggle is hidden.
		if (count > defaultLine) {
			contentView.setLines(defaultLine);
			isExpand = false;
			openView.setText("全文");
			openView.setVisibility(View.VISIBLE);
		} else {
			contentView.setLines(contentView.getLineCount());
			openView.setVisibility(View.GONE);
		}
	}

	private int getLineNumber() {
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

		int width = wm.getDefaultDisplay().getWidth();
		// Measures with the full display width as the limit and an unbounded height. Padding and
		// the parent's real width are not considered.
		int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
		int hightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		contentView.measure(widthSpec, hightSpec);

		int lineHeight = contentView.getLineHeight();
		// Integer division rounds down; for example, a measured height of 250 px with 48 px lines
		// gives 5.
		int lineNumber = contentView.getMeasuredHeight() / lineHeight;
		return lineNumber;
	}

	/**
	 * 状态改变监听
	 * 
	 * @param onStateChangeListener
	 */
	public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
		this.onStateChangeListener = onStateChangeListener;
	}

	public interface OnStateChangeListener {
		/**
		 * 扩展状态，是否被扩展
		 * 
		 * @param isExpand
		 */
		void onStateChange(boolean isExpand, MyTextView myTextView);
	}

	public void setIsExpand(boolean isExpand) {
		this.isExpand = isExpand;
		if (isExpand) {
			contentView.setLines(contentView.getLineCount());
			openView.setText("收起");
		} else {
			// Collapsing here uses setMaxLines instead of setLines, so short text is not padded
			// out to defaultLine lines.
			contentView.setMaxLines(defaultLine);
			openView.setText("全文");
		}
	}
}
