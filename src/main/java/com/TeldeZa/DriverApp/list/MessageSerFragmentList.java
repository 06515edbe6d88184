/*
 * Shows a paged list of messages through MessageAdapter with 20-pixel dividers. Clicks do nothing,
 * and no empty text is set.
 */
package com.TeldeZa.DriverApp.list;

import com.TeldeZa.DriverApp.Base.BaseListFragment;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.adapter.MessageAdapter;

public class MessageSerFragmentList extends BaseListFragment{

	public static MessageSerFragmentList newInstance(NetUtil netUtil) {
		MessageSerFragmentList fragment = new MessageSerFragmentList();
		fragment.netUtil = netUtil;
		fragment.isPaging = true;
		return fragment;
	}
	@Override
	@SuppressWarnings("unchecked")
	public void setEmptyString() {
	}
	@Override
	public void onItemClick(int position) {
	}

	@Override
	public void initAdapter() {
		adapter=new MessageAdapter(getActivity());
		getListView().setDividerHeight(20);
		
	}
}
