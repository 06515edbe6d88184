package com.TeldeZa.DriverApp.interfaces;

/**
 * 
 * 数据大小改变回调监听
 */
public interface OnDataSizeChangedListener {
	
	/**
	 * 改变
	 */
	void onDataSizeChanged();

}
