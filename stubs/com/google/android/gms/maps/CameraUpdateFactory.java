package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Maps' CameraUpdateFactory.
 */
public final class CameraUpdateFactory {
	/** Moves to target at zoom, keeping tilt and bearing. */
	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
		return camera -> new CameraPosition(target, zoom, camera.tilt, camera.bearing);
	}

	/** Replaces the whole camera. */
	public static CameraUpdate newCameraPosition(CameraPosition position) {
		return camera -> position;
	}
}
