// Stand-in for the Baidu map SDK's BitmapDescriptor: names the drawable resource of an icon (not decoded,
// as nothing is drawn). Not the vendor's code.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
