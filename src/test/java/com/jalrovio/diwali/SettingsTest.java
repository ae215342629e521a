/*
 * Robolectric tests that drive the app's activities through their views and then check both what
 * is shown and what ends up in the stored preferences and AppSettings. The helpers find views by
 * id or by exact text, find settings rows by preference key, and click them. After a click that
 * posts work, they idle the main looper so that work has run before the asserts. Some tests change
 * what the host answers and put it back in a finally block: the default time zone, and the address
 * list that GeocoderAnswer returns for Geocoder.getFromLocation.
 */
package com.jalrovio.diwali;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalrovio.diwali.main.DpMainActivity;
import com.jalrovio.drikastrolib.geo.DaCityAddActivity;
import com.jalrovio.drikastrolib.geo.DaCitySearchActivity;
import com.jalrovio.drikastrolib.settings.AppSettings;
import com.jalrovio.drikastrolib.settings.DaSettingsActivity;
import com.jalrovio.drikastrolib.text.LocaleFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start and first launch, settings, adding or editing a city, the app language, the rating dialog and upgrade steps.
 */
public class SettingsTest extends AppTestCase {

	/**
	 * The private preference file the app itself uses, named by a resource string, so tests can
	 * seed or read raw values such as the launch counter directly.
	 */
	private static SharedPreferences prefs() {
		return context().getSharedPreferences(context().getString(R.string.app_preference_storage_key), Context.MODE_PRIVATE);
	}

	/**
	 * Fails with a NullPointerException if the id is missing from the tree, or with a
	 * ClassCastException if the view is not a TextView.
	 */
	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * String.valueOf turns a spinner with no selection into the text "null" instead of throwing.
	 */
	private static String selected(View root, int id) {
		return String.valueOf(((Spinner) root.findViewById(id)).getSelectedItem());
	}

