/*
 * Stand-in for Google Maps' GoogleMap (Google Play services). It renders no map: it keeps the map
 * type, the camera and the markers, and its view lists them as plain text.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final TextView mView;
    private final List<MarkerOptions> mMarkers = new ArrayList<MarkerOptions>();
    private int mMapType = MAP_TYPE_NORMAL;
    private LatLng mTarget;
    private float mZoom = 2f;

    GoogleMap(TextView view) {
        mView = view;
        show();
    }

    public void setMapType(int type) {
        mMapType = type;
        show();
    }

    /**
     * The stand-in has no device location to show.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            mTarget = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            mZoom = update.zoom;
        }
        show();
    }

    public void animateCamera(CameraUpdate update) {
        // Moves at once, unlike the real map, which animates over time.
        moveCamera(update);
    }

    /**
     * Returns nothing, unlike the real map, which returns a Marker.
     */
    public void addMarker(MarkerOptions marker) {
        mMarkers.add(marker);
        show();
    }

    /**
     * The stand-in's text view takes no map clicks.
     */
    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    private void show() {
        StringBuilder text = new StringBuilder();
        text.append(String.format(Locale.ROOT, "type %d, camera %s, zoom %.1f",
                mMapType, mTarget == null ? "-" : format(mTarget), mZoom));
        for (MarkerOptions marker : mMarkers) {
            text.append('\n').append(marker.getTitle()).append(' ').append(format(marker.getPosition()));
        }
        mView.setText(text);
    }

    private static String format(LatLng point) {
        return String.format(Locale.ROOT, "(%.6f, %.6f)", point.latitude, point.longitude);
    }
}
