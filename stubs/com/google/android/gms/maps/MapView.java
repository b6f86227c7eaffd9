// Stand-in for Google Maps' MapView (play-services-maps): a view that hosts one GoogleMap and hands
// it to getMapAsync callbacks on the main looper. Nothing is drawn. Like the real view it holds a
// RelativeLayout with the map's surface (id 1) and the "my location" button (id 2, hidden while the
// my-location layer is off). The camera is saved by onSaveInstanceState and restored by onCreate.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class MapView extends FrameLayout {

    private static final String KEY_TARGET = "MapView.camera.target";
    private static final String KEY_ZOOM = "MapView.camera.zoom";
    private static final String KEY_BEARING = "MapView.camera.bearing";

    private CameraPosition startCamera = new CameraPosition(new LatLng(0, 0), 0, 0);
    private GoogleMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RelativeLayout controls = new RelativeLayout(context);
        View surface = new View(context);
        surface.setId(1);
        controls.addView(surface, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView myLocationButton = new ImageView(context);
        myLocationButton.setId(2);
        myLocationButton.setVisibility(GONE);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        controls.addView(myLocationButton, buttonParams);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (map == null) {
                map = new GoogleMap(startCamera);
            }
            callback.onMapReady(map);
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_TARGET)) {
            startCamera = new CameraPosition(savedInstanceState.getParcelable(KEY_TARGET),
                    savedInstanceState.getFloat(KEY_ZOOM), savedInstanceState.getFloat(KEY_BEARING));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            CameraPosition camera = map.getCameraPosition();
            outState.putParcelable(KEY_TARGET, camera.target);
            outState.putFloat(KEY_ZOOM, camera.zoom);
            outState.putFloat(KEY_BEARING, camera.bearing);
        }
    }

    // Nothing is drawn, so the lifecycle calls below have nothing to start or free.

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
