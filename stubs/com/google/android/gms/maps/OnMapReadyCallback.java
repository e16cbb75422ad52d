package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' OnMapReadyCallback (Google Maps is not served here): receives the map
 * once it is ready.
 */
public interface OnMapReadyCallback {
	void onMapReady(GoogleMap map);
}
