/*
 * Stand-in for AMap's MapView: a plain renderer of its AMap. It fills a map-coloured background,
 * centres the camera's point and draws each marker (its picture, or a dot, with its title) and the
 * user's own position as a blue dot, placed by the Web Mercator projection at the camera's zoom.
 * The camera survives onSaveInstanceState/onCreate.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends View {
    private static final String KEY_CAMERA = "amap_camera";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AMap map;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap();
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (camera != null) {
            map.target = new LatLng(camera[0], camera[1]);
            map.zoom = (float) camera[2];
        }
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Does nothing here, unlike AMap's MapView, which pauses its map rendering on this call.
     */
    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            outState.putDoubleArray(KEY_CAMERA, new double[]{map.target.latitude, map.target.longitude, map.zoom});
        }
    }

    public void onDestroy() {
        if (map != null) {
            map.destroy();
        }
    }

    /** Pixels per degree of longitude at the camera's zoom (256 pixels for the world at zoom 0). */
    private double scale() {
        return 256 * Math.pow(2, map.zoom) / 360 * getResources().getDisplayMetrics().density;
    }

    private static double mercator(double latitude) {
        double rad = Math.toRadians(latitude);
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + rad / 2)));
    }

    private float x(double longitude) {
        return (float) (getWidth() / 2.0 + (longitude - map.target.longitude) * scale());
    }

    private float y(double latitude) {
        return (float) (getHeight() / 2.0 - (mercator(latitude) - mercator(map.target.latitude)) * scale());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only a flat background colour stands in for the map itself, unlike AMap's MapView, which
        // draws map tiles beneath the markers.
        canvas.drawColor(Color.rgb(0xEE, 0xE8, 0xDC));
        if (map == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        for (Marker marker : map.getMapScreenMarkers()) {
            float mx = x(marker.getPosition().longitude);
            float my = y(marker.getPosition().latitude);
            Bitmap icon = marker.getIcon() == null ? null
                    : BitmapFactory.decodeResource(getResources(), marker.getIcon().getResourceId());
            if (icon != null) {
                canvas.drawBitmap(icon, mx - icon.getWidth() / 2f, my - icon.getHeight(), paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(mx, my, 8 * density, paint);
            }
            if (marker.getTitle() != null) {
                paint.setColor(Color.BLACK);
                canvas.drawText(marker.getTitle(), mx + 10 * density, my, paint);
            }
        }
        if (map.myLocation != null) {
            float lx = x(map.myLocation.getLongitude());
            float ly = y(map.myLocation.getLatitude());
            paint.setColor(Color.WHITE);
            canvas.drawCircle(lx, ly, 9 * density, paint);
            paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
            canvas.drawCircle(lx, ly, 7 * density, paint);
        }
    }
}
