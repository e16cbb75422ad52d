/*
 * Loads help.html from the app's assets into the layout's WebView on create; the field is public,
 * and MapNewTest reads the loaded URL through it.
 */
package sat.finder.eyse;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the bundled help page.
 */
public class about extends Activity {
	public WebView webView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		webView = (WebView) this.findViewById(R.id.webView);
		webView.loadUrl("file:///android_asset/help.html");
	}
}
