/*
 * Opens the channels screen under Robolectric and checks that it loads the bundled
 * wyszukiwarka.html asset with JavaScript on. It then checks that Back steps through the WebView's
 * history before it closes the activity.
 */
package sat.finder.eyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
	/**
	 * Sends a full down-and-up pair of Back key events through dispatchKeyEvent, as a hardware key
	 * would.
	 */
	static void pressBack(channels screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void opensTheBundledPageAndBackWalksItsHistory() throws Exception {
		channels screen = Robolectric.buildActivity(channels.class).setup().get();
		assertEquals("file:///android_asset/wyszukiwarka.html", shadowOf(screen.webView).getLastLoadedUrl());
		// Reads the whole asset as one token: \A matches only at the start of input, so the
		// scanner returns everything.
		assertTrue(new Scanner(screen.getAssets().open("wyszukiwarka.html")).useDelimiter("\\A").next().contains("<table"));
		assertTrue(screen.webView.getSettings().getJavaScriptEnabled());

		// The shadow's canGoBack flag is set by hand, since nothing was navigated; with history,
		// one Back becomes one goBack and the activity stays open.
		shadowOf(screen.webView).setCanGoBack(true);
		pressBack(screen);
		assertEquals(1, shadowOf(screen.webView).getGoBackInvocations());
		assertFalse(screen.isFinishing());

		// With no history left, the same Back finishes the activity.
		shadowOf(screen.webView).setCanGoBack(false);
		pressBack(screen);
		assertTrue(screen.isFinishing());
	}
}
