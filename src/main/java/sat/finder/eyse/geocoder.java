/*
 * Lets the user keep GPS as the location source or type a place name, look it up with Android's
 * Geocoder and pick one of up to ten results. A search fills two lists in the same order: entries
 * holds the text rows the SimpleAdapter shows, and coordinateRows holds address lines and
 * coordinates as strings, so row i of one matches row i of the other. Picking a row returns its
 * coordinates to the caller with useGPS false. The GPS choice and last search phrase are kept in
 * the "settings" preferences, and any pause finishes the screen.
 */
package sat.finder.eyse;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class geocoder extends ListActivity {
	EditText searchText;
	Button searchButton;
	public List<Address> addresses;
	/**
	 * Static, so every instance of this activity shares these rows and they stay until one of the
	 * clear calls empties them.
	 */
	static final ArrayList<HashMap<String, String>> entries = new ArrayList<HashMap<String, String>>();
	public List<String[]> coordinateRows = new ArrayList<String[]>();
	SimpleAdapter adapter;
	boolean useGps = true;
	String searchPhrase;
	/**
	 * Runs two lookups for the same text. The default-locale result decides whether anything was
	 * found, and the second result l supplies the rows. Each call blocks the calling thread until
	 * the geocoder answers or throws IOException.
	 */
	private void searchLocation(String str) {
		List<Address> l;
		try {
			Geocoder localeGeocoder = new Geocoder(getBaseContext(), Locale.getDefault());
			
			addresses = localeGeocoder.getFromLocationName(str, 10);
			l = new Geocoder(geocoder.this).getFromLocationName(str, 10);
			

			if (addresses == null || addresses.isEmpty()) {
				Toast.makeText(this, getResources().getString(R.string.foundNothing), Toast.LENGTH_LONG).show();
				entries.clear();
				coordinateRows.clear();
			} else {
				
				entries.clear();
				coordinateRows.clear();
				// The first lookup found something but the second did not, so the user gets the
				// same message and both lists stay empty.
				if (l.size()==0) {
					Toast.makeText(this, getResources().getString(R.string.foundNothing), Toast.LENGTH_LONG).show();
					HashMap<String, String> entry = new HashMap<String, String>();
					entry.clear();
				}
				for (int i=0; i<l.size();i++){
					HashMap<String, String> entry = new HashMap<String, String>();
					entry.clear();	
					int x = Integer.valueOf(l.get(i).getMaxAddressLineIndex());
					if (x>=1){	
						coordinateRows.add(new String[] {l.get(i).getAddressLine(1), l.get(i).getAddressLine(0), Double.toString(l.get(i).getLatitude()), Double.toString(l.get(i).getLongitude())});
						entry.put("pen", l.get(i).getAddressLine(0));
						if (l.get(i).getAdminArea() != null) 
							entry.put("price", l.get(i).getAddressLine(1)+", "+l.get(i).getAdminArea());
						else 
							entry.put("price", l.get(i).getAddressLine(1));
						entry.put("color", l.get(i).getLatitude()+" / "+l.get(i).getLongitude());
						geocoder.entries.add(entry);	
		            }
					if (x==0){
						entry.put("pen", l.get(i).getAddressLine(0));
						entry.put("color", l.get(i).getLatitude()+" / "+l.get(i).getLongitude());
						coordinateRows.add(new String[] {l.get(i).getAddressLine(0), l.get(i).getAddressLine(0), Double.toString(l.get(i).getLatitude()), Double.toString(l.get(i).getLongitude())});
						entry.put("pen", l.get(i).getAddressLine(0));
						if (l.get(i).getAdminArea() != null) 
							entry.put("price", l.get(i).getAdminArea());
						else 
							entry.put("price", "");
						entry.put("color", l.get(i).getLatitude()+" / "+l.get(i).getLongitude());
						geocoder.entries.add(entry);	
		            }
		            
				}	
			}
		} catch (IOException e) {
			// A failed lookup, for example with no network, shows no rows from an earlier search.
			e.printStackTrace();
			Toast.makeText(this, getResources().getString(R.string.searchFailed), Toast.LENGTH_LONG).show();
			entries.clear();
			coordinateRows.clear();
		}
	}
	public void onCheckboxClicked(View view) {
	    // Is the view now checked?
	    boolean checked = ((CheckBox) view).isChecked();
	    
	    // Check which checkbox was clicked
	    switch(view.getId()) {
	        case R.id.useGPS:
	            // Switching GPS on locks the search controls and empties both lists; switching it
	            // off only unlocks them and keeps any earlier results.
	            if (checked) {
	            	useGps = true;
	            	searchText.setEnabled(false);
	    			searchButton.setEnabled(false);
	    			entries.clear();
	    			coordinateRows.clear();
	    			setListAdapter(adapter);
	            }
	            else {
	            	useGps = false;
	            	searchText.setEnabled(true);
				    searchButton.setEnabled(true);
	            }
	            break;
			default:
	            break;
	    }
	    // Both branches fall through to here, so the flag and last phrase are saved on every
	    // click; commit writes synchronously.
	    SharedPreferences settings = getSharedPreferences("settings",MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("useGPS", useGps);
		editor.putString("searchPhrase", searchPhrase);
	    editor.commit();
	}
	@Override
	public void onCreate(Bundle icicle) {		
		super.onCreate(icicle);
		setContentView(R.layout.geocoder_mod);
		searchText = (EditText) findViewById(R.id.searchtext);
		searchButton = (Button) findViewById(R.id.searchbutton);
		
		Bundle b = getIntent().getExtras();
    	// The caller's extra wins over any stored value and defaults to true. It is then written
    	// back so the preference matches the checkbox.
    	useGps = b.getBoolean("useGPS", true);
		CheckBox cb = (CheckBox)findViewById(R.id.useGPS); 
		if (useGps!=cb.isChecked()) cb.setChecked(useGps);
		
		SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("useGPS",useGps);
	    editor.commit();
		
		// Refills the box with the phrase saved by an earlier search, if there was one.
		searchPhrase = settings.getString("searchPhrase", "");
		if (!searchPhrase.isEmpty()) searchText.setText(searchPhrase);	
		
		// Each row binds "pen" to text1 and "price" to text2.
		adapter = new SimpleAdapter(this, entries, R.layout.custom_row_view, new String[] {"pen", "price", "color"}, new int[] { R.id.text1, R.id.text2});

		if (useGps) {
			searchText.setEnabled(false);
			searchButton.setEnabled(false);
		}

		searchButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the soft keyboard first so the results list is not covered.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			    imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
				String str = searchText.getText().toString();
				
				searchPhrase = str;
				
				searchLocation(str);
				// Setting the adapter again after the search makes the list show the refreshed
				// entries.
				setListAdapter(adapter);
			}
		});
	}
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Position indexes coordinateRows because both lists are filled in the same order by
		// searchLocation.
		String[] st = coordinateRows.get(position);
		double poslat = Double.parseDouble(st[2]);
		double poslon = Double.parseDouble(st[3]);
		
		Intent intentResultValue = new Intent();
        intentResultValue.putExtra("geoLatitude", poslat);
        intentResultValue.putExtra("geoLongitude",poslon);
        // useGPS false tells the caller to use these coordinates rather than a GPS fix.
        intentResultValue.putExtra("useGPS",false);
        setResult(RESULT_OK, intentResultValue);
        SharedPreferences settings = this.getSharedPreferences("settings",MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("useGPS", useGps);
		editor.putString("searchPhrase", searchPhrase);
	    editor.commit();
	    finish();		 		
	}
	/**
	 * Finishes on every pause, so the screen never survives going to the background; this result
	 * carries only the useGPS flag.
	 */
	@Override
    protected void onPause(){
		super.onPause();
		Intent intentResultValue = new Intent();
		intentResultValue.putExtra("useGPS",useGps);
		setResult(RESULT_OK, intentResultValue);
		finish();		
	}
	@Override
    protected void onStop() {
      super.onStop();
		    
    }	
}
