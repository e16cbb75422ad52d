/*
 * Shows an HTML page bundled in the app's assets in a WebView with JavaScript on, loads a banner
 * ad, and lets the back key step back through the page's own history before it leaves the screen.
 */
package sat.finder.eyse;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class channels extends Activity {
	public WebView webView;
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		webView = (WebView) this.findViewById(R.id.webView);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		// The universal-access setting exists only from API 16, hence the version check; it lets
		// scripts in the file: page reach other origins.
		if (android.os.Build.VERSION.SDK_INT >= 16) {
			settings.setAllowUniversalAccessFromFileURLs(true);
		}
		webView.loadUrl("file:///android_asset/wyszukiwarka.html");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes back in the WebView while it has history; otherwise the default handling
		// closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
