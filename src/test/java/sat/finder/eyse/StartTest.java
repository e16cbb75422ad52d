/*
 * Walks the start screen end to end under Robolectric. Each child screen is built from the intent
 * that start launched, driven, and its result handed back through receiveResult, since Robolectric
 * records started activities rather than running them. The first test goes from location to
 * satellite to map and checks the extras passed along; the second stores useGPS in settings,
 * grants the permission and supplies a last GPS fix.
 */
package sat.finder.eyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderServer.class)
public class StartTest {
	@Test
	public void placeThenSatelliteThenMap() {
		// GeocoderServer's list is static, so this test clears it rather than rely on what other
		// tests fed.
		GeocoderServer.addresses.clear();
		GeocoderServer.feed("Krakow", "31-000 Krakow", "Lesser Poland", 50.06, 19.94);
		start app = Robolectric.buildActivity(start.class).setup().get();

		app.findViewById(R.id.location).performClick();
		IntentForResult toPlaces = shadowOf(app).getNextStartedActivityForResult();
		geocoder places = Robolectric.buildActivity(geocoder.class, toPlaces.intent).setup().get();
		// Reuses GeocoderTest's helper to type Krakow and click search; row 0 is the only match,
		// at 50.06 / 19.94.
		GeocoderTest.search(places, "Krakow");
		shadowOf(places.getListView()).performItemClick(0);
		// Hands geocoder's result back to start as if it had finished; the request code is matched
		// through the original intent.
		shadowOf(app).receiveResult(toPlaces.intent, Activity.RESULT_OK, shadowOf(places).getResultIntent());

		app.findViewById(R.id.satellites).performClick();
		IntentForResult toList = shadowOf(app).getNextStartedActivityForResult();
		// The picked place has already reached the intent sent to selectSat.
		assertEquals(50.06, toList.intent.getDoubleExtra("latitude", 0), 1e-9);
		selectSat list = Robolectric.buildActivity(selectSat.class, toList.intent).setup().get();
		SelectSatTest.pick(list, "16.0°E Eutelsat 16A");
		shadowOf(app).receiveResult(toList.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		// There is no " (GPS)" suffix because useGPS was false; the second line is the string that
		// selectSat returned.
		assertEquals("50.0600 / 19.9400\nEutelsat 16A - 16.0°E", ((TextView) app.findViewById(R.id.info)).getText().toString());

		app.findViewById(R.id.map).performClick();
		// The map is opened with plain startActivity, so it is read as the next started activity
		// and not as one for a result.
		Intent toMap = shadowOf(app).getNextStartedActivity();
		assertEquals(mapNew.class.getName(), toMap.getComponent().getClassName());
		assertEquals(19.94, toMap.getDoubleExtra("longitude", 0), 1e-9);
		assertEquals(16.0, toMap.getDoubleExtra("satellitePosition", 0), 1e-9);
	}

	@Test
	public void withGpsTheLocationIsTheFix() {
		Context context = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so the value is stored before start reads it in onCreate.
		context.getSharedPreferences("settings", 0).edit().putBoolean("useGPS", true).commit();
		start app = Robolectric.buildActivity(start.class).setup().get();
		// Without the grant, showLocation asked for the permission during setup.
		assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(app).getLastRequestedPermission().requestedPermissions[0]);

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(52.23);
		fix.setLongitude(21.01);
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// The fix and the grant are set first, then the permission callback is invoked by hand,
		// since no dialog is shown; grant code 0 is PERMISSION_GRANTED.
		app.onRequestPermissionsResult(0, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {0});
		assertTrue(((TextView) app.findViewById(R.id.info)).getText().toString().startsWith("52.2300 / 21.0100 (GPS)"));

		app.findViewById(R.id.location).performClick();
		// The GPS choice is passed on to geocoder.
		assertTrue(shadowOf(app).getNextStartedActivityForResult().intent.getBooleanExtra("useGPS", false));
	}
}
