package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' GroundOverlay: an image laid on the map, kept but not drawn.
 */
public class f {
	public final g options;
	public boolean visible = true;
	public float width;
	public float bearing;

	public f(g options) {
		this.options = options;
		width = options.width;
	}

	public void a(boolean visible) {
		this.visible = visible;
	}

	public boolean a() {
		return visible;
	}

	public void a(float width) {
		this.width = width;
	}

	public void b(float bearing) {
		this.bearing = bearing;
	}
}
