/*
 * Shows one ride request from a MsgItem in a dialog and lets the driver grab it. onCreate sizes
 * the window from the screen and then fills the views. Tapping tv_grab_single posts the logged-in
 * driver's ID and the request's ID to the grab-order URL. When that request completes, the dialog
 * opens NewsActivity and closes itself. The context is cast to Activity in onCreate and onClick,
 * so it must be an Activity.
 */
package com.TeldeZa.DriverApp.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.TeldeZa.DriverApp.Item.MsgItem;
import com.TeldeZa.DriverApp.NewsActivity;
import com.TeldeZa.DriverApp.R;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;

/**
 * 拼车类
 */
public class CarpoolingDialog extends Dialog implements
		android.view.View.OnClickListener {
	private TextView tv_end_address, tv_number, tv_start_address, tv_start_time,
			startCity, endCity;
	private TextView tv_cancel, tv_grab_single;
	private TextView tv_carpooling_top;
	/**
	 * Must be an Activity: it is cast to one for the window manager and for NetUtil.
	 */
	Context context;
	/**
	 * Read by initView during onCreate, so it must be non-null before the dialog is shown.
	 */
	MsgItem item;

	public CarpoolingDialog(Context context, MsgItem item) {
		super(context);
		this.context = context;
		this.item=item;
	}

	public CarpoolingDialog(Context context, int theme, MsgItem item) {
		super(context, theme);
		this.context = context;
		this.item = item;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		setContentView(R.layout.dialog_carpooling);// 设置布局
		// 根据屏幕设置宽高
		WindowManager m = ((Activity) context).getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// The int cast drops any fraction: a 1000-pixel-wide screen gives a dialog width of about
		// 700.
		p.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7
		p.height = (int) (d.getHeight() * 0.9); // 高度设置为屏幕的0.9
		getWindow().setAttributes(p); // 设置生效
		// Runs after setContentView because findViewById only finds views once the layout is set.
		initView();
	}
	
	public void initView() {
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_grab_single = (TextView) findViewById(R.id.tv_grab_single);
		tv_end_address = (TextView) findViewById(R.id.tv_end_address);
		tv_number = (TextView) findViewById(R.id.tv_number);
		tv_start_address = (TextView) findViewById(R.id.tv_start_address);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);		
		startCity = (TextView) findViewById(R.id.start_address);
		endCity = (TextView) findViewById(R.id.end_address);
		tv_carpooling_top = (TextView) findViewById(R.id.tv_carpooling_top);
		tv_cancel.setOnClickListener(this);
		tv_grab_single.setOnClickListener(this);
		tv_end_address.setText(item.getEndAddress());
		// The passenger count is shown with the 人 suffix appended.
		tv_number.setText(item.getNum()+"人");
		tv_start_address.setText(item.getStartAddress());
		tv_start_time.setText(item.getGoTime());
		startCity.setText(item.getStartCity());
		endCity.setText(item.getEndCity());
		
		
		// Only ride types 1 and 2 set the header; any other value leaves the header text as it is.
		switch (item.getRideCarType()) {
		case 1:
			tv_carpooling_top.setText("拼车请求");
			break;
		case 2:
			tv_carpooling_top.setText("包车请求");
			break;
		}
	}

	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_cancel:
			// Cancel only closes the dialog; no request is sent.
			dismiss();
			break;
		case R.id.tv_grab_single:
			String url_postcode = UrlUtils.GRABORDER;
			NetUtil netUtil = new NetUtil((Activity) context, url_postcode);
			// The driver ID comes from the logged-in user and the order ID from the shown request.
			netUtil.setParams("driverid",
					LoginInfo.getInstance(context).getUser().getID());
			netUtil.setParams("orderid", item.getId());
			// On completion it starts NewsActivity and then dismisses this dialog.
			netUtil.postRequest("", new NetUtil.RequestStringListener() {
				@Override
				public void onComplete(String result) {
					Intent it=new Intent(context, NewsActivity.class);
					context.startActivity(it);
					dismiss();
				}
			});
			break;
		}
	}
}
