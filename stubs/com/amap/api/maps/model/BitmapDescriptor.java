/*
 * Stand-in for AMap's BitmapDescriptor: the picture a marker is drawn with (a drawable resource).
 */
package com.amap.api.maps.model;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
