// Stand-in for the Baidu search SDK's DrivingRouteLine: a route through located points, one step per
// great-circle leg; distance in metres, duration in seconds. Not the vendor's code.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrivingRouteLine {

    public static class DrivingStep {

        private final List<LatLng> wayPoints;

        DrivingStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }

    private final RouteNode starting;
    private final RouteNode terminal;
    private final List<DrivingStep> steps = new ArrayList<>();
    private final int distance;
    private final int duration;

    /** points: at least two; metresPerSecond: the average speed the duration is taken from */
    DrivingRouteLine(List<LatLng> points, double metresPerSecond) {
        double metres = 0;
        for (int i = 1; i < points.size(); i++) {
            steps.add(new DrivingStep(Arrays.asList(points.get(i - 1), points.get(i))));
            metres += DistanceUtil.getDistance(points.get(i - 1), points.get(i));
        }
        starting = RouteNode.location(points.get(0));
        terminal = RouteNode.location(points.get(points.size() - 1));
        distance = (int) Math.round(metres);
        duration = (int) Math.round(metres / metresPerSecond);
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    /** metres */
    public int getDistance() {
        return distance;
    }

    /** seconds */
    public int getDuration() {
        return duration;
    }
}
