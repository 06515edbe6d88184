/*
 * Profile panel: it loads the driver's score, service points, acceptance percentage, name, car
 * model, plate and trip count from the MY_HOME request, and sends taps on five rows to their
 * screens. The view is inflated once and reused. initView binds the labels and listeners and then
 * issues the request, which onResume and the action_me_ref broadcast repeat. The receiver is
 * registered on the application context when the view is first created and is unregistered in
 * onDestroy.
 */
package com.TeldeZa.DriverApp.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TeldeZa.DriverApp.Base.BaseFragment;
import com.TeldeZa.DriverApp.Item.MyHomeItem;
import com.TeldeZa.DriverApp.Manifest;
import com.TeldeZa.DriverApp.MyCarActivity;
import com.TeldeZa.DriverApp.MyWallet;
import com.TeldeZa.DriverApp.NewsActivity;
import com.TeldeZa.DriverApp.R;
import com.TeldeZa.DriverApp.SettingActivity;
import com.TeldeZa.DriverApp.Util.LogUtil;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.WoDeXingChengActivity;
import com.TeldeZa.DriverApp.application.MyApp;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;
import com.google.gson.Gson;

public class MeItemViewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Kept across onCreateView calls, so repeated calls skip inflation and rebind the same tree.
     */
    private View v;
    private Context context;
    private TextView me_tv_wode, me_tv_name, me_tv_chexing, me_tv_paizhao, me_tv_chengjiaolv, me_tv_pingfendengji, me_tv_fuwufen;
    private RelativeLayout me_ll_wodexingcheng, me_ll_xiaoxizhongxin, me_ll_wodeqianbao, me_LL_wodecheliang, me_ll_shezhi;
    /**
     * Non-null only while registered; it serves as the guard in initBroadCastReceiver and is
     * cleared on unregister.
     */
    private BroadcastReceiver receiveBroadCast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (v == null) {
            v = inflater.inflate(R.layout.item_me_viewpager,container,false);
        }
        // The cached view may still be attached to an earlier container; detaching it lets it be
        // returned again, because a view can have only one parent.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        context = getActivity();
        initView(v);
        initBroadCastReceiver();
        return v;
    }

    private void initView(View v) {

        me_tv_wode = getTextView(v, R.id.me_tv_wode);
        me_tv_name = getTextView(v, R.id.me_tv_name);
        me_tv_chexing = getTextView(v, R.id.me_tv_chexing);
        me_tv_paizhao = getTextView(v, R.id.me_tv_paizhao);
        me_tv_chengjiaolv = getTextView(v, R.id.me_tv_chengjiaolv);
        me_tv_pingfendengji = getTextView(v, R.id.me_tv_pingfendengji);
        me_tv_fuwufen = getTextView(v, R.id.me_tv_fuwufen);

        me_ll_wodexingcheng = (RelativeLayout) v.findViewById(R.id.me_ll_wodexingcheng);
        me_ll_xiaoxizhongxin = (RelativeLayout) v.findViewById(R.id.me_ll_xiaoxizhongxin);
        me_ll_wodeqianbao = (RelativeLayout) v.findViewById(R.id.me_ll_wodeqianbao);
        me_LL_wodecheliang = (RelativeLayout) v.findViewById(R.id.me_LL_wodecheliang);
        me_ll_shezhi = (RelativeLayout) v.findViewById(R.id.me_ll_shezhi);

        me_ll_wodexingcheng.setOnClickListener(this);
        me_ll_xiaoxizhongxin.setOnClickListener(this);
        me_ll_wodeqianbao.setOnClickListener(this);
        me_LL_wodecheliang.setOnClickListener(this);
        me_ll_shezhi.setOnClickListener(this);

        // Issuing the request from initView means each onCreateView, including reuse of the cached
        // view, reloads the profile.
        getNetUitl();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_ll_wodexingcheng:
                //如果 WoDeXingChengActivity.activity已经初始化,那么就结束它
                try {
                    WoDeXingChengActivity.activity.finish();
                } catch (Exception e) {
                }
                // Opens a new instance whether or not finishing the earlier one worked, since a
                // null static field throws into the empty catch.
                openActivity(WoDeXingChengActivity.class);
                break;
            case R.id.me_ll_xiaoxizhongxin:
                openActivity(NewsActivity.class);
                break;
            case R.id.me_ll_wodeqianbao:
                openActivity(MyWallet.class);
                break;
            case R.id.me_LL_wodecheliang:
                openActivity(MyCarActivity.class);
                break;
            case R.id.me_ll_shezhi:
                openActivity(SettingActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public Context getContext() {
        // Lazily takes the activity when onCreateView has not yet set the field; this is null
        // while the fragment is detached.
        if (context == null) {
            context = getActivity();
        }
        return context;
    }

    @Override
    public void onResume() {
        super.onResume();
        getNetUitl();
    }

    public void getNetUitl() {
        String url = UrlUtils.MY_HOME;
        // NetUtil is built with the activity, so without an attached activity the request is
        // skipped.
        if (getActivity() == null) {
            return;
        }
        NetUtil req = new NetUtil(getActivity(), url);
        //传参
        req.setParams("driverid", LoginInfo.getInstance(MyApp.getApplication()).getUser().getID());
        req.postRequest("", new NetUtil.RequestStringListener() {
            @Override
            public void onComplete(String result) {
                LogUtil.showLog(result);
                // Any exception while parsing or filling the labels ends the update: labels
                // already set keep their new text and the rest keep their old text.
                try {
                    MyHomeItem item = new Gson().fromJson(result, MyHomeItem.class);
                    // Score and service show 0, and receiving shows 0%, when the value is missing
                    // or empty; a present receiving value gets a % suffix.
                    if (item.getScore() != null&&!item.getScore().equals("")) {
                        me_tv_pingfendengji.setText(item.getScore());
                    } else {
                        me_tv_pingfendengji.setText( "0");
                    }

                    if (item.getService() != null&&!item.getService().equals("")) {
                        me_tv_fuwufen.setText(item.getService());
                    } else {
                        me_tv_fuwufen.setText("0");
                    }

                    if (item.getReceiving() != null&&!item.getReceiving().equals("")) {
                        me_tv_chengjiaolv.setText(item.getReceiving() + "%");
                    } else {
                        me_tv_chengjiaolv.setText("0%");
                    }

                    me_tv_name.setText(item.getModel().getName());
                    me_tv_chexing.setText(item.getModel().getModel());
                    me_tv_paizhao.setText(item.getModel().getCarNum().toUpperCase());
                    me_tv_wode.setText(item.getMyTrips());
                    // A trip text of exactly 0 hides the label; any other text, including an empty
                    // one, shows it.
                    if (me_tv_wode.getText().toString().trim().equals("0")) {
                        me_tv_wode.setVisibility(View.GONE);
                    } else {
                        me_tv_wode.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    return;
                }
            }
        });
    }

    private void initBroadCastReceiver() {
        if (receiveBroadCast != null) {
            return;
        }
        receiveBroadCast = new ReceiveBroadCast();
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_me_ref");
        // Registered on the application context once, when the view is first created, and removed
        // in onDestroy.
        MyApp.getApplication().registerReceiver(receiveBroadCast, intentFilter, Manifest.permission.JPUSH_MESSAGE, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initBroadCastReceiver and resets the field, so a new
        // view creation registers it again.
        unRegistReceiver();
    }

    private void unRegistReceiver() {
        MyApp.getApplication().unregisterReceiver(receiveBroadCast);
        receiveBroadCast = null;
    }

    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_me_ref".equals(action))// 数据更新
            {
                getNetUitl();
            }
        }
    }
}