	/** Finds the shown view of the given type with the given text. */
	private static <T extends TextView> T withText(View view, Class<T> type, String text) {
		// Depth-first in child order: the view itself is tested before its children, so the first
		// exact text match found wins, and null comes back when none matches.
		if (type.isInstance(view) && text.equals(((TextView) view).getText().toString())) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = withText(((ViewGroup) view).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void save(DaCityAddActivity add) {
		// The Save button is found by its label, not by an id; if no button has that label,
		// performClick fails with a NullPointerException. Idling runs the click's posted work
		// (toast, finish, next activity) before the caller asserts.
		withText(add.getWindow().getDecorView(), Button.class, add.getString(R.string.label_save)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The position in the settings list of the preference with the given key. */
	private static int row(ListView list, String key) {
		// Only Preference items are compared, matching on key; any other adapter item is skipped.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof android.preference.Preference && key.equals(((android.preference.Preference) item).getKey())) {
				return i;
			}
		}
		// A key with no row fails the test with that key in the message, not with a later index
		// error.
		throw new AssertionError("no preference " + key);
	}

	private static void clickPreference(ListView list, String key) {
		int i = row(list, key);
		// The row view, position and id are passed as ListView's own click path would pass them,
		// and the preference's click handling is reached from there.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String summary(ListView list, String key) {
		// The row view is built afresh from the adapter, so it shows the summary as it stands
		// after a change.
		return text(list.getAdapter().getView(row(list, key), null, list), android.R.id.summary);
	}

	/** A first launch asks for the city: typing lists the matching cities, a pick opens the form, saving it opens home. */
	@Test
	public void firstLaunchAsksForTheCityThenOpensHome() {
		// Only create() is called, because the launcher finishes in it on a first launch and hands
		// on to the city search through an intent.
		DpMainActivity launcher = Robolectric.buildActivity(DpMainActivity.class).create().get();
		assertTrue(launcher.isFinishing());
		// Passing this intent to the search activity keeps whatever extras the launcher put in it.
		Intent next = shadowOf(launcher).getNextStartedActivity();
		DaCitySearchActivity search = Robolectric.buildActivity(DaCitySearchActivity.class, next).setup().get();
		assertEquals(search.getString(R.string.action_search_city), title(search));
		((EditText) search.findViewById(R.id.edittext_city_search)).setText("mumb");
		ListView cities = search.findViewById(R.id.listview_city_search);
		// Makes the ListView create its child rows without a layout pass, so getChildCount and
		// getChildAt see them.
		shadowOf(cities).populateItems();
		assertEquals(1, cities.getChildCount());
		assertEquals("Mumbai, Maharashtra, India", ((TextView) cities.getChildAt(0)).getText().toString());
		shadowOf(cities).performItemClick(0);
		assertTrue(search.isFinishing());
		DaCityAddActivity add = startNext(search, DaCityAddActivity.class);
		View form = add.getWindow().getDecorView();
		// The form is filled from the picked city, with degrees shown as whole numbers: a latitude
		// of 19.07283 shows "19" and a longitude of 72.88261 shows "72" (the same coordinates as
		// the list saved in the next test).
		assertEquals("Mumbai", text(form, R.id.city_name_val));
		assertEquals("14", text(form, R.id.elevation_val));
		assertEquals("Asia/Kolkata", selected(form, R.id.tzolson_val_left));
		assertEquals("19", selected(form, R.id.lat_degs));
		assertEquals("72", selected(form, R.id.long_degs));
		save(add);
		assertTrue(add.isFinishing());
		assertEquals("Mumbai", AppSettings.getCity());
		assertEquals(1275339, AppSettings.getLocationId());
		// The default of true is used so that a false result shows the flag was actually written.
		assertFalse(prefs().getBoolean(context().getString(R.string.key_sp_first_launch), true));
		DpMainActivity home = startNext(add, DpMainActivity.class);
		assertFalse(home.isFinishing());
		assertEquals(home.getString(R.string.anchor_home_toolbar_title), title(home));
	}

	/** Back on the first launch's city search keeps the default city, ends the first launch and opens home. */
	@Test
	public void backOnFirstLaunchKeepsTheDefaultCity() {
		DpMainActivity launcher = Robolectric.buildActivity(DpMainActivity.class).create().get();
		DaCitySearchActivity search = startNext(launcher, DaCitySearchActivity.class);
		// Backing out of the search picks no city.
		search.onBackPressed();
		assertTrue(search.isFinishing());
		assertFalse(AppSettings.isFirstLaunch());
		DpMainActivity home = startNext(search, DpMainActivity.class);
		assertFalse(home.isFinishing());
		// Ujjain is the city that stays when none was picked.
		assertEquals("Ujjain", AppSettings.getCity());
	}

	/** Home, on return, redraws when only the numerals changed, and reloads itself when the city or the language changed. */
	@Test
	public void homeReloadsOnReturnAfterSettingsChange() {
		ActivityController<DpMainActivity> controller = startHome(null);
		DpMainActivity home = controller.get();
		// Pausing, changing a setting and resuming stands for leaving home for the settings and
		// coming back.
		controller.pause();
		AppSettings.setLocalizedNumerals(true);
		controller.resume();
		settle();
		// The same instance means home only redrew for the numerals change.
		assertSame(home, controller.get());
		controller.pause();
		// Order of the list: location id, city, a region field (here Maharashtra), country,
		// latitude, longitude, elevation in metres, Olson timezone, offset in hours.
		AppSettings.saveLocation(new ArrayList<String>(Arrays.asList("1275339", "Mumbai", "Maharashtra", "India",
				"19.07283", "72.88261", "14", "Asia/Kolkata", "5.5")));
		controller.resume();
		settle();
		DpMainActivity moved = controller.get();
		// A different instance shows home recreated itself after the city changed.
		assertNotSame(home, moved);
		controller.pause();
		AppSettings.setLanguage("hi");
		controller.resume();
		settle();
		assertNotSame(moved, controller.get());
		assertEquals("शुभ दीवाली", title(controller.get()));
	}

	/** The settings show the language, numerals, rating switch and city; the switches and language apply, the location offers GPS or search. */
	@Test
	public void settingsChangeNumeralsRatingLanguageAndLocation() {
		cityChosen();
		DaSettingsActivity settings = Robolectric.buildActivity(DaSettingsActivity.class).setup().get();
		settle();
		assertEquals(settings.getString(R.string.anchor_settings), title(settings));
		ListView list = settings.findViewById(android.R.id.list);
		String language = settings.getString(R.string.key_sp_app_language);
		String numerals = settings.getString(R.string.key_sp_localized_numerals);
		String rating = settings.getString(R.string.key_sp_app_rating_dialog);
		String geo = settings.getString(R.string.key_sp_drikastro_geo);
		// The summaries reflect the stored values: English, the default city with its country, and
		// numerals off.
		assertEquals("English", summary(list, language));
		assertEquals("Ujjain, India", summary(list, geo));
		assertEquals(settings.getString(R.string.localized_numerals_pref_off), summary(list, numerals));
		// One click flips the numerals switch from off to on, and the summary follows.
		clickPreference(list, numerals);
		assertTrue(AppSettings.isLocalizedNumerals());
		assertEquals(settings.getString(R.string.localized_numerals_pref_on), summary(list, numerals));
		// The rating switch starts off; turning it on stops the launch counter (see
		// launchCounterWrapsAndStopsWithTheSwitch).
		clickPreference(list, rating);
		assertTrue(AppSettings.isRatingDialog());
		assertEquals(settings.getString(R.string.switch_pref_on), summary(list, rating));

		clickPreference(list, geo);
		// The location preference opens a dialog with a GPS choice and a manual choice.
		ShadowDialog.getLatestDialog().findViewById(R.id.textview_gps_option).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent gps = shadowOf(settings).getNextStartedActivity();
		assertEquals(DaCityAddActivity.class.getName(), gps.getComponent().getClassName());
		// The same extra key and value that gpsIntent builds, which make the city form start in
		// GPS mode.
		assertEquals("kDpActivityGPS", gps.getStringExtra("kDpLaunchedActivityKey"));
		clickPreference(list, geo);
		ShadowDialog.getLatestDialog().findViewById(R.id.textview_manually_option).performClick();
		assertEquals(DaCitySearchActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		clickPreference(list, language);
		ListView choices = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Row 1 of the language list is the one whose choice stores "hi", as the next asserts
		// show.
		choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hi", AppSettings.getLanguage());
		assertEquals("हिन्दी", ShadowToast.getTextOfLatestToast());
		// The settings screen finishes and starts again so the new language takes effect.
		assertTrue(settings.isFinishing());
		DaSettingsActivity hindi = startNext(settings, DaSettingsActivity.class);
		assertEquals("सेटिंग्स", title(hindi));
	}

	/** The edit form shows the saved city; an elevation over 5500 m is refused with its message; a new timezone and elevation are saved and clear the festival cache. */
	@Test
	public void cityFormRefusesHighElevationAndSaves() throws Exception {
		cityChosen();
		DaCityAddActivity add = Robolectric.buildActivity(DaCityAddActivity.class).setup().get();
		View form = add.getWindow().getDecorView();
		assertEquals("Ujjain", text(form, R.id.city_name_val));
		// Ujjain's stored values: elevation 494, latitude 23°10', longitude 75, and an offset of
		// 5.5 hours.
		assertEquals("494", text(form, R.id.elevation_val));
		assertEquals("23", selected(form, R.id.lat_degs));
		assertEquals("10", selected(form, R.id.lat_mins));
		assertEquals("75", selected(form, R.id.long_degs));
		assertEquals("5.5", text(form, R.id.tzoffset_val));

		((EditText) form.findViewById(R.id.elevation_val)).setText("5501");
		save(add);
		assertEquals("Elevation up to 5500 metres is supported", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		// A refused save leaves the stored elevation as it was.
		assertEquals(494.0, AppSettings.getElevation(), 0);

		// An empty cache file is made beforehand so the test can show that a successful save
		// deletes it.
		File cached = new File(context().getFilesDir(), "ndk_renewed/group_deepavali_2024.dat");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());
		((EditText) form.findViewById(R.id.elevation_val)).setText("600");
		((Spinner) form.findViewById(R.id.tzolson_val_left)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Idling lets the spinner's selection callback run; it rewrites the offset field to
		// Kathmandu's 5.75.
		assertEquals("5.75", text(form, R.id.tzoffset_val));
		save(add);
		assertTrue(add.isFinishing());
		assertFalse(cached.exists());
		assertEquals(600.0, AppSettings.getElevation(), 0);
		assertEquals("Asia/Kathmandu", AppSettings.getTimezone());
		assertEquals(5.75, AppSettings.getTimezoneOffset(), 0);
		// An edited city no longer carries an id from the city list; the saved id is 0.
		assertEquals(0, AppSettings.getLocationId());
	}

	/** The host's geocoder answers from a list the test sets, by default none (null, as a geocoder that found no address may answer). */
	@Implements(Geocoder.class)
	public static class GeocoderAnswer {
		/**
		 * Static so a test can set it before the activity asks; null unless set, which stands for
		 * no address found.
		 */
		static List<Address> addresses;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			return addresses;
		}
	}

	private static Intent gpsIntent() {
		return new Intent(context(), DaCityAddActivity.class).putExtra("kDpLaunchedActivityKey", "kDpActivityGPS");
	}

	/** GPS asks for the location permission; once it is granted, the last fix and its address fill the form, which saves. */
	@Test
	@Config(shadows = GeocoderAnswer.class)
	public void cityFormFillsFromGps() {
		cityChosen();
		Address address = new Address(Locale.US);
		address.setLocality("New Delhi");
		address.setAdminArea("Delhi");
		address.setCountryName("India");
		GeocoderAnswer.addresses = Collections.singletonList(address);
		// The device zone is set to Kathmandu, which lies far from the Delhi fix. The form then
		// shows Asia/Kathmandu, so it takes the zone from the device default and not from the
		// coordinates.
		TimeZone host = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kathmandu"));
		try {
			DaCityAddActivity add = Robolectric.buildActivity(DaCityAddActivity.class, gpsIntent()).setup().get();
			// The host keeps the location per LocationManager: the activity's gets the fix.
			LocationManager manager = (LocationManager) add.getSystemService(Context.LOCATION_SERVICE);
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(28.63576);
			fix.setLongitude(77.22445);
			// The provider is enabled and the fix delivered before the permission result, so a
			// location is already waiting when the activity asks for it.
			shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
			shadowOf(manager).simulateLocation(fix);
			// The activity asked for the permission during setup().
			ShadowActivity.PermissionsRequest request = shadowOf(add).getLastRequestedPermission();
			assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
			// Robolectric does not answer permission requests by itself, so the grant and then the
			// result callback are applied by hand.
			add.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
					new int[] { PackageManager.PERMISSION_GRANTED });
			settle();
			View form = add.getWindow().getDecorView();
			assertEquals("New Delhi", text(form, R.id.city_name_val));
			assertEquals("India", text(form, R.id.city_country_val));
			// 28.63576 and 77.22445 show as whole degrees: "28" and "77".
			assertEquals("28", selected(form, R.id.lat_degs));
			assertEquals("77", selected(form, R.id.long_degs));
			assertEquals("Asia/Kathmandu", selected(form, R.id.tzolson_val_left));
			save(add);
			assertTrue(add.isFinishing());
			assertEquals("New Delhi", AppSettings.getCity());
			assertEquals(28.63576, AppSettings.getLatitude(), 1e-6);
			assertEquals("Asia/Kathmandu", AppSettings.getTimezone());
		} finally {
			// Put back in finally so a failing assert cannot leave the zone or the address list
			// changed for later tests.
			TimeZone.setDefault(host);
			GeocoderAnswer.addresses = null;
		}
	}

	/** GPS without the permission saves nothing; with no address found it alerts and fills placeholders around the fix. */
	@Test
	@Config(shadows = GeocoderAnswer.class)
	public void gpsWithoutPermissionOrAddress() {
		cityChosen();
		// No permission has been granted here, so the form has nothing from GPS; saving finishes
		// it and the stored city stays Ujjain.
		DaCityAddActivity denied = Robolectric.buildActivity(DaCityAddActivity.class, gpsIntent()).setup().get();
		save(denied);
		assertTrue(denied.isFinishing());
		assertEquals("Ujjain", AppSettings.getCity());

		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		DaCityAddActivity add = Robolectric.buildActivity(DaCityAddActivity.class, gpsIntent()).setup().get();
		// GeocoderAnswer.addresses is null here, so no address is found; an alert shows and the
		// name fields get placeholders.
		settle();
		assertEquals(add.getString(R.string.string_no_internet_for_location),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		View form = add.getWindow().getDecorView();
		assertEquals("My City", text(form, R.id.city_name_val));
		assertEquals("My Country", text(form, R.id.city_country_val));
		// The degree spinners still show 23 and 75, Ujjain's values, because no fix was simulated
		// in this test.
		assertEquals("23", selected(form, R.id.lat_degs));
		assertEquals("75", selected(form, R.id.long_degs));
	}

	/** Hindi from the drawer header's language popup reloads the app in Hindi. */
	@Test
	public void languagePopupReloadsInHindi() {
		ActivityController<DpMainActivity> controller = startHome(null);
		DpMainActivity home = controller.get();
		assertEquals("Shubh Diwali", title(home));
		// A long click on the drawer header opens the language popup.
		home.findViewById(R.id.layout_navigation_header).performLongClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// Runs the Hindi item as if it had been chosen from the popup.
		popup.getMenu().performIdentifierAction(R.id.action_language_hindi, 0);
		assertEquals("ऐप की भाषा बदल दी गई", ShadowToast.getTextOfLatestToast());
		settle();
		DpMainActivity hindi = controller.get();
		assertNotSame(home, hindi);
		assertEquals("शुभ दीवाली", title(hindi));
		assertEquals("लक्ष्मी पूजा मुहूर्त",
				text(hindi.findViewById(R.id.cardview_diwali_muhurta), R.id.textview_cardview_title));
		// Hindi is checked down to the drawer menu's item titles.
		assertNotNull(withText(hindi.findViewById(R.id.app_navigation_view), TextView.class, "दीवाली पूजा कैलेण्डर"));
		assertEquals("hi", AppSettings.getLanguage());
	}

	/** When the stored launch count is 10 the rating dialog shows; Rate Now opens the store page. */
	@Test
	public void ratingDialogOnTheTenthLaunch() {
		// commit() writes at once, so the launch below reads 10.
		prefs().edit().putLong("pref_app_launch_count", 10).commit();
		DpMainActivity home = launchHome(null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The launch that read 10 showed the dialog and stored 11.
		assertEquals(11, prefs().getLong("pref_app_launch_count", 0));
		dialog.findViewById(R.id.button_app_rate_now).performClick();
		assertFalse(dialog.isShowing());
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.jalrovio.diwali"), store.getData());
	}

	/** The launch counter starts again after 100, and does not count at all while the rating switch is on. */
	@Test
	public void launchCounterWrapsAndStopsWithTheSwitch() {
		// A stored 100 is reset, and this launch stores 1; no dialog shows at that count.
		prefs().edit().putLong("pref_app_launch_count", 100).commit();
		launchHome(null);
		assertEquals(1, prefs().getLong("pref_app_launch_count", 0));
		assertEquals(null, ShadowDialog.getLatestDialog());
		prefs().edit().putLong("pref_app_launch_count", 10)
				.putBoolean(context().getString(R.string.key_sp_app_rating_dialog), true).commit();
		resetSingletons();
		launchHome(null);
		// With the switch on, a stored 10 stays 10 and no dialog shows.
		assertEquals(10, prefs().getLong("pref_app_launch_count", 0));
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	/** An upgrade from 1.0.0 or 1.0.1 clears the update flag; other versions and fresh installs don't; all store the current version. */
	@Test
	public void upgradeStepsOnVersionChange() {
		String flag = context().getString(R.string.key_sp_app_update_available);
		String code = context().getString(R.string.key_sp_version_code_intval);
		String name = context().getString(R.string.key_sp_version_code);
		// null stands for a fresh install with no stored version name.
		for (String old : new String[] { "1.0.0", "1.0.1", "0.9.0", null }) {
			// Each case starts from cleared preferences, with the update flag set and version code
			// 2.
			prefs().edit().clear().putBoolean(flag, true).putInt(code, 2).putString(name, old).commit();
			if (old != null) {
				cityChosen();
			}
			resetSingletons();
			Robolectric.buildActivity(DaSettingsActivity.class).setup();
			// The old version is the assert message, so a failure names its case; only 1.0.0 and
			// 1.0.1 must clear the flag.
			assertEquals(old, "1.0.0".equals(old) || "1.0.1".equals(old), !prefs().getBoolean(flag, true));
			// Every case, a fresh install included, ends with version code 3 and name 1.0.2
			// stored.
			assertEquals(3, prefs().getInt(code, 0));
			assertEquals("1.0.2", prefs().getString(name, null));
		}
	}

	/** The saved location survives a restart of AppSettings, southern and western coordinates included. */
	@Test
	public void savedLocationSurvivesRestart() {
		AppSettings.getInstance(context());
		// Negative values check that the sign survives storage: id -3, southern latitude, western
		// longitude, and an offset of -5.0.
		AppSettings.saveLocation(new ArrayList<String>(Arrays.asList("-3", "Lima", "Lima", "Peru", "-12.04318",
				"-77.02824", "154", "America/Lima", "-5.0")));
		resetSingletons();
		// After the reset, every value asserted below has to come back from storage.
		AppSettings.getInstance(context());
		assertEquals(-3, AppSettings.getLocationId());
		assertEquals("Lima", AppSettings.getCity());
		assertEquals("Peru", AppSettings.getCountry());
		// A 1e-8 tolerance requires all five decimal places back.
		assertEquals(-12.04318, AppSettings.getLatitude(), 1e-8);
		assertEquals(-77.02824, AppSettings.getLongitude(), 1e-8);
		assertEquals(154.0, AppSettings.getElevation(), 0);
		assertEquals("America/Lima", AppSettings.getTimezone());
		assertEquals(-5.0, AppSettings.getTimezoneOffset(), 0);
	}

	/** Localized numerals turn digits into the language's, only while the setting is on. */
	@Test
	public void localizedNumeralsUseTheLanguageDigits() {
		// The language is written straight into the preferences before LocaleFormatter is set up.
		prefs().edit().putString(context().getString(R.string.key_sp_app_language), "hi").commit();
		LocaleFormatter.getInstance(context());
		// With the setting off, the text comes back unchanged.
		assertEquals("5500 m, 2024", LocaleFormatter.toLocalNumerals("5500 m, 2024"));
		AppSettings.setLocalizedNumerals(true);
		// Only the digits change; the letter "m" and the punctuation stay as they were.
		assertEquals("५५०० m, २०२४", LocaleFormatter.toLocalNumerals("5500 m, 2024"));
	}
}
