/*
 * A BaseListFragment whose hooks are all empty: it creates no adapter, sets no empty text and
 * ignores clicks.
 */
package com.TeldeZa.DriverApp.list;

import com.TeldeZa.DriverApp.Base.BaseListFragment;

/**
 * 
 * 服务器回复
 */

public class ServiceMessageFragmentList extends BaseListFragment{

	@SuppressWarnings("unchecked")
	@Override
	public void setEmptyString() {}
	@Override
	public void onItemClick(int position) {}

	@Override
	public void initAdapter() {
		
	}
}
