package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for Google Maps' CameraUpdate: turns the map's camera into the new one.
 */
public interface CameraUpdate {
	CameraPosition apply(CameraPosition camera);
}
