/*
 * A centred dialog with one settle button that posts the order's payment (driver ID, price, order
 * ID and type 2) to the pay URL. On success it closes and broadcasts
 * action_Payment_completed_dialog so the UI can update. On failure it toasts the server's message.
 * It also closes as soon as its window loses focus.
 */
package com.TeldeZa.DriverApp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.TeldeZa.DriverApp.Item.MsgItem;
import com.TeldeZa.DriverApp.Item.MyTripItem;
import com.TeldeZa.DriverApp.R;
import com.TeldeZa.DriverApp.Util.JSONUtil;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.application.MyApp;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;

public class Dialog_Order extends Dialog implements View.OnClickListener {
	Context context;
	String id;
	String payPrice;
	MsgItem msgItem;
	MyTripItem myTripItem;

	public Dialog_Order(Context context, String id, String payPrice,
			MsgItem msgItem, MyTripItem mytripItem) {
		// The theme constructor runs first and sets the layout and the click listener. The order
		// fields are assigned right after, before any click can read them.
		this(context, R.style.CustomProgressDialog);
		this.context = context;
		this.id = id;
		this.payPrice = payPrice;
		this.msgItem = msgItem;
		this.myTripItem = mytripItem;
	}

	public Dialog_Order(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_order_loc);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		TextView confirmCashView = (TextView) findViewById(R.id.textView3);
		confirmCashView.setOnClickListener(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Any loss of focus closes the dialog, including when another window comes in front of it.
		if (!hasFocus) {
			// 推出
			dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 结算费用
		case R.id.textView3:
			getReceivables();
			break;

		}
	}

	/** 提交收款 */
	public void getReceivables() {
		String url = UrlUtils.Url_Pay;
		// The Context given to the constructor must be an Activity, because it is cast here for
		// NetUtil.
		NetUtil netUtil = new NetUtil((Activity) context, url);
		netUtil.setParams("driverid", LoginInfo.getInstance(MyApp.getApplication()).getUser().getID());
		netUtil.setParams("payPrice", payPrice);
		netUtil.setParams("orderid", id);
		netUtil.setParams("type", 2);

		netUtil.postRequest("", new NetUtil.RequestStringListener() {

			@Override
			public void onComplete(String result) {
				if (JSONUtil.isStatus(result)) {
					dismiss();
					// 通知ui修改
					context.sendBroadcast(new Intent(
							"action_Payment_completed_dialog"));

				} else {

					Toast.makeText(context, JSONUtil.getMessage(result),
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

}
