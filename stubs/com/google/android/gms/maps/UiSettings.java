// Stand-in for Google Maps' UiSettings (play-services-maps): the map's on-screen control switches.
// Nothing is drawn, so only the map toolbar's switch is kept, for a run to read (on by default, as
// the documented class); the zoom controls' and indoor level picker's switches change nothing.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean mapToolbarEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }
}
