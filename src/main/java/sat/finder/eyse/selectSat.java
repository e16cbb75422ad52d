/*
 * Lists the satellites visible from given coordinates. It reads semicolon-separated lines from a
 * source chosen by listType: 0 and 1 are built-in lists, and 2 is satfinder.csv on external
 * storage, which falls back to the built-in list without storage permission or the file. Each line
 * needs a name in field 0 and a longitude in field 1 (degrees east, negative for west); lines
 * whose elevation comes out negative are dropped. A search box filters the rows, and the list
 * starts scrolled to the highest satellite. Tapping a row returns its name, second name and signed
 * longitude.
 */
package sat.finder.eyse;

import android.Manifest;
import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

public class selectSat extends ListActivity {
	static final ArrayList<HashMap<String, String>> entries = new ArrayList<HashMap<String, String>>();
	EditText searchField;
	SimpleAdapter adapter;
	boolean useSdList;
	public int permissionRequestCode;
	boolean useChannelList= false;
	/**
	 * Elevation in degrees: atan((cos lat * cos dLon - 0.1512) / sqrt(1 - cos^2 dLon * cos^2
	 * lat)). Example: lat 50, dLon 0.8 gives 0.4915 / 0.7661 = 0.6416, about 32.7 degrees. A
	 * negative numerator gives a negative angle, meaning below the horizon.
	 */
	double satelliteElevation(double latitude, double longitude, double satellitePosition) {
		double A = Math.toRadians(longitude - satellitePosition);
		double B = Math.cos(A);
		double satelliteElevation = Math.cos(Math.toRadians(latitude));
		satelliteElevation *= B;
		satelliteElevation -= 0.1512d;
		double x = B;
		x *= B;
		x *= Math.cos(Math.toRadians(latitude));
		x *= Math.cos(Math.toRadians(latitude));
		x = 1 - x;
		x = Math.sqrt(x);
		satelliteElevation /= x;
		satelliteElevation = Math.atan(satelliteElevation);
		satelliteElevation = Math.toDegrees(satelliteElevation);
		return satelliteElevation;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setTitle(getResources().getString(R.string.selectSat));
		setContentView(R.layout.selectsat);
		
		Bundle b = getIntent().getExtras();
		
		double latitude = b.getDouble("latitude", 0);
		double longitude = b.getDouble("longitude", 0);	
		
		int listType = b.getInt("listType", 0);	
		
		// The request is asynchronous, and its code is permissionRequestCode, 0 unless set. The
		// check further down runs straight away, so a run that has just asked for permission still
		// falls back to the built-in list.
		if (listType==2 && ContextCompat.checkSelfPermission(selectSat.this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
		}

	    searchField = (EditText) findViewById(R.id.search);	  
	    searchField.addTextChangedListener(
	            new TextWatcher(){
	                public void afterTextChanged(Editable s){
	                    //Abstract Method of TextWatcher Interface.
	                }
	                public void beforeTextChanged(CharSequence s, int start, int count, int after) { 
	                    //Abstract Method of TextWatcher Interface.
	                }
	                public void onTextChanged(CharSequence s, int start, int before, int count) { 
	                	selectSat.this.adapter.getFilter().filter(s.toString());
	                }

	            }
	    );
		
		adapter = new SimpleAdapter(this, entries, R.layout.wiesz_listy,
				new String[] { "position", "sat"}, new int[] { R.id.text1,
						R.id.text2});
		
		SharedPreferences settings = getSharedPreferences("dane", MODE_PRIVATE);
		useSdList= settings.getBoolean("useSDlist", false);
		useChannelList = settings.getBoolean("useChannelList", false);
		double maxElevation = 0;
		
		int maxElevationEntry = 0;
		int entryCounter = 0;
		BufferedReader br = null;
		
		if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) && listType==2) listType=0;

