/*
 * Declares a two-method callback interface whose methods take no arguments and return nothing.
 */
package com.handmark.pulltorefresh.library;

public interface OnBorderListener {

	public void onTop();
	
	public void onBottom();
}
