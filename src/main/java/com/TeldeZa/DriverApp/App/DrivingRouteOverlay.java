/*
 * Draws a driving route on a map: setData stores the route, addToMap gathers the start, every
 * step's way points and the terminal into points and adds the polyline and the optional markers,
 * and zoomToSpan fits the view to those same points. Subclasses change the line colour or add
 * marker icons by overriding the three getters.
 */
package com.TeldeZa.DriverApp.App;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one driving route on the map: the line through its start, every step's way points and
 * its terminal, in getLineColor(), plus start and terminal markers when getStartMarker() /
 * getTerminalMarker() give an icon (null: no marker).
 */
public class DrivingRouteOverlay implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap baiduMap;
    private DrivingRouteLine routeLine;
    /**
     * Filled by addToMap and read by zoomToSpan, so zoomToSpan does nothing until addToMap has run
     * with data.
     */
    private final List<LatLng> points = new ArrayList<LatLng>();

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    public void addToMap() {
        // Returns before the list is cleared, so without data points keeps whatever an earlier
        // call gathered.
        if (routeLine == null) {
            return;
        }
        // Cleared so a second addToMap does not append the route twice to the list; overlays
        // already added to the map are not removed.
        points.clear();
        LatLng start = routeLine.getStarting().getLocation();
        LatLng terminal = routeLine.getTerminal().getLocation();
        points.add(start);
        for (DrivingRouteLine.DrivingStep step : routeLine.getAllStep()) {
            // Steps without way points are skipped; the line then still runs from start to
            // terminal.
            if (step.getWayPoints() != null) {
                points.addAll(step.getWayPoints());
            }
        }
        points.add(terminal);
        baiduMap.addOverlay(new PolylineOptions().width(10).color(getLineColor()).points(points));
        BitmapDescriptor startIcon = getStartMarker();
        if (startIcon != null) {
            baiduMap.addOverlay(new MarkerOptions().position(start).icon(startIcon).zIndex(10));
        }
        BitmapDescriptor terminalIcon = getTerminalMarker();
        if (terminalIcon != null) {
            baiduMap.addOverlay(new MarkerOptions().position(terminal).icon(terminalIcon).zIndex(10));
        }
    }

    /**
     * Moves the map so the whole route drawn by addToMap is in view.
     */
    public void zoomToSpan() {
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    public int getLineColor() {
        // ARGB value with alpha FF, so the line is fully opaque.
        return 0xFF3A7FE6;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false reports the click as not handled.
        return false;
    }
}
