/*
 * Lets the user create or edit the saved location: name, state, country, latitude and longitude as
 * degree/minute/second spinners, elevation and timezone. onCreate fills a nine-slot list, geoData,
 * by one of three paths: from saved settings, from the extras of a city search, or from a
 * background location lookup with reverse geocoding. populateFields then copies that list into the
 * widgets and keeps the original values. saveCityGeoData compares the widgets with those
 * originals, writes changes back into geoData, saves it, and clears the festival cache when
 * coordinates, elevation or timezone changed.
 */
package com.jalrovio.drikastrolib.geo;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.main.BaseActivity;
import com.jalrovio.diwali.main.DpMainActivity;
import com.jalrovio.diwali.permission.PermissionCodes;
import com.jalrovio.drikastrolib.data.FestivalCache;
import com.jalrovio.drikastrolib.settings.AppSettings;
import com.jalrovio.drikastrolib.text.LocaleFormatter;
import com.jalrovio.drikastrolib.compat.CompatUtils;
import com.jalrovio.drikastrolib.dialog.AlertDialogs;
import com.jalrovio.drikastrolib.location.LocationUtils;
import com.jalrovio.drikastrolib.utils.network.HttpFetcher;
import com.google.android.gms.analytics.HitBuilders;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Add city geographical data handler Activity. This activity gets launched
 * when the user wants to add / edit location.
 */

public class DaCityAddActivity extends BaseActivity {
    /**
     * Name, state and country are limited to 35 characters in onCreate. tzOffsetField is filled
     * only from the timezone spinner.
     */
    private EditText cityNameField;
    private EditText cityStateField;
    private EditText cityCountryField;
    private EditText elevationField;
    private EditText tzOffsetField;

    private Spinner timezoneSpinner;
    private Spinner latDegsSpinner;
    private Spinner latMinsSpinner;
    private Spinner latSecsSpinner;
    private Spinner latSignSpinner;
    private Spinner longDegsSpinner;
    private Spinner longMinsSpinner;
    private Spinner longSecsSpinner;
    private Spinner longSignSpinner;

    /**
     * Values of geoData slots 1 to 8 as they were when populateFields ran. saveCityGeoData
     * compares the widgets against them to find edits.
     */
    private String originalName;
    private String originalState;
    private String originalCountry;
    private String originalLatitude;
    private String originalLongitude;
    private String originalElevation;
    private String originalTimezoneId;
    private String originalTzOffset;

    /**
     * Nine string slots in fixed order: 0 id, 1 name, 2 state, 3 country, 4 latitude, 5 longitude,
     * 6 elevation, 7 timezone id, 8 timezone offset.
     */
    private ArrayList<String> geoData;
    /**
     * Maps each spinner position to its "id|offset" entry, so a selection can show its offset. It
     * stays null until populateFields runs.
     */
    private SparseArray<String> timezoneByPosition;
    private ArrayList<String> timezoneList;

    /**
     * Id written into slot 0 when coordinates, elevation or timezone change. It is derived in
     * onCreate.
     */
    private int cityId;
    /**
     * Degrees, minutes, seconds and sign (1 for negative) of the coordinates as first shown. They
     * serve both as spinner positions and as the baseline for detecting edits.
     */
    private int[] latParts;
    private int[] longParts;

    /**
     * Cleared while location permission is missing. A save then only closes the activity.
     */
    private boolean canSave;

    /**
     * Set on a background thread by LocationTask and read afterwards in its onPostExecute.
     */
    private Location location;
    private ProgressDialog progressDialog;

    /**
     * Splits a decimal-degree string into whole degrees, minutes and seconds, truncating at each
     * step, and sets parts[3] to 1 for a negative value. parts[3] is left untouched otherwise, so
     * callers pass a fresh array. For example, "-75.5" gives sign 1, 75 degrees, 0.5*60 = 30
     * minutes and 0 seconds. Text that is not a number throws NumberFormatException.
     */
    private static void parseCoordinate(String value, int[] parts) {
        double coordinate = Double.parseDouble(value);

        if (coordinate < 0) {
            coordinate = -coordinate;
            parts[3] = 1;
        }

        parts[0] = (int) coordinate;
        coordinate -= parts[0];
        coordinate *= 60;
        parts[1] = (int) coordinate;
        coordinate -= parts[1];
        coordinate *= 60;
        parts[2] = (int) coordinate;
    }

