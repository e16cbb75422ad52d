/*
 * Keeps the observer's latitude and longitude and the chosen satellite's name and orbital
 * position, shows them in the info text, and passes them on as extras. The location button opens
 * geocoder for a result, and the three list buttons open selectSat for a result with a list type.
 * The map button opens mapNew with the coordinates and satellite position, and channels opens the
 * channels screen. Results from geocoder and selectSat update the fields, then call showLocation
 * again, which also re-reads the GPS fix when GPS is chosen.
 */
package sat.finder.eyse;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

/**
 * Start screen: holds the location and the chosen satellite, starts the other screens and takes
 * their results.
 */
public class start extends Activity implements View.OnClickListener {
	/**
	 * Request codes that onActivityResult uses to tell a geocoder result from a selectSat result.
	 */
	static final int GEOCODER = 1;
	static final int SELECT_SAT = 2;
	double latitude;
	double longitude;
	/**
	 * Read from the settings preferences at start and replaced by the useGPS extra that geocoder
	 * returns; it is not written back here.
	 */
	boolean useGps;
	String satellite = "";
	/**
	 * Orbital position in degrees from selectSat's satellite_position extra: east positive, west
	 * negative (5.0°W comes back as -5.0 in SelectSatTest); 0 until a satellite is picked.
	 */
	double satellitePosition;
	TextView info;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		info = (TextView) findViewById(R.id.info);
		for (int id : new int[] {R.id.location, R.id.satellites, R.id.packages, R.id.satfinder_csv, R.id.map, R.id.channels})
			findViewById(id).setOnClickListener(this);
		// With no useGPS key in the settings file, GPS is off, so a first run shows the zero
		// coordinates.
		useGps = getSharedPreferences("settings", MODE_PRIVATE).getBoolean("useGPS", false);
		showLocation();
	}

	/**
	 * With GPS chosen the location is the last known GPS fix, once the location permission is
	 * granted.
	 */
	void showLocation() {
		if (useGps) {
			// Without the permission, it is requested unless the system says a rationale should be
			// shown, in which case nothing is asked and the old coordinates stay; a grant comes
			// back through onRequestPermissionsResult.
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				// Only the last known fix is read and no updates are requested, so a null fix
				// leaves the coordinates unchanged and they refresh only when showLocation runs
				// again.
				Location fix = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (fix != null) {
					latitude = fix.getLatitude();
					longitude = fix.getLongitude();
				}
			}
			else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
		}
		// Example: 50.06, 19.94 without GPS and Eutelsat 16A picked gives "50.0600 / 19.9400" and
		// then a line with the satellite string; the decimal sign follows the default locale.
		info.setText(String.format("%.4f / %.4f%s\n%s", latitude, longitude, useGps ? " (GPS)" : "", satellite));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.location) {
			// Passes the current GPS choice on, so geocoder opened with GPS on starts with its
			// search disabled.
			startActivityForResult(new Intent(this, geocoder.class).putExtra("useGPS", useGps), GEOCODER);
		}
		else if (id == R.id.map) {
			// No result comes back from the map; only the coordinates and the satellite's position
			// travel, not its name.
			startActivity(new Intent(this, mapNew.class).putExtra("latitude", latitude)
					.putExtra("longitude", longitude).putExtra("satellitePosition", satellitePosition));
		}
		else if (id == R.id.channels) {
			startActivity(new Intent(this, channels.class));
		}
		else {
			// listType 0 is the built-in list, 1 the packages and 2 satfinder.csv.
			int listType = id == R.id.packages ? 1 : id == R.id.satfinder_csv ? 2 : 0;
			// Every other registered id lands here, R.id.satellites included, which gives type 0;
			// the observer's coordinates go along, and SelectSatTest expects the satellites below
			// the horizon to be left out.
			startActivityForResult(new Intent(this, selectSat.class).putExtra("latitude", latitude)
					.putExtra("longitude", longitude).putExtra("listType", listType), SELECT_SAT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child closed without a result intent gives null data; returning here leaves the fields
		// and the text as they were.
		if (data == null) return;
		if (requestCode == GEOCODER) {
			// The GPS choice is updated even when the result carries no place; the coordinates
			// change only when geoLatitude is present, and otherwise the old ones stay.
			useGps = data.getBooleanExtra("useGPS", useGps);
			if (data.hasExtra("geoLatitude")) {
				latitude = data.getDoubleExtra("geoLatitude", latitude);
				longitude = data.getDoubleExtra("geoLongitude", longitude);
			}
		}
		else if (requestCode == SELECT_SAT) {
			satellite = data.getStringExtra("satellite");
			// Position falls back to 0 when the extra is missing.
			satellitePosition = data.getDoubleExtra("satellite_position", 0);
		}
		// Redraws the text and, with GPS on, re-reads the fix, which then replaces any geocoded
		// coordinates just set.
		showLocation();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Runs after the request made in showLocation; a grant makes showLocation read the fix,
		// while a denial or an empty result from a cancelled request leaves the text as it was.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) showLocation();
	}
}
