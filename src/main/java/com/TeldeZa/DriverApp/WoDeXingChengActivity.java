/*
 * Shows the driver's trips in a MyTripFragmentList and lets the user switch among four filters in
 * a drop-down popup opened from the title or its arrow. The filter is the fragment's int value: 0
 * all, 1 in progress, 2 reserved, 3 completed. Each change writes the value to SpUtil under
 * "wodexingcheng", calls onRefreshStarted on the fragment and retitles the bar. A receiver
 * registered in onCreate and unregistered in onDestroy switches to the in-progress filter when the
 * passenger-consent broadcast arrives.
 */
package com.TeldeZa.DriverApp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.TeldeZa.DriverApp.App.Constant;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.Util.SpUtil;
import com.TeldeZa.DriverApp.list.MyTripFragmentList;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;

public class WoDeXingChengActivity extends BaseActivity{
    /**
     * The fragment's public value field holds the current filter. initView creates it, and the
     * popup and the receiver both read it, so both depend on initView having run first.
     */
    MyTripFragmentList tripList;
    /**
     * Assigned in onCreate so that other code can reach the running instance.
     */
    public static WoDeXingChengActivity activity;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wodexingcheng);
        activity=this;
        // initView has to come before the click listeners and the receiver are set up, because
        // both dereference tripList.
        initView();
        initBarBack();
        setTitleRightDown();
        registerBoradcastReceiver();
    }
    /**
     * The title text and the down arrow open the same popup. The tapped view is passed along as
     * the anchor, so the popup drops down under whichever one was touched.
     */
    public void setTitleRightDown(){
        ImageView im_down=getImageView(R.id.title_down);
        im_down.setVisibility(View.VISIBLE);
        getTextView(R.id.bar_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow(view);
            }
        });
        im_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow(view);
            }
        });
    }
    /**
     * Every launch starts on filter 0 (全部) and saves it, so a filter stored by an earlier visit is
     * overwritten rather than restored.
     */
    public void initView(){
        RelativeLayout actionBarLayout=(RelativeLayout)findViewById(R.id.actionbarLayoutId);
        actionBarLayout.setBackgroundResource(R.color.white);
        // The NetUtil handed in asks GETALLORDERORTYPE for this driver's orders with type 0.
        tripList=MyTripFragmentList.newInstance(getNetUtil());
        tripList.value=0;
        // The stored integer mirrors tripList.value. Every place that changes the filter writes it
        // back under the same key.
        SpUtil.getInstance().savaInteger("wodexingcheng",tripList.value);
        setTitle("全部");
        // replace removes any fragment already in content_frame. commit only schedules the change,
        // so the fragment is attached after onCreate returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, tripList)
                .commit();
    }
    /**
     * The request is built once per initView. The driver id comes from the logged-in user, and
     * type stays 0 whichever filter is chosen later.
     */
    private NetUtil getNetUtil(){
        NetUtil netUtil=new NetUtil(this, UrlUtils.GETALLORDERORTYPE);
        netUtil.setParams("driverid", LoginInfo.getInstance(getApplicationContext()).getUser().getID());
        netUtil.setParams("type", 0);
        return netUtil;
    }
    /**
     * A fresh layout is inflated every time the popup opens, so the highlight images are reset
     * from tripList.value before it is shown.
     */
    private void showPopupWindow(View view) {
        //加载弹出框的布局
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.xingchengdialog,null);
        RelativeLayout ivjinxing = (RelativeLayout)contentView.findViewById(R.id.iv_xingcheng_jinxing);
        ImageView ivjinxingliang = (ImageView) contentView.findViewById(R.id.iv_xingcheng_jinxingliang);
        RelativeLayout ivyuyue = (RelativeLayout)contentView.findViewById(R.id.iv_xingcheng_yuyue);
        ImageView ivyuyueliang = (ImageView) contentView.findViewById(R.id.iv_xingcheng_yuyueliang);
        RelativeLayout ivyiwancheng = (RelativeLayout)contentView.findViewById(R.id.iv_xingcheng_yiwancheng);
        ImageView ivyiwanchengliang = (ImageView) contentView.findViewById(R.id.iv_xingcheng_yiwanchengliang);
        RelativeLayout ivquanbu = (RelativeLayout)contentView.findViewById(R.id.iv_xingcheng_quanbu);
        ImageView ivquanbuliang = (ImageView) contentView.findViewById(R.id.iv_xingcheng_quanbuliang);
        RelativeLayout beijing = (RelativeLayout) contentView.findViewById(R.id.iv_xingcheng_beijing);
        // The true argument makes the popup focusable, so it takes touches and the back key while
        // shown. It spans the full width and wraps its height.
        final PopupWindow popupWindow = new PopupWindow( contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        // Only the highlight matching the current filter is shown. For example, value 2 shows
        // ivyuyueliang and hides the other three. A value outside 0 to 3 leaves the layout's own
        // visibility unchanged.
        switch (tripList.value){
            case 0:
                ivjinxingliang.setVisibility(View.GONE);
                ivyuyueliang.setVisibility(View.GONE);
                ivyiwanchengliang.setVisibility(View.GONE);
                ivquanbuliang.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivjinxingliang.setVisibility(View.VISIBLE);
                ivyuyueliang.setVisibility(View.GONE);
                ivyiwanchengliang.setVisibility(View.GONE);
                ivquanbuliang.setVisibility(View.GONE);
                break;
            case 2:
                ivjinxingliang.setVisibility(View.GONE);
                ivyuyueliang.setVisibility(View.VISIBLE);
                ivyiwanchengliang.setVisibility(View.GONE);
                ivquanbuliang.setVisibility(View.GONE);
                break;
            case 3:
                ivjinxingliang.setVisibility(View.GONE);
                ivyuyueliang.setVisibility(View.GONE);
                ivyiwanchengliang.setVisibility(View.VISIBLE);
                ivquanbuliang.setVisibility(View.GONE);
                break;
        }
        // Tapping the background closes the popup without changing the filter.
        beijing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // Each option runs the same steps: move the highlight, set value, save it, refresh,
        // retitle and dismiss. Here the value is 1 and the title is 进行中. When editing one option,
        // keep its value, saved key and title in step with the switch above.
        ivjinxing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivjinxingliang.setVisibility(View.VISIBLE);
                ivyuyueliang.setVisibility(View.GONE);
                ivyiwanchengliang.setVisibility(View.GONE);
                ivquanbuliang.setVisibility(View.GONE);
                tripList.value=1;
                SpUtil.getInstance().savaInteger("wodexingcheng",tripList.value);
                // Refresh runs only after value has been set and saved, so it starts with the new
                // filter already in place.
                tripList.onRefreshStarted();
                setTitle("进行中");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // Choosing 预约中 sets value 2, which matches case 2 of the switch.
        ivyuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivjinxingliang.setVisibility(View.GONE);
                ivyuyueliang.setVisibility(View.VISIBLE);
                ivyiwanchengliang.setVisibility(View.GONE);
                ivquanbuliang.setVisibility(View.GONE);
                tripList.value=2;
                SpUtil.getInstance().savaInteger("wodexingcheng",tripList.value);
                tripList.onRefreshStarted();
                setTitle("预约中");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // Choosing 已完成 sets value 3, which matches case 3 of the switch.
        ivyiwancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivjinxingliang.setVisibility(View.GONE);
                ivyuyueliang.setVisibility(View.GONE);
                ivyiwanchengliang.setVisibility(View.VISIBLE);
                ivquanbuliang.setVisibility(View.GONE);
                tripList.value=3;
                SpUtil.getInstance().savaInteger("wodexingcheng",tripList.value);
                tripList.onRefreshStarted();
                setTitle("已完成");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // Choosing 全部 sets value 0, the same state initView starts in.
        ivquanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivjinxingliang.setVisibility(View.GONE);
                ivyuyueliang.setVisibility(View.GONE);
                ivyiwanchengliang.setVisibility(View.GONE);
                ivquanbuliang.setVisibility(View.VISIBLE);
                tripList.value=0;
                SpUtil.getInstance().savaInteger("wodexingcheng",tripList.value);
                tripList.onRefreshStarted();
                setTitle("全部");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        //显示PopupWindow
        popupWindow.showAsDropDown(view);
    }
    /**取消接受广播*/
    private void unRegistReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this must pair with the single registration made in onCreate.
        unregisterReceiver(mBroadcastReceiver);
    }
    /**
     * The filter holds only ACTION_PASSENGER_CONSENT, so that is the only action this receiver
     * ever sees.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            // This sets the filter to 1 (in progress), stores it, refreshes and titles it.
            if (intentAction.equals(Constant.ACTION_PASSENGER_CONSENT)) {
                tripList.value=1;
                SpUtil.getInstance().savaInteger("wodexingcheng",tripList.value);
                tripList.onRefreshStarted();
                setTitle("进行中");
            }
        }
    };
    /**
     * Passing a permission means only senders holding Manifest.permission.JPUSH_MESSAGE can
     * deliver this action here. The null handler makes onReceive run on the main thread, where
     * touching the fragment and the title is allowed.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(Constant.ACTION_PASSENGER_CONSENT);
        // 注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter, Manifest.permission.JPUSH_MESSAGE, null);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is removed here at the end of the activity's life, matching the
        // registration in onCreate.
        unRegistReceiver();
    }
}
