package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' GroundOverlay: an image laid on the map, kept but not drawn.
 */
public class GroundOverlay {
	public final GroundOverlayOptions options;
	public boolean visible = true;
	public float width;
	public float bearing;

	public GroundOverlay(GroundOverlayOptions options) {
		this.options = options;
		width = options.width;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setDimensions(float width) {
		this.width = width;
	}

	public void setBearing(float bearing) {
		this.bearing = bearing;
	}
}
