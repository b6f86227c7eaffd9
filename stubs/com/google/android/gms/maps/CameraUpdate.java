// Stand-in for Google Maps' CameraUpdate (play-services-maps): a camera move made by
// CameraUpdateFactory, which GoogleMap.moveCamera/animateCamera apply to the map's camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Move {
        CameraPosition from(CameraPosition current);
    }

    private final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }

    CameraPosition applyTo(CameraPosition current) {
        return move.from(current);
    }
}
