// Stand-in for the Baidu map SDK's InfoWindow: a view to show at a point; BaiduMap.showInfoWindow puts the
// view on the MapView. Not the vendor's code.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}
