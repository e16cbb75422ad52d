package sat.finder.eyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.GroundOverlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MapNewTest {
	SensorManager sensors;
	/**
	 * Both sensors are added to the SensorManager in open() before the activity is built, so they
	 * already exist when mapNew starts.
	 */
	Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
	ActivityController<mapNew> controller;
	mapNew screen;
	GoogleMap map;

	@Before
	public void open() {
		Context context = RuntimeEnvironment.getApplication();
		sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);
		shadowOf(sensors).addSensor(magnetometer);
		// Extras match what start sends, as doubles: the d suffix matters, because getDoubleExtra
		// gives the default when the stored value is an int.
		controller = Robolectric.buildActivity(mapNew.class, new Intent()
				.putExtra("latitude", 50d).putExtra("longitude", 20d).putExtra("satellitePosition", 19.2d)).setup();
		screen = controller.get();
		((SupportMapFragment) screen.getSupportFragmentManager()
				.findFragmentById(R.id.map)).getMapAsync(ready -> map = ready);
		// The stub fragment posts the map to the main looper, so map stays null until this idle
		// runs the callback.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The phone lies flat, its top toward magnetic azimuth degrees, until the filter settles. */
	String point(double azimuth) {
		double a = Math.toRadians(azimuth);
		for (int i = 0; i < 30; i++) {
			// Gravity straight along +z means the phone lies flat and face up; the horizontal
			// field of 30 is turned by the azimuth, which puts the device's y axis on magnetic
			// north at azimuth 0, and -40 is the downward part.
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] {0, 0, 9.81f}).build());
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(magnetometer).setValues(new float[] {(float) (-30 * Math.sin(a)), (float) (30 * Math.cos(a)), -40}).build());
		}
		// Returns whatever the kompas text view shows, e.g. "181°".
		return ((TextView) screen.findViewById(R.id.kompas)).getText().toString();
	}

	@Test
	public void showsTheSatelliteAndTurnsTheCompass() {
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType);
		assertEquals(50, map.getCameraPosition().target.latitude, 1e-9);
		assertEquals(20, map.getCameraPosition().target.longitude, 1e-9);
		// Zoom and target come from mapNew's camera move to the observer; the stub keeps the
		// camera exactly as set, so the match can be strict.
		assertEquals(18, map.getCameraPosition().zoom, 0);
		// About 181 degrees, just west of south, because the satellite at 19.2E lies slightly west
		// of the observer at 20E.
		assertEquals(181.04, map.getCameraPosition().bearing, 0.01);
		assertEquals("Your position", map.markers.get(0).title);
		assertEquals("Satellite", map.markers.get(1).title);
		// The red line ends at the point on the equator under the satellite: latitude 0, longitude
		// 19.2.
		assertEquals(0, map.lines.get(0).points.get(1).latitude, 0);
		assertEquals(19.2, map.lines.get(0).points.get(1).longitude, 1e-9);
		assertEquals(Color.RED, map.lines.get(0).color);

		// Declination for now, from the platform's geomagnetic model at altitude 0; the test
		// expects mapNew to add it to the magnetic heading, so pointing at 181 minus the
		// declination shows a true 181.
		float declination = new GeomagneticField(50, 20, 0, System.currentTimeMillis()).getDeclination();
		TextView heading = screen.findViewById(R.id.kompas);
		assertEquals("181°", point(181 - declination));
		// Green while the heading matches the satellite's azimuth; 90 degrees off, at 271, the
		// text turns white.
		assertEquals(0xFF7FFF00, heading.getCurrentTextColor());
		GroundOverlay compass = map.overlays.get(0);
		assertTrue(compass.isVisible());
		assertEquals(90.28, compass.width, 0.01);
		assertEquals("271°", point(271 - declination));
		assertEquals(Color.WHITE, heading.getCurrentTextColor());

		// Calls the stored listener directly, since the stub map takes no touch input; the tap
		// buzzes for 50 ms and moves the camera to 48N 10E, where the satellite now lies east, so
		// the bearing drops under 180 to 167.70.
		map.clickListener.onMapClick(new LatLng(48, 10));
		Vibrator vibrator = (Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
		assertEquals(48, map.getCameraPosition().target.latitude, 1e-9);
		assertEquals(167.70, map.getCameraPosition().bearing, 0.01);
	}

	@Test
	public void menuOpensTheSettingsAndTheHelpAndTheMapFollowsTheSettings() {
		float declination = new GeomagneticField(50, 20, 0, System.currentTimeMillis()).getDeclination();
		assertEquals("181°", point(181 - declination));

		// Opens the settings through the options menu, then replays the started intent into a real
		// mapSettings, so its edits land in the default preferences.
		shadowOf(screen).clickMenuItem(R.id.show_settings);
		mapSettings settings = Robolectric.buildActivity(mapSettings.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		((CheckBoxPreference) settings.findPreference("north_on_top")).setChecked(true);
		((EditTextPreference) settings.findPreference("compassOffset")).setText("10");
		// The test relies on pause and resume making mapNew apply the new values: with
		// north_on_top the bearing becomes 0, and compassOffset 10 moves the shown heading from
		// 181 to 191.
		controller.pause().resume();
		assertEquals(0, map.getCameraPosition().bearing, 0);
		assertEquals("191°", point(181 - declination));

		// The help item starts about, which is checked through the URL its WebView loaded.
		shadowOf(screen).clickMenuItem(R.id.show_help);
		about help = Robolectric.buildActivity(about.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("file:///android_asset/help.html", shadowOf(help.webView).getLastLoadedUrl());
	}
}
