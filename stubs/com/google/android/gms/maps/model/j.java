package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' MarkerOptions.
 */
public class j {
	public String title;
	public LatLng position;

	public j a(String title) {
		this.title = title;
		return this;
	}

	public j a(LatLng position) {
		this.position = position;
		return this;
	}
}
