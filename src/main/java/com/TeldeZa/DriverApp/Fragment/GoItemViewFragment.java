/*
 * Home panel for the driver: it shows a collapsible list of saved routes and a row of stats
 * (elapsed time, two server values and a percentage). onCreateView builds or reuses one view,
 * wires the clicks, then requests the route list. onResume and the action_main_ref broadcast
 * re-request the stats through getNet_uitl, while action_add_common reloads the route list. The
 * is_list_home preference is read by initView, the toggle click and the route callback, and
 * decides whether the list may show. A receiver registered on the application context drives these
 * refreshes until onDestroy unregisters it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TeldeZa.DriverApp.AddGoItem;
import com.TeldeZa.DriverApp.Base.BaseFragment;
import com.TeldeZa.DriverApp.Item.GoItem;
import com.TeldeZa.DriverApp.Item.GoItemItem;
import com.TeldeZa.DriverApp.Manifest;
import com.TeldeZa.DriverApp.NewsActivity;
import com.TeldeZa.DriverApp.R;
import com.TeldeZa.DriverApp.Util.JSONUtil;
import com.TeldeZa.DriverApp.Util.LogUtil;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.Util.SpUtil;
import com.TeldeZa.DriverApp.Util.TimeUtils;
import com.TeldeZa.DriverApp.WoDeXingChengActivity;
import com.TeldeZa.DriverApp.adapter.MyListViewAdapter;
import com.TeldeZa.DriverApp.application.MyApp;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;
import com.TeldeZa.DriverApp.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GoItemViewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Inflated once and kept across onCreateView calls, so the views and listeners that initView
     * finds stay bound to the same tree.
     */
    private View v;
    LinearLayout xingLlPengyouquan, xingLlWodexingcheng, xingLlXiaoxi;
    RelativeLayout xingLlTianjia;
    private Context context;

    private ImageView xing_iv_shoufang;

    private Gson gson = new Gson();
    /**
     * Route rows from the last successful list request; null until one arrives, which is why every
     * visibility check tests it first.
     */
    private List<GoItem> list;

    private TextView xing_tv_shijian, xing_tv_jiedan, xing_tv_liushui, text;
    private MyListView mListView;
    private MyListViewAdapter adapter;
    /**
     * Non-null only while registered: initBroadCastReceiver uses it as the already-registered
     * flag, and unRegistReceiver clears it.
     */
    private BroadcastReceiver receiveBroadCast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (v == null) {
            v = inflater.inflate(R.layout.new_item_go_view, container,
                    false);
        }
        // A reused view can still sit in its earlier container, and adding a view that already has
        // a parent fails, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        context = getActivity();
        initView(v);
        // Only the route list is requested here; the stats are loaded by the getNet_uitl call in
        // onResume.
        getNetUitl();
        // Registers once, on the first onCreateView. Registration uses the application context, so
        // it outlives the view and must be undone in onDestroy.
        initBroadCastReceiver();
        return v;
    }

    private void initView(View v) {
        xingLlPengyouquan = (LinearLayout) v.findViewById(R.id.xing_ll_pengyouquan);
        xingLlWodexingcheng = (LinearLayout) v.findViewById(R.id.xing_ll_wodexingcheng);
        xingLlXiaoxi = (LinearLayout) v.findViewById(R.id.xing_ll_xiaoxi);
        xingLlTianjia = (RelativeLayout) v.findViewById(R.id.xing_tianjia);
        mListView = (MyListView) v.findViewById(R.id.listView1);

        xing_iv_shoufang = getImageView(v, R.id.xing_iv_shoufang);
        xing_tv_shijian = getTextView(v, R.id.xing_tv_shijian);
        xing_tv_jiedan = getTextView(v, R.id.xing_tv_jiedan);
        xing_tv_liushui = getTextView(v, R.id.xing_tv_liushui);

        text = getTextView(v, R.id.text);

        xing_iv_shoufang.setOnClickListener(this);
        xingLlPengyouquan.setOnClickListener(this);
        xingLlTianjia.setOnClickListener(this);
        xingLlWodexingcheng.setOnClickListener(this);
        xingLlXiaoxi.setOnClickListener(this);

        //收放是否显示列表
        if (SpUtil.getInstance().getBoolean("is_list_home")) {
            xing_iv_shoufang.setImageResource(R.drawable.insex_xia);
            mListView.setVisibility(View.GONE);
        } else {
            xing_iv_shoufang.setImageResource(R.drawable.insex_shang);
            if (list != null && list.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
            } else {
                mListView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xing_ll_pengyouquan:
                // Opens nothing; it only shows the R.string.ing text as a toast.
                showToast(getResources().getString(R.string.ing));
                break;

            case R.id.xing_ll_wodexingcheng:
                //如果 WoDeXingChengActivity.activity已经初始化,那么就结束它
                try {
                    WoDeXingChengActivity.activity.finish();
                } catch (Exception e) {
                }
                // Runs whether or not an earlier instance was finished, because a null static
                // field makes finish throw and the empty catch ignores it.
                openActivity(WoDeXingChengActivity.class);
                break;
            case R.id.xing_ll_xiaoxi:
                openActivity(NewsActivity.class);
                break;
            case R.id.xing_tianjia: {
                openActivity(AddGoItem.class);
            }
            break;

            case R.id.xing_iv_shoufang:

                // Flips the stored flag first and then reads it again, so the branch below applies
                // the new state; for example, false becomes true and the list collapses.
                SpUtil.getInstance().savaBoolean("is_list_home", !SpUtil.getInstance().getBoolean("is_list_home"));
                //收放是否显示列表
                if (SpUtil.getInstance().getBoolean("is_list_home")) {
                    xing_iv_shoufang.setImageResource(R.drawable.insex_xia);
                    mListView.setVisibility(View.GONE);
                } else {
                    xing_iv_shoufang.setImageResource(R.drawable.insex_shang);
                    if (list != null && list.size() > 0) {
                        mListView.setVisibility(View.VISIBLE);
                    } else {
                        mListView.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Context getContext() {
        // Falls back to the activity when onCreateView has not run yet; this still returns null if
        // the fragment is not attached.
        if (context == null) {
            context = getActivity();
        }
        return context;
    }

    /**
     * Loads the driver's saved routes and replaces both the list and its adapter. It only ever
     * makes the list visible, and not while it is collapsed. An empty result leaves visibility
     * unchanged.
     */
    public void getNetUitl() {

        String url = UrlUtils.GET_COMMON_CIRCUIT_LIST;
        NetUtil req = new NetUtil(getActivity(), url);
        //传参
        req.setParams("driverid", LoginInfo.getInstance(getActivity()).getUser().getID());

        req.postRequest("", new NetUtil.RequestStringListener() {
            @Override
            public void onComplete(String result) {
                // A response that JSONUtil.isStatus rejects leaves list, adapter and visibility
                // untouched.
                if (JSONUtil.isStatus(result)) {
                    JsonArray jsonArray = new JsonArray();
                    //首先内容转换成jsonObjerct
                    JsonObject jsonObject = gson.fromJson(result,
                            JsonObject.class);
                    jsonArray = jsonObject.getAsJsonArray("data");
                    // The data array is turned into GoItem objects through a TypeToken, because a
                    // List's element type is erased at runtime.
                    list = gson.fromJson(jsonArray, new TypeToken<List<GoItem>>() {
                    }.getType());
                    if (list != null && list.size() > 0 && !SpUtil.getInstance().getBoolean("is_list_home")) {
                        mListView.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is built on each successful load instead of updating the old
                    // one, so mListView shows the latest list.
                    adapter = new MyListViewAdapter(getContext(), list);
                    mListView.setAdapter(adapter);
                }
            }
        });

    }

    private void initBroadCastReceiver() {
        // Stops a second registration when onCreateView runs again for the kept view.
        if (receiveBroadCast != null) {
            return;
        }
        receiveBroadCast = new ReceiveBroadCast();
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_add_common");
        intentFilter.addAction("action_main_ref");
        // Because a broadcast permission is passed, only senders holding JPUSH_MESSAGE can deliver
        // these actions to the receiver.
        MyApp.getApplication().registerReceiver(receiveBroadCast, intentFilter, Manifest.permission.JPUSH_MESSAGE, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration; after this the field is null, so a later
        // initBroadCastReceiver call registers again.
        unRegistReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stats are refreshed each time the fragment resumes, so the elapsed time is recomputed
        // from save_time and the server values are fetched again.
        getNet_uitl();
    }

    private void unRegistReceiver() {
        MyApp.getApplication().unregisterReceiver(receiveBroadCast);
        receiveBroadCast = null;
    }

    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_add_common".equals(action))// 数据更新
            {

                getNetUitl();
            } else if ("action_main_ref".equals(action))// 数据更新
            {
                getNet_uitl();
            }
        }
    }

    public void getNet_uitl() {
        String url = UrlUtils.GETINDEX;
        NetUtil req = new NetUtil(getActivity(), url);
        //传参
        req.setParams("driverid", LoginInfo.getInstance(getActivity()).getUser().getID());
        req.postRequest("", new NetUtil.RequestStringListener() {
            @Override
            public void onComplete(String result) {
                LogUtil.showLog(result);
                GoItemItem item = gson.fromJson(result, GoItemItem.class);
                // A save_time of 0 is taken as no stored start, and the label then reads 0.
                if (SpUtil.getInstance().getLong("save_time") == 0) {
                    xing_tv_shijian.setText("0");
                } else {
                    // getTimeExpend's result is split as minutes: fz is the minute remainder, xs
                    // is whole hours and t is whole days. For example, 1505 gives fz 5, xs 25 and
                    // t 1, so the text is 1天1小时5分钟. 1440 gives just 1天, because a zero hour part
                    // or minute part is left out.
                    int fz = (int) (TimeUtils.getTimeExpend(SpUtil.getInstance().getLong("save_time"), System.currentTimeMillis()) % 60);
                    String fenzhong = fz + "分钟";
                    int xs = (int) (TimeUtils.getTimeExpend(SpUtil.getInstance().getLong("save_time"), System.currentTimeMillis()) / 60);
                    String xiaoshi = xs % 24 + "小时";
                    int t = xs / 24;
                    String tian = t + "天";
                    String time = "";
                    if (t != 0) {
                        time += tian;
                    }

                    if (xs % 24 != 0) {
                        time += xiaoshi;
                    }

                    if (fz != 0) {
                        time += fenzhong;
                    }

                    // When every part is zero, time would be an empty string, so 0分钟 is shown
                    // instead.
                    if (t == 0 && xs == 0 && fz == 0) {
                        xing_tv_shijian.setText("0分钟");
                    } else {
                        xing_tv_shijian.setText(time);
                    }
                }

                // Count, money and deal overwrite their labels only when non-empty; otherwise the
                // earlier text stays. Deal is shown with a % suffix.
                if (item.getCount() != null && !item.getCount().equals(""))
                    xing_tv_jiedan.setText(item.getCount());


                if (item.getMoney() != null && !item.getMoney().equals(""))
                    xing_tv_liushui.setText(item.getMoney());

                if (item.getDeal() != null && !item.getDeal().equals(""))
                    text.setText(item.getDeal() + "%");

            }
        });
    }

}
