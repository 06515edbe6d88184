// Stand-in for the Baidu location SDK's BDLocation: one fix from the platform's LocationManager,
// coordinates passed through as they come (no bd09ll conversion). Not the vendor's code.
package com.baidu.location;

import android.location.Location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final float radius;

    BDLocation(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        radius = location.getAccuracy();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** accuracy in metres */
    public float getRadius() {
        return radius;
    }
}
