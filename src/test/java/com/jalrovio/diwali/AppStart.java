package com.jalrovio.diwali;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrovio.diwali.main.DpMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under its host: Android (here Robolectric) creates DaApplication, then the launcher activity
 * DpMainActivity, and goes on to the activity the app starts next; prints the text the screen shows.
 * Run by the README's start command, not by the tests.
 */
public class AppStart extends AppTestCase {

	@Test
	public void start() throws Exception {
		ActivityController<DpMainActivity> launcher = Robolectric.buildActivity(DpMainActivity.class).create();
		Activity activity = launcher.get();
		// When the launcher forwards the user elsewhere, it finishes in create(), and the screen
		// actually shown is the one it started.
		if (activity.isFinishing()) {
			// The app finished its launcher and started the next screen, as on a first launch.
			Intent next = shadowOf(activity).getNextStartedActivity();
			// The class comes from the started intent's component, so whichever screen the app
			// chose is built and fully set up.
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
		} else {
			launcher.start().postCreate(null).resume().visible();
		}
		settle();
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View view, String indent) {
		// A hidden or gone view is skipped along with all its children, so only text the user can
		// see is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
