package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' PolylineOptions. The boolean switch a(boolean) changes no drawing here.
 */
public class PolylineOptions {
	public final List<LatLng> points = new ArrayList<LatLng>();
	/**
	 * Zero here; Google Maps defaults to 10 pixels.
	 */
	public float width;
	public int color;

	public PolylineOptions a(boolean flag) {
		return this;
	}

	public PolylineOptions add(LatLng point) {
		points.add(point);
		return this;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}
}
