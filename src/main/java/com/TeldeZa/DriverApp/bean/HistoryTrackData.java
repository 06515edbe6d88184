package com.TeldeZa.DriverApp.bean;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * History track answer: {status, distance, points:[{latitude, longitude, loc_time}]}; status 0 is
 * success. loc_time is not kept.
 */
public class HistoryTrackData {

	private int status;
	public double distance;
	private List<Point> points;

	public int getStatus() {
		return status;
	}

	/**
	 * The points in order as LatLng, or null when the answer has no points.
	 */
	public List<LatLng> getListPoints() {
		if (points == null) {
			return null;
		}
		List<LatLng> list = new ArrayList<LatLng>();
		for (Point p : points) {
			list.add(new LatLng(p.latitude, p.longitude));
		}
		return list;
	}

	static class Point {
		double latitude;
		double longitude;
	}
}