    /**
     * Reads the raw timezone resource line by line, splits each line on '|', and keeps fields 1
     * and 2 (timezone id and offset) as "id|offset". When currentTzID is given, a case-insensitive
     * match inserts that id and offset at geoData slots 7 and 8, so slots 0 to 6 must already be
     * filled. With no match, geoData keeps seven entries. A read error ends the loop silently with
     * whatever was read so far.
     */
    private void loadTimezones(String currentTzID) {
        timezoneList = new ArrayList<>();
        InputStream mOlsonDb = getResources().openRawResource(R.raw.dp_olson_tz);
        String mLine;
        try (BufferedReader mReader = new BufferedReader(new InputStreamReader(mOlsonDb))) {
            while ((mLine = mReader.readLine()) != null) {
                String[] mTimezoneData = mLine.split("\\|");
                if (null != currentTzID) {
                    if (mTimezoneData[1].equalsIgnoreCase(currentTzID)) {
                        geoData.add(7, mTimezoneData[1]);
                        geoData.add(8, mTimezoneData[2]);
                    }
                }
                timezoneList.add(mTimezoneData[1] + "|" + mTimezoneData[2]);
            }
        } catch (IOException ignore) {
        }
    }

    /**
     * Copies geoData into the text fields and builds every spinner. The coordinate spinners list
     * numbers from 0 upward, so each position equals the number it shows and a parsed degree,
     * minute or second value can be used directly as the selection. Needs all nine geoData slots
     * and timezoneList to be set.
     */
    private void populateFields() {
        originalName = geoData.get(1);
        originalState = geoData.get(2);
        originalCountry = geoData.get(3);
        originalLatitude = geoData.get(4);
        originalLongitude = geoData.get(5);
        originalElevation = geoData.get(6);
        originalTimezoneId = geoData.get(7);
        originalTzOffset = geoData.get(8);

        cityNameField.setText(originalName);
        cityStateField.setText(originalState);
        cityCountryField.setText(originalCountry);
        elevationField.setText(originalElevation);
        tzOffsetField.setText(originalTzOffset);

        // Collect the distinct timezone offsets
        Set<String> distinctOffsets = new HashSet<String>();
        List<String> uniqueTimezoneLabels = new ArrayList<String>(timezoneList.size());
        timezoneByPosition = new SparseArray<String>();

        int dataIndex = 0;
        // Labels are the timezone ids, while the full entry is kept by position for the selection
        // listener.
        for (String value : timezoneList) {
            String[] data = value.split("\\|");
            uniqueTimezoneLabels.add(data[0]);
            // store the tz ID:tz offset against the position
            timezoneByPosition.put(dataIndex, value);
            distinctOffsets.add(data[1]);
            dataIndex++;
        }

        // Setup data adapter
        ArrayAdapter<String> tzdataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, uniqueTimezoneLabels);
        tzdataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // setup tz spinner with the adapter
        timezoneSpinner.setAdapter(tzdataAdapter);
        // Preselects the saved timezone by finding its id among the labels.
        int timezoneIndex = uniqueTimezoneLabels.indexOf(originalTimezoneId);
        timezoneSpinner.setSelection(timezoneIndex);

        List<String> minuteSecondValues = new ArrayList<String>();
        List<String> latDegreeValues = new ArrayList<String>();
        List<String> longDegreeValues = new ArrayList<String>();

        // One pass builds three zero-padded lists starting at 0: minutes and seconds 00 to 59,
        // latitude degrees 00 to 66, and longitude degrees 00 to 179. For example, k = 7 becomes
        // "07" and goes into all three lists.
        for (int k = 0; k < 180; k++) {
            String str = Integer.toString(k);
            if (1 == str.length()) {
                str = '0' + str;
            }
            if (k <= 59) {
                minuteSecondValues.add(str);
            }
            if (k <= 66) {
                latDegreeValues.add(str);
            }
            longDegreeValues.add(str);
        }

