/*
 * Fills rows of a trip list from MyTripItem objects, reusing inflated row views through a
 * ViewHolder kept in each row's tag. getView writes the passenger name, ride-type label,
 * headcount, price, time window, addresses and an order-state label with its color, and loads the
 * avatar with rounded corners. addResult hands a server response to the base class, then turns the
 * inherited array into MyTripItem objects and appends them. Tapping a row's phone icon opens a
 * confirmation dialog that, if the call permission is granted, starts a phone call to that row's
 * number.
 */
package com.TeldeZa.DriverApp.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TeldeZa.DriverApp.Base.BaseBaseAdapter;
import com.TeldeZa.DriverApp.Item.MyTripItem;
import com.TeldeZa.DriverApp.R;
import com.TeldeZa.DriverApp.Util.ImageUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MyTripAdapter extends BaseBaseAdapter<MyTripItem> {
	private int ver;

	public MyTripAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView) {
		MyTripItem item = getItem(position);
		ViewHolder holder;
		// A null convertView means a fresh row, so it is inflated and its child views are cached
		// in a new holder; otherwise the holder stored in the tag is reused, so id lookups run
		// once per row view rather than on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_trip_item, null);
			holder = new ViewHolder();
			holder.tv_name = getTextView(convertView, R.id.tv_name);
			holder.tv_type = getTextView(convertView, R.id.tv_type);
			holder.tv_num = getTextView(convertView, R.id.tv_num);
			holder.tv_money = getTextView(convertView, R.id.tv_money);
			holder.tv_time = getTextView(convertView, R.id.tv_time);
			holder.tv_start = getTextView(convertView, R.id.tv_start);
			holder.tv_end = getTextView(convertView, R.id.tv_end);
			holder.tv_Passenger_reception = getTextView(convertView, R.id.tv_Passenger_reception);
			holder.image_phone = getImageView(convertView, R.id.image_phone);
			holder.image = getImageView(convertView, R.id.image);
			holder.imageView = getImageView(convertView, R.id.imageView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(item.getUserExtend_NickName());
		// Only ride types 1 and 2 set a label; any other value leaves the text as it was, which on
		// a recycled row is the previous item's label.
		switch (item.getRideCarType()) {
		case 1:
			holder.tv_type.setText("拼车");
			break;
		case 2:
			holder.tv_type.setText("包车");
			break;
		default:
			break;
		}
		holder.tv_num.setText(item.getNum()+"人");
		holder.tv_money.setText(item.getEstimatePrice()+"元");
		holder.tv_time.setText(item.getGoTime()+"--"+item.getEndGoTime());
		holder.tv_start.setText(item.getStartAddress());
		holder.tv_end.setText(item.getEndAddress());
		// Hidden first and shown only for a non-null, non-empty phone, because a recycled row may
		// still carry the visible icon of an earlier item.
		holder.image_phone.setVisibility(View.GONE);
		if(!(item.getUserPhone()==null || item.getUserPhone().equals(""))){
			holder.image_phone.setVisibility(View.VISIBLE);
		}
		// The item rides in the view's tag so the click handler reads this row's item; when the
		// row is rebound, the tag is overwritten with the new item.
		holder.image_phone.setTag(item);
		holder.image_phone.setOnClickListener(new View.OnClickListener() { // 拨打电话
			@Override
			public void onClick(View arg0) {
				MyTripItem item = (MyTripItem) arg0.getTag();
				String phone = item.getUserPhone();
				dialog(phone);
			}
		});
		holder.imageView.setVisibility(View.GONE);
		
		ImageUtil.setAvatarToRounderCorner(context,item.getUserExtend_HearPhotoPath(), holder.image,true);
		// Codes -1, 0, 50, 100, 101, 200, 300 and 400 each get their own label; 0, 100 and 101 use
		// the msg_qiangdan color and the rest use gray. Any other code, such as 150 or 500, falls
		// to the default label in gray.
		switch (item.getState()) {
		case -1:
			holder.tv_Passenger_reception.setText("取消订单");
			holder.tv_Passenger_reception.setTextColor(context.getResources().getColor(R.color.text_gray));
			break;
		case 0:
			holder.tv_Passenger_reception.setText("抢单");
			holder.tv_Passenger_reception.setTextColor(context.getResources().getColor(R.color.msg_qiangdan));
			break;
		case 50:
			holder.tv_Passenger_reception.setText("正在等待乘客回应...");
			holder.tv_Passenger_reception.setTextColor(context.getResources().getColor(R.color.text_gray));
			break;
		case 100:
			holder.tv_Passenger_reception.setText("马上去接乘客");
			holder.tv_Passenger_reception.setTextColor(context.getResources().getColor(R.color.msg_qiangdan));
			break;
		case 101: 
			holder.tv_Passenger_reception.setText("司机到达地点");
			holder.tv_Passenger_reception.setTextColor(context.getResources().getColor(R.color.msg_qiangdan));
			break;
		case 200: 
			holder.tv_Passenger_reception.setText("已经接到乘客");
			holder.tv_Passenger_reception.setTextColor(context.getResources().getColor(R.color.text_gray));
			break;
		case 300: 
			holder.tv_Passenger_reception.setText("乘客下车");
			holder.tv_Passenger_reception.setTextColor(context.getResources().getColor(R.color.text_gray));
			break;
		case 400:
			holder.tv_Passenger_reception.setText("发起支付");
			holder.tv_Passenger_reception.setTextColor(context.getResources().getColor(R.color.text_gray));
			break;
		default:
			holder.tv_Passenger_reception.setText("订单结束");
			holder.tv_Passenger_reception.setTextColor(context.getResources().getColor(R.color.text_gray));
			break;
		}
		return convertView;
	}
	
	@Override
	public void addResult(int page, String result) {
		super.addResult(page, result);
		// array is an inherited field read only after super.addResult has run; when it is null
		// nothing is parsed or appended.
		if(array!=null){
			Gson gson = new Gson();
			List<MyTripItem> list = gson.fromJson(array, new TypeToken<List<MyTripItem>>(){}.getType());
			addAll(list);
		}
	}

	class ViewHolder {
		private TextView tv_name;
		private TextView tv_type;
		private TextView tv_num;
		private TextView tv_money;
		private TextView tv_time;
		private TextView tv_start;
		private TextView tv_end;
		private TextView tv_Passenger_reception;
		private ImageView image_phone;
		private ImageView image;
		private ImageView imageView;

	}
	
	/**
	 * Asks for confirmation before calling; phone is final so the positive-button listener can
	 * capture it.
	 */
	protected void dialog(final String phone) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("是否要给乘客拨打电话  ？");
		builder.setTitle("是否要拨打电话");
		builder.setPositiveButton("确认", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                // ACTION_CALL needs the CALL_PHONE permission. Without it the click returns early
                // and places no call.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) return;
                context.startActivity(intent);
                dialog.dismiss();
			}
		});
		// Cancel only closes the dialog and starts nothing.
		builder.setNegativeButton("取消", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

}
