/*
 * Builds its screen from the map_settings XML resource; PreferenceActivity stores each edit
 * itself, so no code here reads or writes the values.
 */
package sat.finder.eyse;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Edits the map settings that mapNew reads from the default preferences: lowPassFilter,
 * north_on_top and compassOffset.
 */
public class mapSettings extends PreferenceActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.map_settings);
	}
}
