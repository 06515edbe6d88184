package com.TeldeZa.DriverApp.view;

import android.graphics.drawable.StateListDrawable;

/**
 * Custom Date GBSlideBarAdapter to implement this interface for custom built
 * slidebar
 * 
 * 
 */
public interface GBSlideBarAdapter {
	/**
	 * Get count of slidebar items
	 * 
	 * @return
	 */
	public int getCount();

	/**
	 * Get StateListDrawable to represent GBSlideBar item
	 * 
	 * @param position
	 * @return Drawable
	 */
	public StateListDrawable getItem(int position);

	/**
	 * Returns text color in selected state,
	 * 
	 * @param position
	 * @return
	 */
	public int getTextColor(int position);

	/**
	 * Returns text for GBSlideBar
	 * 
	 * @param position
	 * @return
	 */
	public String getText(int position);

}
