package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Maps' CameraUpdateFactory.
 */
public final class b {
	/** Moves to target at zoom, keeping tilt and bearing. */
	public static CameraUpdate a(LatLng target, float zoom) {
		return camera -> new CameraPosition(target, zoom, camera.c_3, camera.bearing);
	}

	/** Replaces the whole camera. */
	public static CameraUpdate a(CameraPosition position) {
		return camera -> position;
	}
}
