/*
 * Shows a finished order with its comments. The order arrives in the launching Intent as a MsgItem
 * or a MyTripItem, the MsgItem winning when both are present, along with the fare text and an
 * online-payment flag. initView fills the order views, then posts the order id to GET_COMMENT. The
 * reply's model array becomes a list of MyCommentItem shown in the list view, and the no-comment
 * text is revealed when that list is empty. The phone icon opens a confirmation dialog that dials
 * the passenger only when the CALL_PHONE permission is held.
 */
package com.TeldeZa.DriverApp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TeldeZa.DriverApp.Item.MsgItem;
import com.TeldeZa.DriverApp.Item.MyCommentItem;
import com.TeldeZa.DriverApp.Item.MyTripItem;
import com.TeldeZa.DriverApp.Util.ImageUtil;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.adapter.MyComentListAdapter;
import com.TeldeZa.DriverApp.adapter.MyGridViewAdapter;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;
import com.TeldeZa.DriverApp.view.MyGridView;
import com.TeldeZa.DriverApp.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 我的评价（我的订单已完成第一个）
 *
 */

public class MyCommentActivity extends BaseActivity {
    private MyTripItem myTripItem;
    private MsgItem msgItem;
    private TextView tv_name,tv_type,tv_num,tv_money,tv_time,tv_start,tv_end;
    private TextView tv_mameny;//车费
    private TextView text,tv_style;//暂无评论
    ImageView image1 ,image2 ,image3,image4,image5;
    private ImageView image,imageView,image_phone;
    private TextView tv_Passenger_reception;//接收乘客
    private MyGridView myGridview;//我的评价9宫格
    private MyListView mylistView;

