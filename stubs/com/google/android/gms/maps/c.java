package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.f;
import com.google.android.gms.maps.model.g;
import com.google.android.gms.maps.model.j;
import com.google.android.gms.maps.model.o;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' map (GoogleMap), a renderer not served here. It keeps what it is given
 * (camera, map type, click listener, markers, lines, ground overlays) so that it can be read back;
 * it draws nothing.
 */
public class c {
	/** Stand-in for OnMapClickListener. */
	public interface a {
		void a(LatLng point);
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
	public a clickListener;
	public final List<j> markers = new ArrayList<j>();
	public final List<o> lines = new ArrayList<o>();
	public final List<f> overlays = new ArrayList<f>();

	public CameraPosition a() {
		return camera;
	}

	public void b() {
		markers.clear();
		lines.clear();
		overlays.clear();
	}

	public UiSettings c() {
		return uiSettings;
	}

	public void a(int type) {
		mapType = type;
	}

	public void a(a listener) {
		clickListener = listener;
	}

	public void a(CameraUpdate update) {
		camera = update.apply(camera);
	}

	/** Animated in the real map; here the camera moves at once. */
	public void b(CameraUpdate update) {
		camera = update.apply(camera);
	}

	public void a(j marker) {
		markers.add(marker);
	}

	public void a(o line) {
		lines.add(line);
	}

	public f a(g options) {
		f overlay = new f(options);
		overlays.add(overlay);
		return overlay;
	}
}
