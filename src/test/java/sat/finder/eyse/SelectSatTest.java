/*
 * Opens selectSat for each list type with the observer at 50N 20E and checks the rows, the search
 * filter and the result intent of a pick. Rows are maps with "position" and "sat" keys, and row()
 * joins them into the label that pick() looks for. The second test covers the packages list, and
 * satfinder.csv on external storage both when it is missing and when it is present.
 */
package sat.finder.eyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SelectSatTest {
	/**
	 * listType 0 is the built-in list, 1 the packages and 2 satfinder.csv, as start sends it.
	 */
	static selectSat open(int listType) {
		Intent intent = new Intent().putExtra("latitude", 50d).putExtra("longitude", 20d).putExtra("listType", listType);
		return Robolectric.buildActivity(selectSat.class, intent).setup().get();
	}

	static String row(ListView list, int position) {
		Map<?, ?> entry = (Map<?, ?>) list.getItemAtPosition(position);
		return entry.get("position") + " " + entry.get("sat");
	}

	/**
	 * Clicks every row whose label matches, then returns the intent from the screen's last
	 * setResult, which is null when no row matched.
	 */
	static Intent pick(selectSat screen, String label) {
		ListView list = screen.getListView();
		for (int i = 0; i < list.getCount(); i++)
			if (row(list, i).equals(label)) shadowOf(list).performItemClick(i);
		return shadowOf(screen).getResultIntent();
	}

	@Test
	public void listsTheSatellitesAboveTheHorizonAndReturnsThePick() throws Exception {
		selectSat screen = open(0);
		ListView list = screen.getListView();
		// 38 in the list; from 50N 20E Galaxy 19, Star One C2, EchoStar 15 and the two AsiaSats are below.
		assertEquals(33, list.getCount());
		assertEquals("45.0°W Intelsat 14", row(list, 0));
		// The list opens scrolled to the satellite at the observer's own longitude, 20.0E, and not
		// at the top.
		assertEquals("20.0°E Arabsat 5C", row(list, list.getFirstVisiblePosition()));

		screen.searchField.setText("hot");
		// The filter result arrives asynchronously, so the loop sleeps and idles the main looper
		// until one row is left, for at most 100 tries of 20 ms.
		for (int i = 0; i < 100 && list.getCount() != 1; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Satellites at one position share a row with their names on separate lines; the result
		// joins them with ", " and appends the position.
		assertEquals("13.0°E Hot Bird 13F\nHot Bird 13G", row(list, 0));
		Intent result = pick(screen, row(list, 0));
		assertEquals("Hot Bird 13F, Hot Bird 13G - 13.0°E", result.getStringExtra("satellite"));
		assertEquals(13.0, result.getDoubleExtra("satellite_position", 0), 1e-9);

		// A west position comes back negative: 5.0°W gives -5.0.
		assertEquals(-5.0, pick(open(0), "5.0°W Eutelsat 5 West B").getDoubleExtra("satellite_position", 0), 1e-9);
	}

	@Test
	public void packagesAndTheFileList() throws Exception {
		// Package rows also return a second satellite in the satellite2 extra; 0.8°W Allente gives
		// Thor 5.
		Intent result = pick(open(1), "0.8°W Allente");
		assertEquals("Thor 5", result.getStringExtra("satellite2"));
		assertEquals(-0.8, result.getDoubleExtra("satellite_position", 0), 1e-9);

		// Granted before any open(2), since the file list reads external storage.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// No satfinder.csv yet: the built-in list shows, with a message.
		assertEquals(33, open(2).getListView().getCount());
		assertEquals("satfinder.csv not found", ShadowToast.getTextOfLatestToast());
		// Lines are name;position: the line without ";" is skipped, and -30.0 lists as 30.0°W; the
		// file's two rows replace the built-in 33.
		try (FileWriter csv = new FileWriter(new File(Environment.getExternalStorageDirectory(), "satfinder.csv"))) {
			csv.write("My Sat;13.0\nno position here\nOld Sat;-30.0\n");
		}
		ListView list = open(2).getListView();
		assertEquals(2, list.getCount());
		assertEquals("13.0°E My Sat", row(list, 0));
		assertEquals("30.0°W Old Sat", row(list, 1));
	}
}
