/*
 * Application object set up once per process. onCreate initialises the image loader and push
 * service, starts location updates every second unless they were switched off in settings, and
 * starts a track for this device. It keeps a static reference to itself and a list of open
 * activities that exit finishes. Getters hand out the location and track clients, service id,
 * entity name, a main-thread toast handler and a shared map.
 */
package com.TeldeZa.DriverApp.application;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.widget.Toast;

import com.TeldeZa.DriverApp.App.Constant;
import com.TeldeZa.DriverApp.Util.SpUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用：图片加载、定位（坐标存入 SpUtil 的 Latitude/Longitude）、轨迹、推送，以及打开的界面列表。
 */
public class MyApp extends Application {

    // 轨迹服务id
    private static final long SERVICE_ID = 100001;

    /**
     * Assigned at the start of onCreate; before that getApplication returns null.
     */
    private static MyApp instance;

    /**
     * An ArrayList, so adding the same activity twice keeps two entries, and remove drops only the
     * first.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    private LocationClient locationClient;
    private LBSTraceClient client;
    private String entityName;
    private BaiduMap mBaiduMap;

    // 显示收到的消息
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // String.valueOf turns a null obj into the text "null"; the toast uses instance as its
            // context.
            Toast.makeText(instance, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Must run before any displayImage call, such as those in ImageUtil and MyGridViewAdapter.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        JPushInterface.init(this);

        // 定位：每次定位结果存为字符串，供下单、上下车时读取
        locationClient = new LocationClient(this);
        // Each fix overwrites the saved coordinates, so readers get the latest position as
        // strings.
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null fix leaves the previously saved coordinates in place.
                if (location == null) {
                    return;
                }
                SpUtil.getInstance().savaString(Constant.LATITUDE, String.valueOf(location.getLatitude()));
                SpUtil.getInstance().savaString(Constant.LONGITUDE, String.valueOf(location.getLongitude()));
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // A 1000 ms scan span makes the client report a fix every second instead of once.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        // 设置里关掉定位时 isBaidu 为 true
        if (!SpUtil.getInstance().getBoolean(Constant.ISBAIDU)) {
            // The flag is read only here, at process start, so changing it later does not start or
            // stop updates in this code.
            locationClient.start();
        }

        // 轨迹：本机一个实体，从启动起记录定位点
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // For example, ANDROID_ID abc gives driver_abc; without an id, the package name is used
        // instead, so every such device shares one entity.
        entityName = "driver_" + (androidId != null ? androidId : getPackageName());
        client = new LBSTraceClient(this);
        // Tracing starts on every launch, whether or not location updates were started above.
        client.startTrace(new Trace(SERVICE_ID, entityName));
    }

    public static MyApp getApplication() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有打开的界面
     */
    public void exit() {
        // The loop runs over a copy, so removeActivity calls made during it cannot change the list
        // being iterated.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }

    public LocationClient getLocationClient() {
        return locationClient;
    }

    public LBSTraceClient getClient() {
        return client;
    }

    public long getServiceId() {
        return SERVICE_ID;
    }

    public String getEntityName() {
        return entityName;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    /**
     * Null until setmBaiduMap has been called.
     */
    public BaiduMap getmBaiduMap() {
        return mBaiduMap;
    }

    public void setmBaiduMap(BaiduMap mBaiduMap) {
        this.mBaiduMap = mBaiduMap;
    }
}
