package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' MarkerOptions.
 */
public class MarkerOptions {
	public String title;
	public LatLng position;

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	/**
	 * Accepts null, unlike Google Maps, which throws.
	 */
	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}
}