		if (listType==0) {
			InputStream inputStream = getResources().openRawResource(
					R.raw.satellitelist);
			
			br = new BufferedReader(new InputStreamReader(inputStream));
		}
		else
			if (listType==1){
				InputStream inputStream = getResources().openRawResource(
						R.raw.satpack);

				br = new BufferedReader(new InputStreamReader(inputStream));
			}
			else
				if (listType==2){
					File file = new File(Environment.getExternalStorageDirectory() + "/satfinder.csv");
					InputStream fis;
					fis = null;
					try {
						fis = new FileInputStream(file);					
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						// Without the file, as without the permission, the built-in list shows.
						Toast.makeText(this, getResources().getString(R.string.fileNotFound), Toast.LENGTH_LONG).show();
						fis = getResources().openRawResource(R.raw.satellitelist);
					}
					
					br = new BufferedReader(new InputStreamReader(fis));
				}
		// entries is static, so rows from an earlier screen are dropped before refilling.
		entries.clear();
		try {

			String line = "";

			while ((line = br.readLine()) != null) {
				String[] strLine = line.split(";");

				// A line with no field 1, or a field 1 that is not a number, throws and is skipped
				// by the catch below. So is a type 1 line without field 2.
				try {
					double s = satelliteElevation(latitude, longitude,
							Double.parseDouble(strLine[1]));
					String satelite=strLine [0];

					if (s >= 0) {
						HashMap<String, String> entry = new HashMap<String, String>();
						
						// Text after " - " is dropped, and names split on ", " go on separate
						// lines: "A, B - x" becomes "A\nB".
						if (strLine[0].contains(" - ")) strLine[0]=strLine[0].split(" - ")[0];
						String[] lines = strLine[0].split(", ");
						
						String satname = "";

						// West positions lose the minus sign and get reformatted through Double,
						// "-5" becoming "5.0°W". East positions keep their text, "19.2" becoming
						// "19.2°E".
						if (Double.parseDouble(strLine[1])<0) {strLine[1]=strLine[1].substring(1); strLine[1]=Math.abs(Double.parseDouble(strLine[1]))+"°W";}
						else strLine[1]=strLine[1]+"°E";
						for (int c=0; c<lines.length;c++){
							if (c!=lines.length-1) satname=satname+lines[c]+"\n";
							else satname=satname+lines[c];
						}
						
						// Types 0 and 2 show field 0 as the name, one satellite a line. Type 1 shows
						// field 2 and keeps field 0 in sat2.
						if (listType==0||listType==2){
							entry.put("position", strLine[1]);
							entry.put("sat", satname);
							entry.put("sat2", "");
						}
						else{
							entry.put("position", strLine[1]);
							entry.put("sat2", strLine[0]);
							entry.put("sat", strLine[2]);
						}
						entries.add(entry);
						// The index counts only added rows, so it matches the list position; on
						// equal elevations the first row is kept.
						if (maxElevation < s){
							
							maxElevationEntry = entryCounter;
							maxElevation = s;
						}
						entryCounter++;
					}
				} catch (Exception e) {
					// malformed lines are skipped
				}
			}
			br.close();
		} catch (IOException e) {
			e.printStackTrace();

		}
		setListAdapter(adapter);
		// Scrolls the list so the highest satellite is shown first.
		setSelection(maxElevationEntry);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		String item = (String) (l.getItemAtPosition(position)).toString();
		float speed = 0;
		// getItemAtPosition returns the row as the filtered list shows it, so the correct
		// satellite is picked while a search is active.
		HashMap obj = (HashMap) (l.getItemAtPosition(position));
		String text = (String) obj.get("sat");
		String text2 = (String) obj.get("sat2");
		String text3 = (String) obj.get("position");
		
		// Turns the multi-line name back into "A, B" and returns it as, for example, "A, B -
		// 19.2°E".
		text = text.replace("\n", ", ");
		
		Intent intentResultValue = new Intent();
		intentResultValue.putExtra("satellite", text + " - " + text3);
		intentResultValue.putExtra("satellite2", text2);
		// Rebuilds the signed longitude from the display text: "5.0°W" becomes "-5.0", and
		// "19.2°E" becomes "19.2".
		if (text3.contains("°W")) text3= "-"+text3;
		if (text3.contains("°W")) text3= text3.replace("°W","");
		else text3= text3.replace("°E","");
		intentResultValue.putExtra("satellite_position", Double.parseDouble(text3));
			
		setResult(RESULT_OK, intentResultValue);
		finish();

	}
}
