// Stand-in for the Baidu trace service (a server) and its client: after startTrace it records the entity's
// fixes from the platform's LocationManager GPS provider (latitude, longitude, fix time in seconds) and answers
// distance and history queries over a time window [startTime, endTime] (seconds) with JSON, delivered later on
// the main thread. Processing options (denoise, map matching, paging) are accepted and not applied. Not the vendor's code.
package com.baidu.trace;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LBSTraceClient {

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** entity name → its fixes {latitude, longitude, loc_time}, in the order recorded */
    private final Map<String, List<double[]>> fixes = new HashMap<>();
    private String entityName;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            fixes.get(entityName).add(new double[]{location.getLatitude(), location.getLongitude(), location.getTime() / 1000});
        }
    };

    public LBSTraceClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void startTrace(Trace trace) {
        entityName = trace.entityName;
        if (!fixes.containsKey(entityName)) {
            fixes.put(entityName, new ArrayList<double[]>());
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener, Looper.getMainLooper());
    }

    public void queryDistance(long serviceId, String entityName, int isProcessed, String processOption,
                              String supplementMode, int startTime, int endTime, final OnTrackListener listener) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("distance", distance(inWindow(entityName, startTime, endTime)));
        final String json = answer.toString();
        handler.post(() -> listener.onQueryDistanceCallback(json));
    }

    public void queryHistoryTrack(long serviceId, String entityName, int simpleReturn, int isProcessed,
                                  String processOption, int startTime, int endTime, int pageSize, int pageIndex,
                                  final OnTrackListener listener) {
        List<double[]> window = inWindow(entityName, startTime, endTime);
        JsonArray points = new JsonArray();
        // newest first
        for (int i = window.size() - 1; i >= 0; i--) {
            JsonObject point = new JsonObject();
            point.addProperty("latitude", window.get(i)[0]);
            point.addProperty("longitude", window.get(i)[1]);
            point.addProperty("loc_time", (long) window.get(i)[2]);
            points.add(point);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("distance", distance(window));
        answer.add("points", points);
        final String json = answer.toString();
        handler.post(() -> listener.onQueryHistoryTrackCallback(json));
    }

    private List<double[]> inWindow(String entityName, int startTime, int endTime) {
        List<double[]> window = new ArrayList<>();
        if (fixes.containsKey(entityName)) {
            for (double[] fix : fixes.get(entityName)) {
                if (fix[2] >= startTime && fix[2] <= endTime) {
                    window.add(fix);
                }
            }
        }
        return window;
    }

    /** metres along the fixes, in the order recorded */
    private static double distance(List<double[]> window) {
        double metres = 0;
        for (int i = 1; i < window.size(); i++) {
            metres += DistanceUtil.getDistance(new LatLng(window.get(i - 1)[0], window.get(i - 1)[1]),
                    new LatLng(window.get(i)[0], window.get(i)[1]));
        }
        return metres;
    }
}
