package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' CameraPosition: b_3 is the zoom, c_3 the tilt.
 */
public class CameraPosition {
	public final LatLng target;
	public final float b_3;
	public final float c_3;
	public final float bearing;

	public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
		this.target = target;
		b_3 = zoom;
		c_3 = tilt;
		this.bearing = bearing;
	}

	/** Stand-in for CameraPosition.Builder. */
	public static class a {
		private LatLng target;
		private float zoom;
		private float tilt;
		private float bearing;

		public a a(LatLng target) {
			this.target = target;
			return this;
		}

		public a a(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public a b(float tilt) {
			this.tilt = tilt;
			return this;
		}

		public a c(float bearing) {
			this.bearing = bearing;
			return this;
		}

		public CameraPosition a() {
			return new CameraPosition(target, zoom, tilt, bearing);
		}
	}
}
