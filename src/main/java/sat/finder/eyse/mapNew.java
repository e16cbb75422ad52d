/*
 * Shows a satellite map around the user's position, with a red line to the point on the equator
 * under the satellite, and a compass driven by the accelerometer and magnetometer. Starting
 * position and satellite longitude come from intent extras, and tapping the map moves the
 * position. bearing() gives the dish azimuth, which turns the camera unless north-on-top is set
 * and turns the compass needle. Sensor readings are low-pass filtered into a heading that turns
 * the compass image and map overlay and colours the text. Listeners are registered in onResume and
 * removed in onPause, and the map preferences are reread on each resume and camera update.
 */
package sat.finder.eyse;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

public class mapNew extends AppCompatActivity implements
	GoogleMap.OnMapClickListener, OnMapReadyCallback, SensorEventListener {

	private SensorManager sensorManager;
	private Sensor accelSensor;
	private Sensor magSensor;
	private GoogleMap map;
	private float[] accelValues = new float[3];
	private float[] magValues = new float[3];
	private boolean hasAccel = false;
	private boolean hasMag = false;
	private float[] rotationMatrix = new float[9];
	private float[] orientation = new float[3];
	CameraPosition cameraPosition;
	
	LatLng position;
	LatLng satellitePos;
	double latitude;
	double longitude;
	double satellitePosition;
	double declination = 0;
	double azimuth;
	
	TextView compassText;
	
	GroundOverlay compassOverlay;
	GroundOverlayOptions compassOverlayOptions;
	float lowPassAlpha=0.3f;
	boolean northOnTop=false;
	boolean magUpdated = false;
	double compassOffset=0.0;
	
	protected ImageView compassView;
	protected ImageView compassBase;
    protected ImageView compassNeedle;	

    /**
     * Azimuth in degrees from the observer to a satellite on the equator at longitude
     * satellitePosition: atan(tan(dLon) / sin(lat)), then plus 180 in the northern hemisphere,
     * with negatives wrapped into 0..360. Example: lat 50, lon 20, satellite 19.2 gives tan 0.8
     * deg = 0.01396, divided by 0.766 = 0.01823, atan 1.04, result 181.04. At lat -30 with dLon
     * 10, atan(-0.3527) is -19.43 and the result is 340.57. At lat 0 the division by zero makes
     * atan return plus or minus 90.
     */
    double bearing(double latitude, double longitude, double satellitePosition){
		double A = Math.toRadians(longitude - satellitePosition );
		double latitude1 = Math.toRadians(latitude);
		double x = Math.tan(A);
		x /= Math.sin(latitude1);
		double b = Math.toDegrees(Math.atan(x));
		if (latitude > 0d) b = b + 180d;
		if (b < 0) b = 360d - Math.abs(b); 
		return b;
	}
	
	@Override
	public void onMapReady(GoogleMap map) {
		this.map = map;
		// Check if we were successful in obtaining the map.
		if (this.map != null) {
			// satellitePos is set only here, so updateCamera and the line to the satellite depend
			// on the map being ready.
			position = new LatLng(latitude, longitude);
			satellitePos = new LatLng (0D, satellitePosition);
			
			this.map.getUiSettings().a(false);
			this.map.getUiSettings().c(true);
			this.map.getUiSettings().d(false);
			this.map.getUiSettings().b(false);
			this.map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			
			this.map.setOnMapClickListener(this);
			// The first view is at zoom 18. Later camera moves keep whatever zoom and tilt the
			// user has set.
			this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(position,18.0f));
			updateCamera();
		}	
	}
	@Override
	public void onMapClick(LatLng clicked) {
		((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50);
		latitude = clicked.latitude;
		longitude = clicked.longitude;
		azimuth = bearing(latitude, longitude, satellitePosition);
		float mapZoom = map.getCameraPosition().zoom;
		float tilt = map.getCameraPosition().tilt;
		// Clearing removes the old markers, line and overlay; updateCamera draws them again at the
		// tapped point.
		map.clear();
		position = new LatLng(latitude, longitude);
		if (!northOnTop) {
			cameraPosition = new CameraPosition.Builder().target(position)
					.bearing((float) azimuth).tilt(tilt).zoom(mapZoom).build();
		} else {
			cameraPosition = new CameraPosition.Builder().target(position).tilt(tilt)
					.zoom(mapZoom).build();
		}
		map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		updateCamera();
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maps);
		
		SupportMapFragment fragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(
				R.id.map);
		fragment.getMapAsync(this);
		
		Bundle b = getIntent().getExtras();
		// Missing extras read as 0.0.
		latitude = b.getDouble("latitude");
		longitude = b.getDouble("longitude");
		satellitePosition = b.getDouble("satellitePosition");

		compassText = (TextView) findViewById(R.id.kompas);
		compassBase = (ImageView) findViewById(R.id.compass2g);
        compassNeedle = (ImageView) findViewById(R.id.compass2r);
		
        compassView = (ImageView) findViewById(R.id.compass2);
        compassBase.setVisibility(View.VISIBLE);
        compassNeedle.setVisibility(View.VISIBLE);

		sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		magSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

		// Declination comes from the geomagnetic model at sea level and the current time. It is
		// computed once for the starting position and is not updated when the map is tapped.
		GeomagneticField geomagneticField = new GeomagneticField(
				Double.valueOf(latitude).floatValue(), Double.valueOf(longitude).floatValue(),
				 0, System.currentTimeMillis());
			declination = geomagneticField.getDeclination();
			
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
      MenuInflater menuInflater = getMenuInflater();
      menuInflater.inflate(R.menu.settings, menu);
      return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Settings changed on that screen take effect here through onResume on return.
    	if(item.getItemId() == R.id.show_settings) {
    		Intent intent = new Intent(this, mapSettings.class);
    		startActivity(intent);
        }
    	else if(item.getItemId() == R.id.show_help) {
			
			Intent intent = new Intent(this, about.class);
			
			startActivity(intent);
		}	
    	return super.onOptionsItemSelected(item);
    }
	@Override
	public void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this, accelSensor);
		sensorManager.unregisterListener(this, magSensor);
	}
	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void onResume() {
		super.onResume();
		sensorManager.registerListener(this, accelSensor, SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, magSensor, SensorManager.SENSOR_DELAY_UI);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Preferences are stored as strings; a value that is not a number throws
		// NumberFormatException here.
		lowPassAlpha = Double.valueOf(prefs.getString("lowPassFilter","0.3")).floatValue();
		northOnTop = prefs.getBoolean("north_on_top",false);
		compassOffset = Double.parseDouble(prefs.getString("compassOffset","0.0"));
		azimuth = bearing(latitude, longitude, satellitePosition);
		// With north on top the compass image stays upright; otherwise it turns to the dish
		// azimuth, like the camera.
		if (northOnTop)
			compassView.setRotation(0);
		else
			compassView.setRotation((float)azimuth);
		// The map may not be ready yet on the first resume, so the camera is only rebuilt once
		// onMapReady has stored it.
		if (map != null){
			float mapZoom = map.getCameraPosition().zoom;
			float tilt = map.getCameraPosition().tilt;
			map.clear();
			position = new LatLng(latitude, longitude);
			if (!northOnTop) {
				cameraPosition = new CameraPosition.Builder()
					.target(position)
					.bearing((float)azimuth)
					.tilt(tilt)
					.zoom(mapZoom)
					.build();
			}
			else{
				cameraPosition = new CameraPosition.Builder()
					.target(position)
					.tilt(tilt)
					.zoom(mapZoom)
					.build();
			}
			map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
			updateCamera();
		}
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	void updateCamera(){
		Resources resources=getResources();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		lowPassAlpha = Double.valueOf(prefs.getString("lowPassFilter", "0.3"))
				.floatValue();
		northOnTop = prefs.getBoolean("north_on_top", false);
		compassOffset = Double.parseDouble(prefs.getString("compassOffset",
				"0.0"));
		
		float mapZoom = map.getCameraPosition().zoom;
		float tilt = map.getCameraPosition().tilt;
		map.clear();
		position = new LatLng(latitude, longitude);
		if (!northOnTop) {
			cameraPosition = new CameraPosition.Builder().target(position)
					.bearing((float) azimuth).tilt(tilt).zoom(mapZoom).build();
		} else {
			cameraPosition = new CameraPosition.Builder().target(position).tilt(tilt)
					.zoom(mapZoom).build();
		}

		map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		map.addMarker(new MarkerOptions().title(resources.getString(R.string.yourPosition)).position(position));
		map.addMarker(new MarkerOptions().title(resources.getString(R.string.satellite)).position(satellitePos));
		map.addPolyline(new PolylineOptions().a(true).add(position).add(satellitePos).width(5.0f)
				.a(true).color(Color.RED));
		compassOverlayOptions = new GroundOverlayOptions().image(BitmapDescriptorFactory.fromResource(R.drawable.compass_indicator_250))
				.position(position, 200.0f, 200.0f);
		compassOverlay=map.addGroundOverlay(compassOverlayOptions);
		compassOverlay.setVisible(false);
		// Azimuth is recomputed after the camera was built from the previous value. On every path
		// here, latitude and longitude have not changed since it was last computed.
		azimuth = bearing(latitude, longitude, satellitePosition);
		compassNeedle.setRotation((float)azimuth);
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	@Override
	public void onSensorChanged(SensorEvent event) {
		 	if(event.sensor == accelSensor) {
	            if (accelValues == null) {
	                accelValues = new float[3];
	            }
	            // low-pass filter
	            for (int i = 0; i < 3; i++) {
	                // Low-pass filter: each reading moves the stored value by lowPassAlpha of the
	                // gap. With alpha 0.3, a steady 10 from a start of 0 gives 3, then 5.1, then
	                // 6.57.
	                accelValues[i] += lowPassAlpha * (event.values[i] - accelValues[i]);
	            }
	            hasAccel = true;
	        } else if(event.sensor == magSensor) {
	        	magUpdated=true;
	        	if (magValues == null) {
	                magValues = new float[3];
	            }
	            for (int i = 0; i < 3; i++) {
	                magValues[i] += lowPassAlpha * (event.values[i] - magValues[i]);
	            }
	            
	            hasMag = true;
	        }

	        // A heading is computed only after both sensors have given at least one reading.
	        if(hasAccel && hasMag) {
	            SensorManager.getRotationMatrix(rotationMatrix, null, accelValues, magValues);
	            SensorManager.getOrientation(rotationMatrix, orientation);
	            // orientation[0] is the azimuth in radians from -pi to pi. Adding 360 before the
	            // modulo keeps the heading in 0..360: -30 plus 5 of declination gives -25, then
	            // 335.
	            float b = (float)(Math.toDegrees(orientation[0]) + (declination) +compassOffset + 360) % 360f;
	            compassText.setText(String.format("%.0f",b)+ "\u00b0");
	            if (compassOverlay != null){
	            	if (!compassOverlay.isVisible()) compassOverlay.setVisible(true);
		            // Size grows by 2^(21 - zoom), so the overlay keeps the same on-screen size as
		            // the map zooms. At zoom 18: 8 times 11.285 gives a 90.28 m width.
		            double zoomFactor=Math.pow(2, 21f-map.getCameraPosition().zoom);
		            float compassSize=(float) (zoomFactor*1128.49722d*0.01d);
		            compassOverlay.setDimensions(compassSize);
		            compassOverlay.setBearing(b);
	            }
	            // setRotation exists only from API 11, so older devices hide the compass images
	            // instead.
	            if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.HONEYCOMB)
	            	compassBase.setRotation(b);
	            else{
	            	compassBase.setVisibility(View.GONE);
	            	compassNeedle.setVisibility(View.GONE);
	            }
	            // The text colour changes when heading and azimuth, both truncated to whole
	            // degrees, are within 5 of each other, counting across north.
	            if (Math.abs(((int)azimuth-(int)b+540)%360-180)<=5) compassText.setTextColor(0xFF7FFF00);
	            else compassText.setTextColor(Color.WHITE);
	        }			
	}
}
