package com.TeldeZa.DriverApp.view;

/**
 * Callback that receives the index of the selected slide bar item.
 */
public interface GBSlideBarListener {
	/**
	 * Call Back When Position is Selected
	 * 
	 * @param index
	 *            - Index Of the selected item
	 */
	public void onPositionSelected(int index);
}
