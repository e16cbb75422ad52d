package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' GroundOverlayOptions.
 */
public class g {
	public BitmapDescriptor image;
	public LatLng position;
	public float width;
	public float height;

	public g a(BitmapDescriptor image) {
		this.image = image;
		return this;
	}

	public g a(LatLng position, float width, float height) {
		this.position = position;
		this.width = width;
		this.height = height;
		return this;
	}
}
