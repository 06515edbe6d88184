package com.handmark.pulltorefresh.library;

/**
 * Replacement for Android-PullToRefresh's ILoadingLayout, written for this app; not the library's code.
 * The text shown at the refreshing ends; the app only sets the last-updated label.
 */
public interface ILoadingLayout {

	public void setLastUpdatedLabel(CharSequence label);
}
