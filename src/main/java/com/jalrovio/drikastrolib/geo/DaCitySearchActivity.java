package com.jalrovio.drikastrolib.geo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.jalrovio.diwali.R;
import com.jalrovio.diwali.main.BaseActivity;
import com.jalrovio.diwali.main.DpMainActivity;
import com.jalrovio.drikastrolib.settings.AppSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * City search Activity. The user types a city name and picks one of the
 * matching cities of the app's city list; the pick opens DaCityAddActivity
 * with the city's geographical data. This is the first screen of a first launch.
 */

public class DaCitySearchActivity extends BaseActivity {
    /** The city list, each city its nine fields in AppSettings.saveLocation's order */
    private List<String[]> cities;

    /** The cities that match the typed name, in the order shown */
    private List<String[]> matchingCities;

    private ArrayAdapter<String> matchingCitiesAdapter;

    private static List<String[]> readLines(InputStream inputStream) {
        List<String[]> lines = new ArrayList<String[]>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                lines.add(line.split("\\|"));
            }
            reader.close();
        } catch (IOException ignore) {
        }
        return lines;
    }

    /**
     * Shows the cities whose name contains the typed text.
     *
     * @param text typed text
     */
    private void showMatchingCities(String text) {
        String name = text.trim().toLowerCase(Locale.US);
        matchingCities.clear();
        matchingCitiesAdapter.clear();
        if (name.length() > 0) {
            for (String[] city : cities) {
                if (city[1].toLowerCase(Locale.US).contains(name)) {
                    matchingCities.add(city);
                    matchingCitiesAdapter.add(city[1] + ", " + city[2] + ", " + city[3]);
                }
            }
        }
    }

    /**
     * Opens DaCityAddActivity with the picked city and the timezone list.
     *
     * @param city the city's nine fields
     */
    private void openCity(String[] city) {
        // The tzid|offset lines, as DaCityAddActivity.loadTimezones builds them
        ArrayList<String> timezoneList = new ArrayList<String>();
        for (String[] timezoneData : readLines(getResources().openRawResource(R.raw.dp_olson_tz))) {
            timezoneList.add(timezoneData[1] + "|" + timezoneData[2]);
        }

        Intent intent = new Intent(this, DaCityAddActivity.class);
        intent.putExtra("kDpLaunchedActivityKey", "kDpActivityCitySearch");
        intent.putStringArrayListExtra("kDpCityGeoDataArrayKey", new ArrayList<String>(Arrays.asList(city)));
        intent.putStringArrayListExtra("kDpOlsonTimezonesListKey", timezoneList);
        startActivity(intent);
        finish();
    }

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_search);
        setToolbarTitle(getString(R.string.action_search_city));

        cities = readLines(getResources().openRawResource(R.raw.dp_cities));
        matchingCities = new ArrayList<String[]>();
        matchingCitiesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());

        ListView citiesView = (ListView) findViewById(R.id.listview_city_search);
        citiesView.setAdapter(matchingCitiesAdapter);
        citiesView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openCity(matchingCities.get(position));
            }
        });

        EditText cityNameField = (EditText) findViewById(R.id.edittext_city_search);
        cityNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showMatchingCities(s.toString());
            }
        });
    }
}
