/*
 * Customizes a Baidu driving-route overlay by overriding its line colour and its start and end
 * markers. The colour comes from the title_bg resource, and the markers come from the
 * real_time_location and car_stop drawables.
 */
package com.TeldeZa.DriverApp.App;

import com.TeldeZa.DriverApp.R;
import com.TeldeZa.DriverApp.application.MyApp;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;

public class MyDrivingOverlay extends DrivingRouteOverlay {
 
    public MyDrivingOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
 
    /**
     * The colour is looked up through the application's Resources on every call, so
     * MyApp.getApplication() must already be available when the overlay draws.
     */
    @Override
    public int getLineColor() {
        // 设置路线颜色
        return MyApp.getApplication().getResources().getColor(R.color.title_bg);
    }
 
    @Override
    public BitmapDescriptor getStartMarker() {
        // 修改起点图标
        return BitmapDescriptorFactory.fromResource(R.drawable.real_time_location);
    }
 
    @Override
    public BitmapDescriptor getTerminalMarker() {
        // 设置终点图标
        return BitmapDescriptorFactory.fromResource(R.drawable.car_stop);
    }
}
