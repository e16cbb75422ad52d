package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' PolylineOptions. The boolean switch a(boolean) changes no drawing here.
 */
public class o {
	public final List<LatLng> points = new ArrayList<LatLng>();
	public float width;
	public int color;

	public o a(boolean flag) {
		return this;
	}

	public o a(LatLng point) {
		points.add(point);
		return this;
	}

	public o a(float width) {
		this.width = width;
		return this;
	}

	public o a(int color) {
		this.color = color;
		return this;
	}
}
