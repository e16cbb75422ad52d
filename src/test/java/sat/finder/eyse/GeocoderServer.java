/*
 * Replaces Geocoder under Robolectric in any test class that names it in @Config(shadows = ...).
 * The static address list and offline flag are shared by every instance and every test in the JVM,
 * so each test clears and refeeds them before it searches.
 */
package sat.finder.eyse;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The geocoding server for the tests. Robolectric's Geocoder fake answers name look-ups only in
 * its asynchronous form; this one answers the synchronous form that geocoder calls, with the fed
 * addresses whose first line contains the phrase.
 */
@Implements(Geocoder.class)
public class GeocoderServer {
	/**
	 * Results come back in the order the addresses were fed.
	 */
	static final List<Address> addresses = new ArrayList<Address>();
	static boolean offline;

	@Implementation
	protected List<Address> getFromLocationName(String name, int maxResults) throws IOException {
		// Simulates a network failure, for which GeocoderTest expects the "Search failed" toast.
		if (offline) throw new IOException("no network");
		List<Address> found = new ArrayList<Address>();
		for (Address address : addresses)
			if (found.size() < maxResults && address.getAddressLine(0).toLowerCase().contains(name.toLowerCase()))
				found.add(address);
		return found;
	}

	/**
	 * Each address gets the US locale; line1 and region may be null, and GeocoderTest feeds a null
	 * region.
	 */
	static void feed(String line0, String line1, String region, double latitude, double longitude) {
		Address address = new Address(java.util.Locale.US);
		address.setAddressLine(0, line0);
		address.setAddressLine(1, line1);
		address.setAdminArea(region);
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		addresses.add(address);
	}
}