    private List<MyCommentItem> list;
    private  MyGridViewAdapter gridAdapter;
    private MyComentListAdapter listAdapter;
    private String meny;
    private boolean online;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        // Both extras are optional; with neither, the order views keep their layout text and the
        // comment request is sent without an orderid.
        msgItem = (MsgItem) getIntent().getSerializableExtra("msgItem");
        myTripItem = (MyTripItem) getIntent().getSerializableExtra("myTripItem");
        meny = getIntent().getStringExtra("meny");
        // A missing flag reads as false, so the payment style then shows offline payment.
        online = getIntent().getBooleanExtra("online",false);
        initView();
        initBarBack();
        Log.i("step=====", "8");
        setTitle("已完成");
    }

    private void initView() {
        Log.i("step=====", "1");
        image1 = getImageView(R.id.imageView1);
        image2 = getImageView(R.id.imageView2);
        image3 = getImageView(R.id.imageView3);
        image4 = getImageView(R.id.imageView4);
        image5 = getImageView(R.id.imageView5);
        tv_name = getTextView(R.id.tv_name);
        tv_type = getTextView(R.id.tv_type);
        tv_num = getTextView(R.id.tv_num);
        tv_money = getTextView(R.id.tv_money);
        tv_time = getTextView(R.id.tv_time);
        tv_start = getTextView(R.id.tv_start);
        tv_end = getTextView(R.id.tv_end);
        tv_mameny = getTextView(R.id.tv_mameny);//车费
        text = getTextView(R.id.text);//暂无评论
        tv_Passenger_reception = getTextView(R.id.tv_Passenger_reception);//接收乘客
        // The accept-passenger view is always hidden on this finished-order screen.
        tv_Passenger_reception.setVisibility(View.GONE);
        image_phone =  getImageView(R.id.image_phone);
        image = getImageView(R.id.image);     //圆形头像
        imageView = getImageView(R.id.imageView);     //小黄钻
        myGridview = (MyGridView) findViewById(R.id.gridView1);//评论内容
        mylistView = (MyListView) findViewById(R.id.listView1);
        tv_style = getTextView(R.id.tv_style);
        // initData is overloaded; these checks pick the MsgItem version first.
        if (msgItem!=null) {
            initData(msgItem);
        }else if (myTripItem!=null){
            initData(myTripItem);
        }
        if (!online) {
            tv_style.setText("线下支付");
        }
        Log.i("step=====", "2");
        tv_mameny.setText(meny);
        // The comment request starts here, and its reply is handled later, after the grid setup
        // below has run.
        getNetUitl();
        Log.i("step=====", "6");
        gridAdapter = new MyGridViewAdapter(getApplicationContext());
        myGridview.setAdapter(gridAdapter);
        Log.i("step=====", "7");
        // The grid gets an adapter but stays hidden, so comments appear only in the list view.
        myGridview.setVisibility(View.GONE);
    }

    public void getNetUitl() {
        String url_postcode = UrlUtils.GET_COMMENT;
        NetUtil netUtil = new NetUtil(this, url_postcode);
        Log.i("step=====", "3");
        if (msgItem!=null) {
            netUtil.setParams("orderid", msgItem.getId());
        }else if (myTripItem!=null){
            netUtil.setParams("orderid", myTripItem.getId());
        }

        netUtil.postRequest("", new NetUtil.RequestStringListener() {
            @Override
            public void onComplete(String result) {
                Log.i("step=====", "4");
                JsonObject json = new Gson().fromJson(result, JsonObject.class);
                // The comments are the reply's "model" array; an empty reply gives no comments.
                JsonArray array = json == null ? null : json.getAsJsonArray("model");
                // A null array, from an empty reply or an absent model field, makes Gson return
                // null for the list.
                list = new Gson().fromJson(array, new TypeToken<List<MyCommentItem>>() {
                }.getType());
                // The no-comment text is only ever made visible here, never hidden again.
                if (list == null || list.size() < 1) {
                    text.setVisibility(View.VISIBLE);
                }
                // The adapter is built even for a null or empty list.
                listAdapter = new MyComentListAdapter(MyCommentActivity.this,list);
                mylistView.setAdapter(listAdapter);
                Log.i("step=====", "5");
            }
        });

    }

    public void initData(MsgItem msgItem) {
        // Only types 1 and 2 set a label; any other value leaves tv_type as the layout set it.
        switch (msgItem.getRideCarType()) {
            case 1:
                tv_type.setText("拼车");
                break;
            case 2:
                tv_type.setText("包车");
                break;
        }
        // Counts and prices get unit suffixes, so 3 becomes 3人 and 45 becomes 45元.
        tv_num.setText(msgItem.getNum() + "人");
        tv_money.setText(msgItem.getEstimatePrice() + "元");
        // Shows the time window as start--end.
        tv_time.setText(msgItem.getGoTime() + "--" + msgItem.getEndGoTime());
        tv_start.setText(msgItem.getStartAddress());
        tv_end.setText(msgItem.getEndAddress());
        // The MsgItem version sets no name or avatar and does not hide the phone icon for an empty
        // number.
        image_phone.setTag(msgItem);
        image_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the item back from the view's tag rather than from the method
                // argument.
                MsgItem tag = (MsgItem) v.getTag();
                String phone = tag.getUserPhone();
                //调用拨打电话的方法
                dialog(phone);
            }
        });
    }

    public void initData(MyTripItem myTripItem) {
        tv_name.setText(myTripItem.getUserExtend_NickName());
        switch (myTripItem.getRideCarType()) {
            case 1:
                tv_type.setText("拼车");
                break;
            case 2:
                tv_type.setText("包车");
                break;
        }
        tv_num.setText(myTripItem.getNum() + "人");
        tv_money.setText(myTripItem.getEstimatePrice() + "元");
        tv_time.setText(myTripItem.getGoTime() + "--" + myTripItem.getEndGoTime());
        tv_start.setText(myTripItem.getStartAddress());
        tv_end.setText(myTripItem.getEndAddress());
        // The icon is shown only for a non-null, non-empty phone number.
        image_phone.setVisibility(View.GONE);
        if (myTripItem.getUserPhone()!=null&&!myTripItem.getUserPhone().equals("")){
            image_phone.setVisibility(View.VISIBLE);
        }
        image_phone.setTag(myTripItem);
        image_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTripItem tag = (MyTripItem) v.getTag();
                String phone = tag.getUserPhone();
                //调用拨打电话的方法
                dialog(phone);
            }
        });
        // The badge is hidden, and the avatar is loaded from the passenger's photo path and drawn
        // round.
        imageView.setVisibility(View.GONE);
        ImageUtil.setAvatarToRounderCorner(context, myTripItem.getUserExtend_HearPhotoPath(), image, true); //圆形头像
    }

    protected void dialog(final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("是否要给乘客拨打电话  ？");
        builder.setTitle("是否要拨打电话");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The number is put into a tel: URI; ACTION_CALL dials directly instead of opening
                // the dialer.
                Intent call_phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                // Dials only when CALL_PHONE is already granted; no permission is requested here,
                // so without it confirming just closes the dialog.
                if (PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE)) {
                    context.startActivity(call_phone);
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }
}
