/*
 * Shows a driver's active trip on a Baidu map with a swipeable panel holding one page per order,
 * and reacts to broadcasts about payment, drop-off and passenger events. onCreate reads a single
 * order (myTripItem) or an order list from the Intent, sets up the map, the location client and
 * the pager, then plans a distance-first driving route from the stored current position through
 * the boarding points to a drop-off point. Later steps are driven by ReceiveBroadCast: it removes
 * the current order's page after payment, asks the trace service for driven distance or the
 * history track, plays sounds, and shows or hides a top banner. Trace results come back through
 * the static trackListener, which either rebroadcasts the mileage or draws the track as a polyline
 * with markers. startTime and endTime are shared by both trace queries and reset to zero after
 * each one, and curTabIndex, kept current by changeTabItem, decides which order a payment
 * broadcast removes.
 */
package com.TeldeZa.DriverApp;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.TeldeZa.DriverApp.App.DrivingRouteOverlay;
import com.TeldeZa.DriverApp.App.MyDrivingOverlay;
import com.TeldeZa.DriverApp.Base.BaseFragment;
import com.TeldeZa.DriverApp.Fragment.ArriveLocFragment;
import com.TeldeZa.DriverApp.Item.MyTripItem;
import com.TeldeZa.DriverApp.Util.SpUtil;
import com.TeldeZa.DriverApp.application.MyApp;
import com.TeldeZa.DriverApp.bean.HistoryTrackData;
import com.TeldeZa.DriverApp.view.CustomViewPager;
import com.TeldeZa.DriverApp.view.WrappingSlidingDrawer;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.trace.OnTrackListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderLocActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public static int MSG_LOCK_SUCESS = 1;

    private List<BaseFragment> tabs = new ArrayList<BaseFragment>();

    private MyTripItem myTripItem;
    private List<MyTripItem> list;
    private ImageView im_handle;
    private CustomViewPager pager;
    private RadioGroup mRadioGroup;
    private int tabWidth = 0;
    private int curTabIndex = 0;
    /**
     * Holds each order's state in tab order and is filled only when a list of orders was passed
     * in.
     */
    private List<Integer> list_curTabIndex = new ArrayList<>();
    private FragmentPagerAdapter mAdapter;

    private WrappingSlidingDrawer mSlidingDrawer;

    /**
     * MapView 是地图主控件
     */
    private MapView mMapView = null;

    BaiduMap mBaiduMap;
    LocationClient mLocClient;
    String miles;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    BitmapDescriptor mCurrentMarker;

    /**
     * 是否首次定位
     */
    private boolean isFirstLoc = true;

    /**
     * trace服务运行对象
     */
    private MyApp trackApp = null;

    // 设置开启时间
    private int startTime = 0;

    // 结束时间
    private int endTime = 0;

    /**
     * 地图状态变化通知
     */
    private MapStatusUpdate msUpdate = null;

    /**
     * ARGB colours for the accuracy circle; the alpha byte 0xAA (170 of 255) makes both fill and
     * stroke about two-thirds opaque.
     */
    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;

    private Marker myLocationMarker;
    private RelativeLayout relative_radio;
    private LinearLayout linear_order_top;
    private TextView tv_order_top;

    ServiceConnection serviceConnection;

    /**
     * Points at the live instance while it exists; onDestroy clears it only when it still refers
     * to the instance being destroyed, so a newer instance's reference is kept.
     */
    public static OrderLocActivity activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object carries the trace client, service id, entity name and a shared
        // map reference, and the trace queries and track drawing below all go through it.
        trackApp = (MyApp) getApplicationContext();

        setContentView(R.layout.activity_orderloc);

        // Either one order arrives as myTripItem or several arrive as list; initView and search
        // both check list first and fall back to myTripItem.
        myTripItem = (MyTripItem) getIntent().getSerializableExtra("myTripItem");
        list = (List<MyTripItem>) getIntent().getSerializableExtra("list");

        initView();

        initBarBack();

        activity = this;

        // Route planning runs before the trace listener and the receiver are set up, so it depends
        // only on the map that initView has already created.
        search();// 先规划

        // 初始化轨迹服务
        initOnTrackListener();

        initBroadCastReceiver();

        setTitle("订单行程");
    }

    /**
     * 初始化视图
     */
    public void initView() {
        // 初始化地图
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();// 获取百度地图对象
        // The same map is registered with the application so that drawHistoryTrack and addMarker,
        // which draw through trackApp.getmBaiduMap(), work on the map shown in this screen.
        trackApp.setmBaiduMap(mBaiduMap);

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

        //设定定位的样式
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));

        // 修改为自定义marker
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.car_moxing);

        // This second configuration replaces the earlier one, showing the car_moxing icon at the
        // device position together with the custom accuracy-circle colours.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker, accuracyCircleFillColor, accuracyCircleStrokeColor));

        mLocClient = new LocationClient(this);
        // myListener is a field initialiser, so it already exists when initView registers it here.
        mLocClient.registerLocationListener(myListener);//注册定位监听接口

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        // bd09ll coordinates match those the Baidu map expects, so fixes can be passed to
        // setMyLocationData without conversion.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a new fix every 1000 ms; each one reaches
        // MyLocationListenner.onReceiveLocation.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();//开始定位


        im_handle = getImageView(R.id.im_handle);
        mSlidingDrawer = (WrappingSlidingDrawer) findViewById(R.id.slidingDrawer);
        // 默认打开
        mSlidingDrawer.open();

        pager = (CustomViewPager) findViewById(R.id.viewPager);// fragment
        relative_radio = getRelativeLayout(R.id.relative_radio);
        linear_order_top = getLinearLayout(R.id.linear_order_top);
        tv_order_top = getTextView(R.id.tv_order_top);
        linear_order_top.setVisibility(View.GONE);

        // Clearing here prevents state entries from piling up if initView is called more than
        // once.
        try {
            list_curTabIndex.clear();
        } catch (Exception e) {
        }

        // Builds one page per order when a list is present, otherwise a single page for
        // myTripItem, so tabs is never empty after this block.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                tabs.add(new ArriveLocFragment(null, list.get(i)));
                list_curTabIndex.add(list.get(i).getState());
            }
        }else
            tabs.add(new ArriveLocFragment(null, myTripItem));

        // 默认fragment对应的tab
        mRadioGroup = (RadioGroup) findViewById(R.id.home_pop_gallery_mark);

        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.lunbo_x);
        // The indicator drawable's pixel size is fed to dpToPx as if it were dp, so every radio
        // button gets that size scaled by screen density.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dpToPx(getApplicationContext(), b.getWidth()), dpToPx(getApplicationContext(), b.getHeight()));

        // Adds one radio button per tab in the same order, so child i of mRadioGroup always
        // belongs to page i; changeTabItem relies on this.
        for (int i = 0; i < tabs.size(); i++) {
            RadioButton _rb = new RadioButton(getApplicationContext());
            // Ids start at 0x1234 and rise by one per tab, so every button in the group gets its
            // own id.
            _rb.setId(i + 0x1234);
            _rb.setButtonDrawable(getResources().getDrawable(R.drawable.gallery_selector));

            mRadioGroup.addView(_rb, params);

        }


        // With only one page there is nothing to switch between, so the indicator row is hidden.
        if (tabs.size() <= 1) {
            relative_radio.setVisibility(View.GONE);
        }

        mAdapter = new FragmentPagerAdapter(this.getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public Fragment getItem(int position) {
                return tabs.get(position);
            }

            // A page whose order was paid is taken off; the others keep their fragments.
            @Override
            public long getItemId(int position) {
                // FragmentPagerAdapter tags each page's fragment with this id, so keying it to the
                // fragment rather than to the position lets a surviving fragment be found again
                // after an earlier page is removed.
                return tabs.get(position).hashCode();
            }

            @Override
            public int getItemPosition(Object object) {
                // A removed fragment is no longer in tabs and reports POSITION_NONE, which makes
                // the pager drop its page on notifyDataSetChanged; survivors report their new
                // index.
                return tabs.contains(object) ? tabs.indexOf(object) : POSITION_NONE;
            }
        };

        pager.setAdapter(mAdapter);
        // 添加页卡切换监听
        pager.setOnPageChangeListener(this);
        // curTabIndex is still 0 here, so the pager opens on the first order.
        pager.setCurrentItem(curTabIndex);

        mSlidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                // Keeps the handle icon in step with the drawer; the close listener below sets the
                // other icon.
                im_handle.setBackgroundResource(R.drawable.shouqi_xia);
            }
        });

        mSlidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                im_handle.setBackgroundResource(R.drawable.shouqi_shang);
            }
        });
    }


    /**
     * 设置定位的坐标点
     * @param latitude
     * @param lontitude
     */
    public void setMaker(double latitude, double lontitude) {
        // On the first call isFirstLoc is still true, so nothing is removed; after that the
        // previous marker is taken off before a new one is added. isFirstLoc is shared with the
        // location listener, so a fix that arrives first also turns on removal here.
        if (myLocationMarker != null && !isFirstLoc) {
            myLocationMarker.remove();
        }

        LatLng cenpt = new LatLng(latitude, lontitude);
        LatLng point = new LatLng(latitude, lontitude);
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.car_start);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
        // 在地图上添加Marker，并显示
        myLocationMarker = (Marker) mBaiduMap.addOverlay(option);
        // Clearing the flag here also stops MyLocationListenner from re-centring the map on its
        // first fix, so the view stays on this marker.
        isFirstLoc = false;

        // Zoom 18 is a close street-level view centred on the marker just added.
        updateLocationPosition(mBaiduMap, cenpt, 18f);
    }

    public void setMakerArray(double lat_array,double lon_array){

    }

    /**
     * The eBikeAMap parameter is not used; the update is always applied to mBaiduMap.
     */
    public void updateLocationPosition(BaiduMap eBikeAMap, LatLng cenpt, float zoom) {
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(zoom)
                .build();


        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);

        // 改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
    }


    /**
     * 设置标题右边栏
     */
    public void setBarRight() {

        ImageView im_right = (ImageView) findViewById(R.id.image_right);
        im_right.setImageResource(R.drawable.top_back);
        im_right.setVisibility(View.VISIBLE);
        im_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        unRegistReceiver();
        mLocClient.stop();
        if (serviceConnection != null) {
            MyApp.getApplication().unbindService(serviceConnection);
        }
        // Clearing trackListener here stops trace callbacks from reaching a destroyed screen, but
        // only when this instance is still the one registered in activity.
        if (activity == this) {
            activity = null;
            trackListener = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {

        // Updates the radio indicator and curTabIndex first, then tells the newly shown fragment
        // that it was selected.
        changeTabItem(position);

        tabs.get(position).onSelected();
    }


    /**
     * 更新tab的状态
     */
    public void updateTabItemStatus() {
        changeTabItem(curTabIndex);
    }

    /**
     * 改变tab
     *
     * @param index
     */
    private void changeTabItem(int index) {
        // Works because button i was added for tab i in initView; an index without a button would
        // make getChildAt return null.
        mRadioGroup.check(mRadioGroup.getChildAt(index).getId());
        TranslateAnimation animation = new TranslateAnimation(curTabIndex
                * (tabWidth), (tabWidth) * index, 0, 0);

        // curTabIndex must be updated here because ReceiveBroadCast removes the order at this
        // index when a payment succeeds.
        curTabIndex = index;

        animation.setFillAfter(true);
        animation.setDuration(300);
    }

    @Override
    public void onClick(View v) {

    }

    private int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();
        // Adding 0.5 before the cast rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5
        // + 0.5 = 23 px instead of 22.
        int px = (int) (dp * (displayMetrics.density) + 0.5f);
        return px;
    }

    private RoutePlanSearch routePlanSearch;
    private float distanceKm;
    private int time;

    /**
     * 搜索入口
     */
    private void search() {
        // 构建路径搜索对象
        routePlanSearch =RoutePlanSearch.newInstance();

        DrivingRoutePlanOption drivingOption = new DrivingRoutePlanOption();

        // Without both a stored latitude and longitude no route is planned and no marker is
        // placed; the screen then shows only the live location layer.
        if (!SpUtil.getInstance().getString("Latitude").equals("") && !SpUtil.getInstance().getString("Longitude").equals("")) {//定位坐标不为空时

            //开始节点设置
            PlanNode from = PlanNode.withLocation(new LatLng(Double.parseDouble(SpUtil.getInstance().getString("Latitude")), Double.parseDouble(SpUtil.getInstance().getString("Longitude"))));

            double lat = 0;
            double lon = 0;
            double up_lat = 0;
            double up_lon = 0;

            if (myTripItem != null) {
                //终点节点设置
                String[] s = myTripItem.getDropoffpointGPS().split(",");// 经度,纬度  格式
                lon = Double.parseDouble(s[0]);
                lat = Double.parseDouble(s[1]);

                //上车地点坐标节点设置
                String[] up = myTripItem.getBoardingLocationGPS().split(",");
                up_lat = Double.parseDouble(up[1]);
                up_lon = Double.parseDouble(up[0]);

            }

            // When a list was passed, the first order's drop-off point replaces any myTripItem
            // destination as the end of the route.
            if (list != null && list.size()>0){
                //终点节点设置
                String[] s = list.get(0).getDropoffpointGPS().split(",");// 经度,纬度  格式
                lon = Double.parseDouble(s[0]);
                lat = Double.parseDouble(s[1]);

            }




            // If neither myTripItem nor list was supplied, lat and lon are still 0 and the
            // destination becomes (0, 0).
            PlanNode to = PlanNode.withLocation(new LatLng(lat, lon));

            drivingOption.from(from);
            drivingOption.to(to);

            List<PlanNode> nodes = new ArrayList<>();

            // Each order's boarding point becomes a pass-by node in list order, so the route
            // collects every passenger before reaching the drop-off.
            if (list != null && list.size()>0) {
                for (int i = 0; i < list.size(); i++) {
                    //上车地点坐标节点设置
                    String[] up = list.get(i).getBoardingLocationGPS().split(",");
                    up_lat = Double.parseDouble(up[1]);
                    up_lon = Double.parseDouble(up[0]);
                    nodes.add(PlanNode.withLocation(new LatLng(up_lat, up_lon)));
                }
            } else
                nodes.add(PlanNode.withLocation(new LatLng(up_lat, up_lon)));

            drivingOption.passBy(nodes);// 设置途径点

            // 距离优先策略
            drivingOption.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);

            // 开始搜索
            routePlanSearch.drivingSearch(drivingOption);

            // The car_start marker goes on the last boarding point parsed: the only one for a
            // single order, the last list entry for several.
            setMaker(up_lat, up_lon);

            // The result arrives asynchronously in onGetDrivingRouteResult; the other route types
            // are never requested, so their callbacks are empty.
            routePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
                @Override
                public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

                }

                @Override
                public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

                }

                //获取行驶路线返回
                @Override
                public void onGetDrivingRouteResult(DrivingRouteResult result) {
                    // A null result or any error code other than NO_ERROR only shows a toast, and
                    // nothing is drawn.
                    if (result == null || SearchResult.ERRORNO.NO_ERROR != result.error) {
                        Toast.makeText(getApplicationContext(), "未搜索到结果", Toast.LENGTH_SHORT).show();
                    } else {
                        DrivingRouteOverlay drivingOverlay = new MyDrivingOverlay(mBaiduMap);
                        mBaiduMap.setOnMarkerClickListener(drivingOverlay);
                        // Only the first returned route line is drawn and used for distance and
                        // time; the overlay also becomes the map's marker-click handler.
                        drivingOverlay.setData(result.getRouteLines().get(0));
                        drivingOverlay.addToMap();
                        drivingOverlay.zoomToSpan();
                        // getDistance is in metres, so dividing by 1000f gives kilometres: 12345 m
                        // becomes 12.345.
                        distanceKm =(result.getRouteLines().get(0).getDistance())/1000f;
                        // getDuration is in seconds and integer division gives whole minutes: 4500
                        // s becomes 75.
                        time = (result.getRouteLines().get(0).getDuration()) / 60;
                        String str_time;
                        // Times over 59 minutes are split into hours and minutes: 75 gives
                        // "1小时15分钟", while 45 stays "45分钟".
                        if (time > 59) {
                            str_time = time / 60 + "小时" + time % 60 + "分钟";
                        } else {
                            str_time = time + "分钟";
                        }
                        try {
                            final Button infoButton = new Button(OrderLocActivity.this);
                            infoButton.setTextColor(getResources().getColor(R.color.text_gray));
                            infoButton.setTextSize(12);
                            infoButton.setBackgroundResource(
                                    R.drawable.lubiao);

                            LatLng pt;

                            pt = new LatLng(Double.parseDouble(SpUtil.getInstance().getString("Latitude")), Double.parseDouble(SpUtil.getInstance().getString("Longitude")));
                            // The info window is anchored at the stored current position rather
                            // than the route's start and is shifted vertically by -47 pixels.
                            InfoWindow mInfoWindow = new InfoWindow(infoButton, pt, -47);
                            String str = "距离终点" + distanceKm + "公里\n预计行驶" + str_time;
                            // The spans are found by searching the built text for the distance and
                            // time substrings, so they stay right whatever digits the float
                            // prints.
                            int fstart = str.indexOf(distanceKm + "公里");
                            int fend = fstart + (distanceKm + "公里").length();
                            int bstart = str.indexOf(str_time);
                            int bend = bstart + str_time.length();
                            SpannableStringBuilder style = new SpannableStringBuilder(str);
                            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.msg_juse)), bstart, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.msg_juse)), fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                            infoButton.setText(style);
                            // Any failure while building the window, for example unparseable
                            // stored coordinates, is swallowed and the window is simply not shown.
                            mBaiduMap.showInfoWindow(mInfoWindow);
                        }catch (Exception e){

                        }
                    }
                }

                @Override
                public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

                }

                @Override
                public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

                }

                @Override
                public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

                }
            });
        }
    }

    /**
     * 查询历史轨迹
     */
    private void queryHistoryTrack(int processed, String processOption) {
        // processed is passed through unchanged as the trace query's isProcessed argument.
        int isProcessed = processed;

        String entityName = trackApp.getEntityName();

        // 返回精简结果
        int simpleReturn = 1;

        // 每页数量
        int pageSize = 1000;
        // 分页索引
        int pageIndex = 1;


        // 设置开启时间
        if (startTime == 0) {

            // upcar_time is stored in milliseconds; dividing by 1000 gives seconds and subtracting
            // 43200 s starts the window twelve hours before boarding.
            startTime = (int) ((SpUtil.getInstance().getLong("upcar_time") / 1000) - 43200);
        }

        // 结束时间
        if (endTime == 0) {
            // A zero endTime means the query runs up to the current second.
            endTime = (int) (System.currentTimeMillis() / 1000);
        }

        // The reply is delivered to trackListener.onQueryHistoryTrackCallback, which parses it and
        // draws the track.
        trackApp.getClient().queryHistoryTrack(trackApp.getServiceId(),
                entityName, simpleReturn, isProcessed, processOption,
                startTime, endTime, pageSize, pageIndex, trackListener);
        // 下次查询重新取起止时间
        startTime = endTime = 0;
    }

    /**
     * 查询里程
     *
     * @param processed
     * @param processOption
     */
    private void queryDistance(int processed, String processOption) {
        int isProcessed = processed;
        String entityName = trackApp.getEntityName();
        String supplementMode = "driving";

        // 设置开启时间
        if (startTime == 0) {

            // Unlike the history query, the distance window starts exactly at the boarding time,
            // so only the distance driven since boarding is counted.
            startTime = (int) ((SpUtil.getInstance().getLong("upcar_time") / 1000));
        }

        // 结束时间
        if (endTime == 0) {
            endTime = (int) (System.currentTimeMillis() / 1000);
        }
        // 里程查询
        trackApp.getClient().queryDistance(trackApp.getServiceId(), entityName,
                isProcessed, processOption, supplementMode, startTime,
                endTime, trackListener);
        // 下次查询重新取起止时间
        startTime = endTime = 0;
    }

    public void execute() {
        // Asks for processed points with the denoise, vacuate and map-match options all set to 1.
        queryHistoryTrack(1, "need_denoise=1,need_vacuate=1,need_mapmatch=1");//历史轨迹查询
    }




    /**
     * 轨迹查询回调
     */
    protected static OnTrackListener trackListener = null;

    /**
     * 初始化OnTrackListener
     */
    private void initOnTrackListener() {

        // The listener is static and shared; each new instance replaces it, and onDestroy clears
        // it again.
        trackListener = new OnTrackListener() {

            // 请求失败回调接口
            @Override
            public void onRequestFailedCallback(String arg0) {
                // Failure text is forwarded to the application's handler as message what 0 instead
                // of being shown here.
                trackApp.getmHandler().obtainMessage(0, "track请求失败回调接口消息 : " + arg0).sendToTarget();
            }


            @Override
            public void onQueryHistoryTrackCallback(String arg0) {
                super.onQueryHistoryTrackCallback(arg0);

                showHistoryTrack(arg0);
            }


            @Override
            public void onQueryDistanceCallback(String arg0) {
                try {
                    JSONObject dataJson = new JSONObject(arg0);

                    // Only status 0 counts as success; any other status, or a body without a
                    // status key, sends nothing.
                    if (dataJson != null) {
                        if (dataJson.has("status")) {
                            int status = dataJson.getInt("status");

                            if (status == 0) {
                                double distance = dataJson.getDouble("distance");

                                // "#.0" keeps one decimal place: 12.34 becomes "12.3", and 0.5
                                // becomes ".5" because the integer digit is optional.
                                DecimalFormat df = new DecimalFormat("#.0");

                                miles = df.format(distance);

                                // 把里程送出去
                                Intent it = new Intent("action_miles");
                                it.putExtra("miles", miles);
                                sendBroadcast(it);
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public Map<String, String> onTrackAttrCallback() {
                // Returning null means no extra track attributes are supplied.
                return null;
            }
        };
    }

    /**
     * 绘制历史轨迹
     *
     * @param points
     * @param distance
     */
    private void drawHistoryTrack(final List<LatLng> points, double distance) {
        // 绘制新覆盖物前，清空之前的覆盖物
        trackApp.getmBaiduMap().clear();

        if (points == null || points.size() == 0) {
            // 恢复地图状态
            resetMarker();
        } else {
            // A single point is duplicated so the bounds and the polyline below always have at
            // least two points.
            if (points.size() == 1) {
                points.add(points.get(0));
            }
            if (points.size() > 1) {
                // 设置折线的属性
                LatLng llC = points.get(0);
                LatLng llD = points.get(points.size() - 1);
                // The bounds include only the first and last points, so track points outside that
                // box may be off screen after the zoom.
                LatLngBounds bounds = new LatLngBounds.Builder().include(llC)
                        .include(llD).build();
                msUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds);
                bmStart = BitmapDescriptorFactory
                        .fromResource(R.drawable.car_start);

                bmEnd = BitmapDescriptorFactory
                        .fromResource(R.drawable.car_stop);

                // 添加起点图标
                startMarker = new MarkerOptions()
                        .position(points.get(points.size() - 1))
                        .icon(bmStart).zIndex(9).draggable(true);

                // 添加终点图标
                endMarker = new MarkerOptions().position(points.get(0))
                        .icon(bmEnd).zIndex(9).draggable(true);

                polyline = new PolylineOptions().width(10)
                        .color(Color.RED).points(points);
                markerOptions = new MarkerOptions();
                markerOptions.flat(true);
                markerOptions.anchor(0.5f, 0.5f);

                markerOptions.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.real_time_location));

                markerOptions.position(points.get(points.size() - 1));

                // addMarker animates to the computed bounds and adds the markers and polyline
                // built above.
                addMarker();
            }
        }
    }

    private static BitmapDescriptor bmStart;

    private static BitmapDescriptor bmEnd;

    private static MarkerOptions startMarker = null;

    private static MarkerOptions endMarker = null;

    public static PolylineOptions polyline = null;

    private static MarkerOptions markerOptions = null;

    protected void addMarker() {
        if (msUpdate != null) {
            // The camera moves to the track bounds over 2000 ms; msUpdate keeps its previous value
            // when an empty track resets the markers.
            trackApp.getmBaiduMap().animateMapStatus(msUpdate, 2000);
        }

        if (startMarker != null) {

            // Each overlay is added only if it was built, so after resetMarker nothing but the
            // camera move can happen.
            trackApp.getmBaiduMap().addOverlay(startMarker);
        }

        if (endMarker != null) {
            trackApp.getmBaiduMap().addOverlay(endMarker);
        }

        if (polyline != null) {

            trackApp.getmBaiduMap().addOverlay(polyline);
        }
    }

    private void resetMarker() {
        // Nulling these makes a later addMarker draw nothing from a previous track.
        startMarker = null;
        endMarker = null;
        polyline = null;
    }

    /**
     * 显示historyTrack
     *
     * @param historyTrack 纠偏historyTrack
     */
    private void showHistoryTrack(String historyTrack) {
        // Only a parsed reply with status 0 is drawn; a parse failure or any other status leaves
        // the map untouched.
        HistoryTrackData historyTrackData = GsonService.parseJson(
                historyTrack, HistoryTrackData.class);

        List<LatLng> latLngList = new ArrayList<LatLng>();

        if (historyTrackData != null && historyTrackData.getStatus() == 0) {
            // 纠偏

            if (historyTrackData.getListPoints() != null) {
                // A missing point list gives an empty list, which drawHistoryTrack handles by
                // resetting the markers.
                latLngList.addAll(historyTrackData.getListPoints());
            }
            // 绘制纠偏后轨迹
            drawHistoryTrack(latLngList, historyTrackData.distance);
        }
    }

    /**
     * 定位SDK监听函数
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {


        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location == null || mMapView == null) {
                // Fixes after the map view is gone, or null fixes, are ignored.
                return;
            }


            double latitude = location.getLatitude();// 纬度
            double longitude = location.getLongitude();// 经度

            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(latitude).longitude(longitude)
                    .build();
            // Every fix moves the location layer's car icon and accuracy circle, whether or not
            // the camera follows.
            mBaiduMap.setMyLocationData(locData);

            // Only the first fix re-centres at zoom 18; the flag is shared with setMaker, which
            // may already have cleared it.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }


        public void onReceivePoi(BDLocation poiLocation) {
        }


        @Override
        public void onConnectHotSpotMessage(String arg0, int arg1) {

        }

    }

    /**
     * 接收提醒支付成功广播
     */
    private BroadcastReceiver receiveBroadCast;

    /**
     * 解注册广播
     */
    private void unRegistReceiver() {
        // Pairs with registerReceiver in initBroadCastReceiver, which onCreate always calls, so
        // onDestroy can unregister unconditionally.
        unregisterReceiver(receiveBroadCast);
    }

    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // After a successful payment the current order's page and list entry are removed; when
            // no pages remain, the fragment-level completion broadcast is sent.
            if ("action_Payment_completed".equals(action)) {
                boolean ispay = intent.getBooleanExtra("isPay", false);
                if (ispay) {

                    try {
                        // Removal uses curTabIndex, so the page shown at payment time is the one
                        // dropped; the catch absorbs failures such as list being null when only
                        // myTripItem was passed, after the tab has already gone.
                        tabs.remove(curTabIndex);
                        mAdapter.notifyDataSetChanged();
                        list.remove(curTabIndex);
                    } catch (Exception e) {
                    }
                    showToast("支付成功");
                    if (tabs.size() == 0)
                        sendBroadcast(new Intent("action_Payment_completed_fragment"));
                } else {
                    showToast("支付失败");
                }

            }
            else if ("action_Payment_completed_dialog".equals(action)) {
                // Same removal as a successful payment but with no toast, and the dialog variant
                // of the completion broadcast is sent when the last page is gone.
                try {
                    tabs.remove(curTabIndex);
                    mAdapter.notifyDataSetChanged();
                    list.remove(curTabIndex);
                } catch (Exception e) {
                }

                if (tabs.size() == 0)
                    sendBroadcast(new Intent("action_Payment_completed_fragment_dialog"));

            }

            // Drop-off triggers a distance query; its result is rebroadcast as action_miles by
            // trackListener.
            if ("action_down_car".equals(action)) {
                // 里程
                queryDistance(1, null);
            }

            if ("action_down_car_play".equals(action)) {
                // The end-of-trip sound plays only when the stored isPlay flag is false; the
                // history track is queried either way.
                if (!SpUtil.getInstance().getBoolean("isPlay"))
                    play_onclick(R.raw.endtravel);

                // 历史轨迹
                execute();
            }

            if ("action_Passenger_car_play".equals(action)) {

                play_onclick(R.raw.starttravel);

            }

            if ("action_Passenger_consent".equals(action)) {
                int type = intent.getIntExtra("type", 0);
                // Type 1 and type 2 show the banner with different text, and any other value,
                // including a missing extra (0), hides it.
                switch (type) {
                    case 1:
                        linear_order_top.setVisibility(View.VISIBLE);
                        tv_order_top.setText(getResources().getString(R.string.tv_order_top));
                        break;
                    case 2:
                        linear_order_top.setVisibility(View.VISIBLE);
                        tv_order_top.setText(getResources().getString(R.string.tv_order_top_ing));
                        break;
                    default:
                        linear_order_top.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 初始化广播
     */
    private void initBroadCastReceiver() {
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_Payment_completed");
        filter.addAction("action_down_car");
        filter.addAction("action_down_car_play");
        filter.addAction("action_Payment_completed_dialog");
        filter.addAction("action_Passenger_consent");
        filter.addAction("action_Passenger_car_play");
        // Registered with a permission, so only senders holding that permission can deliver these
        // actions to this receiver.
        registerReceiver(receiveBroadCast, filter, Manifest.permission.JPUSH_MESSAGE, null);
    }

    /**
     * 开始播放声音
     *
     * @param path
     */
    public void play_onclick(int path) {
        // Each call starts the music service with action "play" and the raw resource id to play,
        // so repeated calls send fresh play commands.
        Intent intent = new Intent(MyApp.getApplication(),
                MyServiceMusic.class);
        intent.putExtra("action", "play");

        intent.putExtra("path", path);

        MyApp.getApplication().startService(intent);
        // The service is bound only once per instance; the same connection is reused and is
        // unbound from the application context in onDestroy.
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            MyApp.getApplication().bindService(intent, serviceConnection,
                    Service.BIND_AUTO_CREATE);
        }
    }

}
