package com.jalrovio.diwali;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.jalrovio.diwali.main.DpMainActivity;
import com.jalrovio.drikastrolib.app.rating.AppRatingHelper;
import com.jalrovio.drikastrolib.calendar.DateHelper;
import com.jalrovio.drikastrolib.data.AstroDataStore;
import com.jalrovio.drikastrolib.lyrics.CacheUtil;
import com.jalrovio.drikastrolib.settings.AppSettings;
import com.jalrovio.drikastrolib.text.LocaleFormatter;
import com.jalrovio.drikastrolib.url.AnalyticsUrlBuilder;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric with the stand-in server on its data and the app pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	private static StandInServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The server is static, so it is started once per JVM and reused by every later test
		// class.
		if (server == null) {
			server = new StandInServer(new File("stubs/standin/data")).start();
		}
		// This is set on every class start, before any activity is built, so the app always finds
		// the running server's origin.
		System.setProperty("diwali.server", server.getOrigin());
	}

	/** The app keeps its settings and caches in singletons: each test starts as a fresh process would. */
	@Before
	public void resetSingletons() {
		try {
			// Each listed class must have a static field named "instance"; if one lacks it, every
			// test fails here instead of running on stale state.
			for (Class<?> singleton : new Class<?>[] { AppSettings.class, AstroDataStore.class, CacheUtil.class,
					LocaleFormatter.class, AnalyticsUrlBuilder.class, AppRatingHelper.class, DateHelper.class }) {
				Field field = singleton.getDeclaredField("instance");
				field.setAccessible(true);
				// Null is the state a fresh process starts with.
				field.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Picasso takes its singleton once a process: the next test's application sets its own, as a fresh process would. */
	@After
	public void resetPicasso() {
		try {
			Field field = Picasso.class.getDeclaredField("singleton");
			field.setAccessible(true);
			field.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Marks the first launch done, as a saved city does, so that the home screen opens. */
	protected static void cityChosen() {
		String preferencesFile = context().getString(R.string.app_preference_storage_key);
		// commit() writes synchronously, so an activity built right after this reads false.
		context().getSharedPreferences(preferencesFile, Context.MODE_PRIVATE).edit()
				.putBoolean(context().getString(R.string.key_sp_first_launch), false).commit();
	}

	/** Lets the main looper run its posted and delayed work, while network threads answer. */
	protected static void settle() {
		// Each round sleeps 50 ms of real time for network threads, then runs 300 ms of
		// main-looper time: at most 1 s real and 6 s looper time in all. An interrupt returns
		// early with the remaining rounds unrun.
		for (int i = 0; i < 20; i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		}
	}

	/** Starts the main activity as Android does, after the first launch. */
	protected static ActivityController<DpMainActivity> startHome(Intent intent) {
		// Without this, the main activity takes the first-launch path instead of home.
		cityChosen();
		ActivityController<DpMainActivity> controller = Robolectric.buildActivity(DpMainActivity.class, intent).setup();
		settle();
		return controller;
	}

	protected static DpMainActivity launchHome(Intent intent) {
		return startHome(intent).get();
	}

	/** The toolbar title the screen shows. */
	protected static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.textview_title_bar_app_name)).getText().toString();
	}

	/** Starts the activity the given one started last, as Android does. */
	protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
		// This takes and removes the next queued started intent, so intents left unconsumed by
		// earlier steps come out first.
		Intent next = shadowOf(from).getNextStartedActivity();
		T activity = Robolectric.buildActivity(type, next).setup().get();
		settle();
		return activity;
	}
}