        ArrayAdapter<String> minuteSecondAdapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, minuteSecondValues);
        minuteSecondAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> latDegreeAdapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, latDegreeValues);
        latDegreeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> longDegreeAdapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, longDegreeValues);
        longDegreeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<CharSequence> latSignAdapter =
                ArrayAdapter.createFromResource(this, R.array.city_lat_sign_value, android.R.layout.simple_spinner_item);
        latSignAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<CharSequence> longSignAdapter =
                ArrayAdapter.createFromResource(this, R.array.city_long_sign_value, android.R.layout.simple_spinner_item);
        longSignAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Fresh arrays, so the sign slot stays 0 (non-negative) when parseCoordinate does not set
        // it.
        latParts = new int[4];
        longParts = new int[4];
        parseCoordinate(originalLatitude, latParts);
        parseCoordinate(originalLongitude, longParts);

        // The coordinate spinners are looked up here rather than in onCreate, so they exist only
        // after populateFields has run.
        latDegsSpinner = (Spinner) findViewById(R.id.lat_degs);
        latDegsSpinner.setAdapter(latDegreeAdapter);
        latDegsSpinner.setSelection(latParts[0]);
        latMinsSpinner = (Spinner) findViewById(R.id.lat_mins);
        latMinsSpinner.setAdapter(minuteSecondAdapter);
        latMinsSpinner.setSelection(latParts[1]);
        latSecsSpinner = (Spinner) findViewById(R.id.lat_secs);
        latSecsSpinner.setAdapter(minuteSecondAdapter);
        latSecsSpinner.setSelection(latParts[2]);
        // Sign position 1 stands for a negative coordinate, matching parts[3] and the sign test in
        // saveCityGeoData.
        latSignSpinner = (Spinner) findViewById(R.id.lat_sign);
        latSignSpinner.setAdapter(latSignAdapter);
        latSignSpinner.setSelection(latParts[3]);

        longDegsSpinner = (Spinner) findViewById(R.id.long_degs);
        longDegsSpinner.setAdapter(longDegreeAdapter);
        longDegsSpinner.setSelection(longParts[0]);
        longMinsSpinner = (Spinner) findViewById(R.id.long_mins);
        longMinsSpinner.setAdapter(minuteSecondAdapter);
        longMinsSpinner.setSelection(longParts[1]);
        longSecsSpinner = (Spinner) findViewById(R.id.long_secs);
        longSecsSpinner.setAdapter(minuteSecondAdapter);
        longSecsSpinner.setSelection(longParts[2]);
        longSignSpinner = (Spinner) findViewById(R.id.long_sign);
        longSignSpinner.setAdapter(longSignAdapter);
        longSignSpinner.setSelection(longParts[3]);
    }

    /**
     * Sets this screen's title bar icon before the base class sets the title text.
     */
    @Override
    public final void setToolbarTitle(String toolbarTitle) {
        // Set the title bar icon
        ImageView mImageView = (ImageView) findViewById(R.id.imageview_title_bar_icon);
        mImageView.setImageResource(R.mipmap.icon_actionbar_add_city);
        super.setToolbarTitle(toolbarTitle);
    }

    /**
     * On first launch, leaving marks first launch done and opens the main activity, the same step
     * a successful save takes. Otherwise it just closes.
     */
    @Override
    public void onBackPressed() {
        // If this is the first launch, load the main activity
        if (AppSettings.isFirstLaunch()) {
            AppSettings.markFirstLaunchDone();
            Intent mMainActivity = new Intent(this, DpMainActivity.class);
            startActivity(mMainActivity);
        }
        finish();
    }

    /**
     * Sets up the widgets, then fills geoData by the path named in the "kDpLaunchedActivityKey"
     * extra.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_city);
        loadPlaceholderAds();
        setToolbarTitle(getString(R.string.anchor_add_city));
        canSave = true;

        // Saved ids at or below zero are decremented, so 0 gives -1 and -3 gives -4, and any
        // positive id becomes 0. This value goes into slot 0 only when an edit marks the location
        // as modified.
        cityId = AppSettings.getLocationId();
        if (cityId <= 0) {
            --cityId;
        } else {
            cityId = 0;
        }

        // Limit the text fields to 35 characters
        InputFilter[] inputFilters = new InputFilter[1];
        inputFilters[0] = new InputFilter.LengthFilter(35);

        // Get handles for this page's components
        cityNameField = (EditText) findViewById(R.id.city_name_val);
        cityStateField = (EditText) findViewById(R.id.city_state_val);
        cityCountryField = (EditText) findViewById(R.id.city_country_val);
        elevationField = (EditText) findViewById(R.id.elevation_val);

        // Apply the length filters
        cityNameField.setFilters(inputFilters);
        cityStateField.setFilters(inputFilters);
        cityCountryField.setFilters(inputFilters);

        GradientDrawable cityNameEditDrawable = themeHelper.createStrokedBackground();
        CompatUtils.setBackgroundCompat(cityNameField, cityNameEditDrawable);
        GradientDrawable cityStateEditDrawable = themeHelper.createStrokedBackground();
        CompatUtils.setBackgroundCompat(cityStateField, cityStateEditDrawable);
        GradientDrawable cityCountryEditDrawable = themeHelper.createStrokedBackground();
        CompatUtils.setBackgroundCompat(cityCountryField, cityCountryEditDrawable);

        timezoneSpinner = (Spinner) findViewById(R.id.tzolson_val_left);
        tzOffsetField = (EditText) findViewById(R.id.tzoffset_val);

        // Contextual help dialog
        tzOffsetField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.tooltip_tzoffset), Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });

        // Spinner onclick events
        timezoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Guards against selections before populateFields has built the position map. A
                // selection copies its offset into tzOffsetField.
                if (null != timezoneByPosition) {
                    String mTimezoneData = timezoneByPosition.get(position);
                    String[] data = mTimezoneData.split("\\|");
                    tzOffsetField.setText(data[1]);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        String launchedFrom = "";
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            launchedFrom = (String) bundle.get("kDpLaunchedActivityKey");
        }

        // GPS path: without fine location permission, a request is sent and canSave is cleared
        // until onRequestPermissionsResult grants it and starts the lookup. With permission, the
        // lookup starts at once. The widgets stay empty until LocationTask finishes.
        if ((null != launchedFrom) && (launchedFrom.equalsIgnoreCase("kDpActivityGPS"))) {
            boolean havePermissions = true;
            int permission = PermissionCodes.LOCATION;
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, (permission - 1));
                havePermissions = false;
            }

            if (havePermissions) {
                new LocationTask().execute();
            } else {
                canSave = false;
            }
        } else if ((null != launchedFrom) && (launchedFrom.equalsIgnoreCase("kDpActivityCitySearch"))) {
            if (null != bundle) {
                geoData = bundle.getStringArrayList("kDpCityGeoDataArrayKey");
                timezoneList = bundle.getStringArrayList("kDpOlsonTimezonesListKey");
                populateFields();
            }
        } else {
            // Default path: geoData is rebuilt from saved settings in slot order 0 to 8, with
            // elevation truncated to an int. loadTimezones(null) only loads the list and leaves
            // slots 7 and 8 as saved.
            geoData = new ArrayList<String>();

            int locationId = AppSettings.getLocationId();
            geoData.add(Integer.toString(locationId));

            String cityName = AppSettings.getCity();
            geoData.add(cityName);

            String cityState = AppSettings.getState();
            geoData.add(cityState);

            String cityCountry = AppSettings.getCountry();
            geoData.add(cityCountry);

            double latitude = AppSettings.getLatitude();
            geoData.add(Double.toString(latitude));

            double longitude = AppSettings.getLongitude();
            geoData.add(Double.toString(longitude));

            int elevation = (int) AppSettings.getElevation();
            geoData.add(Integer.toString(elevation));

            String timezoneData = AppSettings.getTimezone();
            geoData.add(timezoneData);

            double tzOffset = AppSettings.getTimezoneOffset();
            geoData.add(Double.toString(tzOffset));

            loadTimezones(null);
            populateFields();
        }
    }

    /**
     * Processes the results of Android Permissions API calls. Starts the location lookup.
     *
     * @param requestCode  int
     * @param permissions  String
     * @param grantResults int
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The request code is mapped back through PermissionCodes.values(). A granted location
        // result re-enables saving and starts the lookup. A denial leaves canSave false, so a save
        // only closes. Other codes go to the base class.
        if (PermissionCodes.values()[requestCode] == PermissionCodes.LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                canSave = true;
                new LocationTask().execute();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // set screen view
        tracker.set("&cd", getString(R.string.analytics_screen_add_city));
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Writes edited widget values into geoData, saves it through AppSettings and closes, opening
     * the main activity on first launch. Name, state and country edits are stored but do not mark
     * the data modified. Coordinate, elevation or timezone edits do: they put cityId into slot 0
     * and clear the festival cache after saving.
     */
    public void saveCityGeoData(View view) {
        if (!canSave) {
            finish();
            return;
        }

        boolean isGeoDataModified = false, elevationError = false;

        String thisCityName = cityNameField.getText().toString().trim();
        if (!thisCityName.equals(originalName)) {
            geoData.set(1, thisCityName);
        }

        String thisCityState = cityStateField.getText().toString().trim();
        if (!thisCityState.equals(originalState)) {
            geoData.set(2, thisCityState);
        }

        String thisCityCountry = cityCountryField.getText().toString().trim();
        if (!thisCityCountry.equals(originalCountry)) {
            geoData.set(3, thisCityCountry);
        }

        int[] thisLatParts = new int[4];
        thisLatParts[0] = latDegsSpinner.getSelectedItemPosition();
        thisLatParts[1] = latMinsSpinner.getSelectedItemPosition();
        thisLatParts[2] = latSecsSpinner.getSelectedItemPosition();
        thisLatParts[3] = latSignSpinner.getSelectedItemPosition();
        // Latitude is rebuilt only when a spinner position differs from the first shown. For
        // example, 23°15'00" with sign 1 gives -(23 + 15/60 + 0/3600) = -23.25. Unchanged spinners
        // keep the original decimal string instead of a value truncated to whole seconds.
        if ((latParts[0] != thisLatParts[0]) ||
                (latParts[1] != thisLatParts[1]) ||
                (latParts[2] != thisLatParts[2]) ||
                (latParts[3] != thisLatParts[3])) {
            double latitude = thisLatParts[0] + (thisLatParts[1] *
                    1.0) / 60 + (thisLatParts[2] * 1.0) / 3600;
            if (1 == thisLatParts[3]) {
                latitude *= -1.0;
            }
            geoData.set(4, Double.toString(latitude));
            isGeoDataModified = true;
            geoData.set(0, String.valueOf(cityId));
        }

        int[] thisLongParts = new int[4];
        thisLongParts[0] = longDegsSpinner.getSelectedItemPosition();
        thisLongParts[1] = longMinsSpinner.getSelectedItemPosition();
        thisLongParts[2] = longSecsSpinner.getSelectedItemPosition();
        thisLongParts[3] = longSignSpinner.getSelectedItemPosition();

        // The same rebuild for longitude, written into slot 5.
        if ((longParts[0] != thisLongParts[0]) ||
                (longParts[1] != thisLongParts[1]) ||
                (longParts[2] != thisLongParts[2]) ||
                (longParts[3] != thisLongParts[3])) {
            double longitude = thisLongParts[0] + (thisLongParts[1] *
                    1.0) / 60 + (thisLongParts[2] * 1.0) / 3600;
            if (1 == thisLongParts[3]) {
                longitude *= -1.0;
            }
            geoData.set(5, Double.toString(longitude));
            isGeoDataModified = true;
            geoData.set(0, String.valueOf(cityId));
        }

        // An elevation that is not an integer, or a changed value above 5500, lands in the catch.
        // The catch shows the limit in local numerals and blocks the save. An unchanged value is
        // accepted whatever its size.
        try {
            String thisElevation = elevationField.getText().toString().trim();
            int elevation = Integer.parseInt(thisElevation);
            if (elevation != Integer.parseInt(originalElevation)) {
                if (elevation > 5500) {
                    throw new NumberFormatException();
                } else {
                    isGeoDataModified = true;
                    geoData.set(6, thisElevation);
                    geoData.set(0, String.valueOf(cityId));
                }
            }
        } catch (Exception ex) {
            // Alert the user
            String toastMessage;
            LocaleFormatter mNumberFormatter = LocaleFormatter.getInstance(this);
            String mMaxElevationSupportedText = mNumberFormatter.
                    toLocalNumerals(Integer.toString(5500));
            toastMessage = getApplicationContext().
                    getString(R.string.tooltip_elevation_support);
            toastMessage = String.format(Locale.US,
                    toastMessage, mMaxElevationSupportedText);
            Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_SHORT).show();
            elevationError = true;
        }

        // Timezone is compared by id only. The offset in slot 8 is written only together with a
        // new id, so an unchanged id keeps the original offset.
        String thisTimezone = (String) timezoneSpinner.getSelectedItem();
        String thisTimezoneOffset = tzOffsetField.getText().toString().trim();
        if (!thisTimezone.equals(originalTimezoneId)) {
            geoData.set(7, thisTimezone);
            geoData.set(8, thisTimezoneOffset);
            isGeoDataModified = true;
            geoData.set(0, String.valueOf(cityId));
        }

        // If the tool tip about elevation was shown,
        // save nothing and do not exit the activity
        if (elevationError) {
            // Edits already written into geoData stay there and are saved with the next successful
            // attempt.
            return;
        }

        // Saved whether or not anything changed, and before the cache is cleared.
        AppSettings.saveLocation(geoData);

        if (isGeoDataModified) {
            // Delete the festival cache files
            new FestivalCache(this).clearCache();
        }

        // If this is the first launch,
        // show the main activity after
        // adding the first location
        if (AppSettings.isFirstLaunch()) {
            AppSettings.markFirstLaunchDone();
            Intent mMainActivity = new Intent(this, DpMainActivity.class);
            startActivity(mMainActivity);
        }

        finish();
    }

    /**
     * Private class implements AsyncTask to get a quick location fix.
     */
    private final class LocationTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            String locSvc = Context.LOCATION_SERVICE;
            LocationManager mLocationManager = (LocationManager)
                    getSystemService(locSvc);
            location = LocationUtils.getBestLastLocation(mLocationManager);
            return null;
        }

        @Override
        protected void onPostExecute(Object loc) {
            super.onPostExecute(loc);

            double cityLatitude = 23.18333;
            double cityLongitude = 75.76667;

            if (null != location) {
                cityLatitude = location.getLatitude();
                cityLongitude = location.getLongitude();
            }

            List<Address> addresses = new ArrayList<Address>();
            Address address;
            Geocoder mGeocoder = new Geocoder(DaCityAddActivity.this, Locale.US);

            try {
                // One reverse-geocoded result is enough. An IOException leaves the list empty,
                // which sends control to the placeholder branch.
                addresses = mGeocoder.getFromLocation(cityLatitude, cityLongitude, 1);
            } catch (IOException ignore) {
            }

            // The geocoder answers null when it has no address for the location
            if ((null != addresses) && (addresses.size() > 0) && (HttpFetcher.isNetworkAvailable(DaCityAddActivity.this))) {
                // Besides an address, a network connection is required. Slots 0 to 3 then come
                // from the first address: id 0, locality, admin area and country name.
                address = addresses.get(0);
                geoData = new ArrayList<String>();

                geoData.add(0, Integer.toString(0));
                geoData.add(1, address.getLocality());
                geoData.add(2, address.getAdminArea());
                geoData.add(3, address.getCountryName());
            } else {
                // Always display an alert dialog if we get here
                AlertDialogs.showAlert(DaCityAddActivity.this,
                        getString(R.string.string_no_internet_for_location), false);

                // Placeholder name and country with an empty state, for the user to overwrite.
                geoData = new ArrayList<String>();
                geoData.add(0, Integer.toString(0));
                geoData.add(1, getString(R.string.city_name_placeholder));
                geoData.add(2, "");
                geoData.add(3, getString(R.string.country_name_placeholder));
            }

            // Slots 4 to 6 are filled in both branches, with elevation starting at 0.
            geoData.add(4, Double.toString(cityLatitude));
            geoData.add(5, Double.toString(cityLongitude));
            geoData.add(6, Integer.toString(0));

            // The device's default timezone id is looked up in the list, and a match fills slots 7
            // and 8.
            TimeZone timeZone = Calendar.getInstance().getTimeZone();
            String olsonTZID = timeZone.getID();
            loadTimezones(olsonTZID);

            // Since we didn't find a match in the standard
            // timezone list, set it to the Indian timezone
            // with its offset
            if (geoData.size() <= 7) {
                geoData.add(7, "Asia/Kolkata");
                geoData.add(8, "5.5");
            }

            populateFields();
            // Dismissed only after the widgets are filled.
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            // Spinner-style progress dialog, shown on the UI thread before the background lookup
            // starts.
            progressDialog = new ProgressDialog(DaCityAddActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.string_gps_location_message));
            progressDialog.setIndeterminate(false);
            progressDialog.setProgress(0);
            progressDialog.show();
            super.onPreExecute();
        }
    }
}
