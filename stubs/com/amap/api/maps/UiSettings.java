/*
 * Stand-in for AMap's UiSettings: which controls the map shows. The stand-in's map draws no
 * controls, so the settings are only kept.
 */
package com.amap.api.maps;

public class UiSettings {
    boolean myLocationButtonEnabled = true;
    boolean zoomControlsEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
