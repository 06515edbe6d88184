/*
 * Shows a paged list of passenger messages through MyMsgAdapter and turns a tap into an order
 * action. Each message's N_Remark text holds a trip as JSON, which onItemClick parses with Gson
 * into a MyTripItem. The trip's state then picks the branch: states 0 and 50 send a grab-order
 * request for the logged-in driver, -1 does nothing, and the other states open OrderLocActivity
 * with the trip. When a grab request completes, the code calls onRefreshStarted and shows a toast.
 */
package com.TeldeZa.DriverApp.list;

import android.content.Intent;

import com.TeldeZa.DriverApp.Base.BaseListFragment;
import com.TeldeZa.DriverApp.Item.MyTripItem;
import com.TeldeZa.DriverApp.Item.NewsItem;
import com.TeldeZa.DriverApp.OrderLocActivity;
import com.TeldeZa.DriverApp.Util.DialogUtil;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.Util.StringUtil;
import com.TeldeZa.DriverApp.adapter.MyMsgAdapter;
import com.TeldeZa.DriverApp.application.MyApp;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;
import com.google.gson.Gson;

/**
 * 乘客消息
 */

public class MessageFragmentList extends BaseListFragment{

	/**
	 * The given NetUtil is stored in the base class's netUtil field, and paging is switched on
	 * before the fragment is returned.
	 */
	public static MessageFragmentList newInstance(NetUtil netUtil) {
		MessageFragmentList fragment = new MessageFragmentList();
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
		Gson gson = new Gson();
		if (adapter.getItem(position)!=null) {
			// A null remark makes Gson return null, and the tap then does nothing.
			MyTripItem tripItem=gson.fromJson(((NewsItem)adapter.getItem(position)).getN_Remark(), MyTripItem.class);
			if (tripItem!=null) {
				// Orders taken by another driver are refused here, before any state branch runs.
				// An order nobody took yet has no driver id and goes on to be grabbed.
				if (!StringUtil.isEmpty(tripItem.getDriverid()) && !tripItem.getDriverid().equals(LoginInfo.getInstance(MyApp.getApplication()).getUser().getID())) {
					showToast("这个不是您的订单，不能打开……");
					return;
				}
				switch(tripItem.getState()){
				case -1:
					//不能查看
					break;
				// For state 50, an existing message only reports that the passenger's answer is
				// awaited. Otherwise the same grab request as state 0 is sent.
				case 50: 
					//点击就直接抢单
					if (((NewsItem)adapter.getItem(position)).isExists()) {
						DialogUtil.getInstance().showToast(MyApp.getApplication(), "正在等待乘客回应...");
					}else {
						String url = UrlUtils.GRABORDER;
						NetUtil net = new NetUtil(getActivity(), url);
						net.setParams("driverid", LoginInfo.getInstance(MyApp.getApplication()).getUser().getID());
						net.setParams("orderid", tripItem.getId());
						net.postRequest("抢单...", new NetUtil.RequestStringListener() {
							@Override
							public void onComplete(String data) {
								onRefreshStarted();
								DialogUtil.getInstance().showToast(MyApp.getApplication(), "已发送签单请求");
							}
						});
					}
					break;
				case 0:
					//点击就直接抢单
					String url_postcode = UrlUtils.GRABORDER;
					NetUtil netUtil = new NetUtil(getActivity(), url_postcode);
					netUtil.setParams("driverid", LoginInfo.getInstance(MyApp.getApplication()).getUser().getID());
					netUtil.setParams("orderid", tripItem.getId());
					netUtil.postRequest("抢单...", new NetUtil.RequestStringListener() {
						@Override
						public void onComplete(String data) {
							onRefreshStarted();
							DialogUtil.getInstance().showToast(MyApp.getApplication(), "已发送签单请求");
						}
					});
					break;
				// For state 100, an order whose driver id matches the logged-in driver has no
				// break, so it falls through into the cases below and opens the order map. Any
				// other id returns without a message.
				case 100: 
					//只能自己的订单查看
					if (!tripItem.getDriverid().equals(LoginInfo.getInstance(MyApp.getApplication()).getUser().getID())) {
						return;
					}
				case 101:
				case 200: 
				case 201: 
				default:
					Intent it = new Intent(getActivity(),OrderLocActivity.class);
					it.putExtra("myTripItem",tripItem);
					getActivity().startActivity(it);
					break;
				}
			}
		}
	}

	@Override
	public void initAdapter() {
		adapter=new MyMsgAdapter(getActivity());
		getListView().setDividerHeight(20);
		
	}
}
