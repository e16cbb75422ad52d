/*
 * Drives the geocoder screen against addresses fed to GeocoderServer. A search fills the list, and
 * a pick returns the coordinates and the GPS choice as the result, finishes, and saves the phrase
 * to the settings preferences. The second test covers the GPS checkbox disabling search and
 * clearing the list, the toasts for no match and for a failed look-up, and a start with GPS on.
 */
package sat.finder.eyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderServer.class)
public class GeocoderTest {
	@Before
	public void feed() {
		GeocoderServer.addresses.clear();
		GeocoderServer.offline = false;
		GeocoderServer.feed("Krakow", "31-000 Krakow", "Lesser Poland", 50.06, 19.94);
		// Both names contain "krakow", so the lowercase search returns two rows in this order; the
		// second has no region.
		GeocoderServer.feed("Krakow Street", "Chicago", null, 41.8, -87.6);
	}

	/**
	 * Builds and shows geocoder with the useGPS extra, the same way start passes it.
	 */
	static geocoder open(boolean useGps) {
		return Robolectric.buildActivity(geocoder.class, new Intent().putExtra("useGPS", useGps)).setup().get();
	}

	/**
	 * Types the phrase and clicks the search button; callers check the list straight after, with
	 * no looper idle in between.
	 */
	static void search(geocoder screen, String phrase) {
		screen.searchText.setText(phrase);
		screen.searchButton.performClick();
	}

	@Test
	public void searchListsTheMatchesAndReturnsThePickedOne() {
		geocoder screen = open(false);
		search(screen, "krakow");
		ListView list = screen.getListView();
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Krakow", ((TextView) row.findViewById(R.id.text1)).getText().toString());
		assertEquals("31-000 Krakow, Lesser Poland", ((TextView) row.findViewById(R.id.text2)).getText().toString());

		// Picks row 1, the Chicago address, so the result must carry its coordinates and not
		// Krakow's.
		shadowOf(list).performItemClick(1);
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals(41.8, result.getDoubleExtra("geoLatitude", 0), 1e-9);
		assertEquals(-87.6, result.getDoubleExtra("geoLongitude", 0), 1e-9);
		assertFalse(result.getBooleanExtra("useGPS", true));
		assertTrue(screen.isFinishing());
		// The typed phrase is kept in the settings preferences under searchPhrase.
		assertEquals("krakow", screen.getSharedPreferences("settings", 0).getString("searchPhrase", null));
	}

	@Test
	public void noMatchAndTheGpsChoice() {
		geocoder screen = open(false);
		search(screen, "krakow");
		// Ticking GPS disables the field and the button, empties the list left by the first search
		// and stores useGPS as true in settings.
		screen.findViewById(R.id.useGPS).performClick();
		assertFalse(screen.searchText.isEnabled());
		assertFalse(screen.searchButton.isEnabled());
		assertEquals(0, screen.getListView().getAdapter().getCount());
		assertTrue(screen.getSharedPreferences("settings", 0).getBoolean("useGPS", false));

		// Unticking enables the search again.
		screen.findViewById(R.id.useGPS).performClick();
		assertTrue(screen.searchButton.isEnabled());
		search(screen, "Atlantis");
		assertEquals("Nothing found", ShadowToast.getTextOfLatestToast());
		assertEquals(0, screen.getListView().getAdapter().getCount());

		// A successful search runs first, so the failed one that follows must clear rows that were
		// there.
		search(screen, "krakow");
		GeocoderServer.offline = true;
		search(screen, "krakow");
		assertEquals("Search failed", ShadowToast.getTextOfLatestToast());
		assertEquals(0, screen.getListView().getAdapter().getCount());

		// A screen opened with useGPS set starts with its search already disabled.
		screen = open(true);
		assertFalse(screen.searchText.isEnabled());
		assertFalse(screen.searchButton.isEnabled());
	}
}
