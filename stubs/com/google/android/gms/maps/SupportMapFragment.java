/*
 * Stand-in for Google Maps' SupportMapFragment (Google Play services), which needs a device with
 * Play services and is not served for the support library this app uses. Only what
 * CentreMapActivity calls: a support Fragment whose map exists once its view does.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
    private GoogleMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        mMap = new GoogleMap(view);
        return view;
    }

    /**
     * The map, or null while the fragment has no view.
     */
    public GoogleMap getMap() {
        return mMap;
    }
}
