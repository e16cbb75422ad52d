package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' GoogleMap, a renderer not served here. It keeps what it is given
 * (camera, map type, click listener, markers, lines, ground overlays) so that it can be read back;
 * it draws nothing.
 */
public class GoogleMap {
	public static final int MAP_TYPE_SATELLITE = 2;

	/** Stand-in for OnMapClickListener. */
	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	/** Stand-in for UiSettings: the stand-in shows no controls, so the switches change nothing. */
	public static class UiSettings {
		public void a(boolean enabled) {}
		public void b(boolean enabled) {}
		public void c(boolean enabled) {}
		public void d(boolean enabled) {}
	}

	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
	public int mapType = 1;
	public OnMapClickListener clickListener;
	public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	public final List<PolylineOptions> lines = new ArrayList<PolylineOptions>();
	public final List<GroundOverlay> overlays = new ArrayList<GroundOverlay>();

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void clear() {
		markers.clear();
		lines.clear();
		overlays.clear();
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMapType(int type) {
		mapType = type;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update.apply(camera);
	}

	/** Animated in the real map; here the camera moves at once. */
	public void animateCamera(CameraUpdate update) {
		camera = update.apply(camera);
	}

	/**
	 * Keeps the options and returns nothing; the real addMarker returns the Marker it places.
	 */
	public void addMarker(MarkerOptions marker) {
		markers.add(marker);
	}

	/**
	 * Likewise returns no Polyline, unlike the real map.
	 */
	public void addPolyline(PolylineOptions line) {
		lines.add(line);
	}

	public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
		GroundOverlay overlay = new GroundOverlay(options);
		overlays.add(overlay);
		return overlay;
	}
}
