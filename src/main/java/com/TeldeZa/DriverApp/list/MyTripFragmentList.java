/*
 * Lists the driver's trips in pages through MyTripAdapter and acts on a tapped trip by its state.
 * State 0 sends a grab-order request for the logged-in driver and refreshes when it completes.
 * State 50 only shows a waiting toast, 500 opens MyCommentActivity, and -1 does nothing. Every
 * other state opens OrderLocActivity.
 */
package com.TeldeZa.DriverApp.list;

import android.content.Intent;

import com.TeldeZa.DriverApp.Base.BaseListFragment;
import com.TeldeZa.DriverApp.Item.MyTripItem;
import com.TeldeZa.DriverApp.MyCommentActivity;
import com.TeldeZa.DriverApp.OrderLocActivity;
import com.TeldeZa.DriverApp.Util.DialogUtil;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.Util.SpUtil;
import com.TeldeZa.DriverApp.adapter.MyTripAdapter;
import com.TeldeZa.DriverApp.application.MyApp;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;

import java.io.Serializable;

/**
 * 我的行程列表
 */

public class MyTripFragmentList extends BaseListFragment{

	public static MyTripFragmentList newInstance(NetUtil netUtil) {
		MyTripFragmentList fragment = new MyTripFragmentList();
		fragment.netUtil = netUtil;
		fragment.isPaging = true;
		return fragment;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void setEmptyString() {
		// This is the only fragment among these lists that fills the base class's emptyText.
		emptyText = "抱歉，您当前没有行程";
	}
	@Override
	public void onItemClick(int position) {
		// The cast assumes the adapter holds MyTripItem objects, and a null item skips every
		// branch.
		final MyTripItem item=(MyTripItem) adapter.getItem(position);
		if (item!=null) {
				switch(item.getState()){
				case -1:
					//不能查看
					break;
				case 50: 
					DialogUtil.getInstance().showToast(MyApp.getApplication(), "正在等待乘客回应...");
					break;
				case 0:
					//点击就直接抢单
					String url_postcode = UrlUtils.GRABORDER;
					NetUtil netUtil = new NetUtil(getActivity(), url_postcode);
					netUtil.setParams("driverid", LoginInfo.getInstance(MyApp.getApplication()).getUser().getID());
					netUtil.setParams("orderid", item.getId());
					netUtil.postRequest("抢单...", new NetUtil.RequestStringListener() {
						@Override
						public void onComplete(String data) {
							onRefreshStarted();
							DialogUtil.getInstance().showToast(MyApp.getApplication(), "已发送签单请求");
						}
					});
					break;
				case 500:
					// 行程已结束：看乘客评价
					Intent comment = new Intent(getActivity(), MyCommentActivity.class);
					comment.putExtra("myTripItem", item);
					getActivity().startActivity(comment);
					break;
				case 100: 
				case 101:
				case 200: 
				case 201: 
				default:
					Intent it = new Intent(getActivity(),OrderLocActivity.class);
					try {
						// When the stored integer wodexingcheng equals 1, the whole adapter list
						// goes in as the extra list instead of the single trip. Any exception
						// here, such as from SpUtil or the Serializable cast, is swallowed, and
						// the activity still starts, possibly with neither extra.
						if (SpUtil.getInstance().getInteger("wodexingcheng")==1) {
							it.putExtra("list", (Serializable)adapter.getList());
						}else{
							it.putExtra("myTripItem",item);
						}
					} catch (Exception e) {}
					getActivity().startActivity(it);
					
					break;
				}
		}
	}
	@Override
	public void initAdapter() {
		adapter=new MyTripAdapter(getActivity());
		getListView().setDividerHeight(20);
		
	}

}
