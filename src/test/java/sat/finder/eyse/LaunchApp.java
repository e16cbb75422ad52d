/*
 * Gets the launcher intent from the package manager, loads the class named in its component and
 * builds it through Robolectric's full lifecycle. It then walks the content view depth-first and
 * prints every TextView's text, buttons included, since Button extends TextView.
 */
package sat.finder.eyse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric: the manifest's launcher activity, and prints what its screen
 * shows. Not one of the tests; run it with mvn -q test -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the launcher class is not an Activity; main is
		// null if the manifest declares no launcher.
		Class<? extends Activity> launcher = Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(launcher, main).setup().get();
		System.out.println(screen.getTitle() + " (" + launcher.getSimpleName() + ")");
		print(screen.findViewById(android.R.id.content));
	}

	/**
	 * Recursive: a TextView's text is printed, then a ViewGroup's children are visited in child
	 * order; views of any other kind print nothing.
	 */
	static void print(View view) {
		if (view instanceof TextView) System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
	}
}
