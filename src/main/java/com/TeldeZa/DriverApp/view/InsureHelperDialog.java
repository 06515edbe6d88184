/*
 * An activity shown as a dialog that tells the driver the order was grabbed and asks whether to go
 * and pick up the passenger now. It reads a MsgItem from the launching Intent's item extra, fills
 * in a title, a message and two buttons, and sets its window to 90% of the display width. The
 * first button copies the order into a MyTripItem and opens OrderLocActivity with it. Either
 * button then finishes the activity.
 */
package com.TeldeZa.DriverApp.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.TeldeZa.DriverApp.Item.MsgItem;
import com.TeldeZa.DriverApp.Item.MyTripItem;
import com.TeldeZa.DriverApp.OrderLocActivity;
import com.TeldeZa.DriverApp.R;

public class InsureHelperDialog extends Activity implements View.OnClickListener {

	/**
	 * Fixed texts. A null value would hide the matching view in initViews, but none of them is
	 * null, so every view is shown.
	 */
	private String title = "去接乘客";
	private String content = "您已经抢单成功，是否立即去接乘客";
	private String firstButtonContent = "立即去接";
	private String secondButtonContent = "稍后去接";




	MsgItem item;

	MyTripItem myTripItem;
	private Button firstButton;
	private Button secondButton;

	private TextView titleTextView;
	private TextView contentTextView;

	private View line_gray;

	/**
	 * These views are null until initViews has run from onCreate.
	 */
	public TextView getTitleTextView() {
		return titleTextView;
	}

	public void setTitleTextView(TextView titleTextView) {
		this.titleTextView = titleTextView;
	}

	public TextView getContentTextView() {
		return contentTextView;
	}

	public void setContentTextView(TextView contentTextView) {
		this.contentTextView = contentTextView;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog_box);
		// The item extra must be present, because the first button reads every order field from
		// it.
		item = (MsgItem) getIntent().getSerializableExtra("item");
		initViews();
	}

	private void initViews() {

		firstButton = (Button) findViewById(R.id.button_first);
		secondButton = (Button) findViewById(R.id.button_second);
		titleTextView = (TextView) findViewById(R.id.dialog_title);
		contentTextView = (TextView) findViewById(R.id.dialog_content);

		line_gray = findViewById(R.id.line_gray);



		// A missing title also hides the grey divider line.
		if (title == null) {

			titleTextView.setVisibility(View.GONE);
			line_gray.setVisibility(View.GONE);
		} else {

			titleTextView.setText(title);
		}
		if (content == null) {
			contentTextView.setVisibility(View.GONE);
		} else {

			contentTextView.setText(content);
		}
		if (firstButtonContent == null) {
			firstButton.setVisibility(View.GONE);
		} else {
			firstButton.setText(firstButtonContent);
		}
		if (secondButtonContent == null) {
			secondButton.setVisibility(View.GONE);
		} else {
			secondButton.setText(secondButtonContent);
		}

		firstButton.setOnClickListener(this);
		secondButton.setOnClickListener(this);

		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The width is 90% of the display width; for example, 1080 px gives 972 px.
		lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
		getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_first:
			myTripItem = new MyTripItem();
			myTripItem.setDriverid(item.getDriverId());
			myTripItem.setBoardingLocationGPS(item.getBoardingLocationGPS());
			myTripItem.setDropoffpointGPS(item.getDropoffpointGPS());
			myTripItem.setEndAddress(item.getEndAddress());
			myTripItem.setEndCity(item.getEndCity());
			myTripItem.setEndCounties(item.getEndCounties());
			myTripItem.setEndGoTime(item.getEndGoTime());
			myTripItem.setGoTime(item.getGoTime());
			myTripItem.setEstimatePrice(item.getEstimatePrice());
			myTripItem.setId(item.getId());
			myTripItem.setIsPay(item.getIsPay());
			myTripItem.setNum(item.getNum());
			myTripItem.setRideCarType(item.getRideCarType());
			myTripItem.setStartAddress(item.getStartAddress());
			myTripItem.setStartCity(item.getStartCity());
			myTripItem.setStartCounties(item.getStartCounties());
			// MsgItem supplies no avatar path or nickname, so both are set to empty strings.
			myTripItem.setUserExtend_HearPhotoPath("");
			myTripItem.setUserExtend_NickName("");
			myTripItem.setUserPhone(item.getUserPhone());
			Intent it = new Intent(InsureHelperDialog.this,
					OrderLocActivity.class);
			it.putExtra("myTripItem", myTripItem);
			startActivity(it);
			break;
		default:
			break;
		}
		// This runs for both buttons, so the activity closes whether the driver goes now or later.
		finish();
	}
}
