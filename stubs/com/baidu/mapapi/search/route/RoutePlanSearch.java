// Stand-in for the Baidu route search service (a server): a driving route from "from" through the pass-by
// nodes to "to" as great-circle legs, timed at a fixed average speed, delivered to the listener later on the
// main thread (the listener is read at delivery, so it may be set after drivingSearch). Not the vendor's code.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {

    /** average driving speed the duration of a route is computed from */
    public static final double AVERAGE_SPEED_KMH = 30;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        List<PlanNode> nodes = new ArrayList<>();
        nodes.add(option.from);
        if (option.passBy != null) {
            nodes.addAll(option.passBy);
        }
        nodes.add(option.to);
        List<LatLng> points = new ArrayList<>();
        for (PlanNode node : nodes) {
            if (node != null && node.location != null) {
                points.add(node.location);
            }
        }
        final DrivingRouteResult result = new DrivingRouteResult(
                points.size() < 2 ? null : new DrivingRouteLine(points, AVERAGE_SPEED_KMH / 3.6));
        handler.post(() -> {
            if (listener != null) {
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }
}
