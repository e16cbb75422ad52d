package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' GroundOverlayOptions.
 */
public class GroundOverlayOptions {
	public BitmapDescriptor image;
	public LatLng position;
	public float width;
	public float height;

	public GroundOverlayOptions image(BitmapDescriptor image) {
		this.image = image;
		return this;
	}

	/**
	 * Unlike Google Maps, accepts negative width and height.
	 */
	public GroundOverlayOptions position(LatLng position, float width, float height) {
		this.position = position;
		this.width = width;
		this.height = height;
		return this;
	}
}
