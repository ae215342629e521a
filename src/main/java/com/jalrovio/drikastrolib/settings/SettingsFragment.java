/*
 * Builds the settings screen from an XML preference resource and keeps it in step with
 * AppSettings. onCreate loads AppSettings, then sets the language value and the summaries, and
 * makes the two switches write their new value through AppSettings setters and refresh their
 * summary. Between onResume and onPause the fragment listens to the screen's SharedPreferences. A
 * language change stores the new value, shows it, and restarts the settings activity.
 */
package com.jalrovio.drikastrolib.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.widget.Toast;

import com.jalrovio.diwali.R;

public final class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private AppSettings settings;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.dp_preference);
        // Makes sure the static AppSettings fields are loaded before the getters below read them.
        this.settings = AppSettings.getInstance(getActivity());

        ListPreference languagePreference = (ListPreference)findPreference(getResources().getString(R.string.key_sp_app_language));
        languagePreference.setValue(AppSettings.getLanguage());
        languagePreference.setSummary(AppSettings.getLanguageName(getActivity()));

        final SwitchPreference localizedNumeralPreference = (SwitchPreference)findPreference(getResources().getString(R.string.key_sp_localized_numerals));
        localizedNumeralPreference.setSummary(AppSettings.getLocalizedNumeralsSummary(getActivity()));
        localizedNumeralPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
        {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue)
            {
                if(newValue instanceof Boolean)
                {
                    Boolean enabled = (Boolean) newValue;
                    AppSettings.setLocalizedNumerals(enabled);
                    localizedNumeralPreference.setSummary(AppSettings.getLocalizedNumeralsSummary(getActivity()));
                }

                // Returning true lets the switch take and keep the new state. A value that is not
                // a Boolean is accepted without updating AppSettings.
                return true;
            }
        });

        final SwitchPreference ratingPreference = (SwitchPreference)findPreference(getResources().getString(R.string.key_sp_app_rating_dialog));
        ratingPreference.setSummary(AppSettings.getRatingDialogSummary(getActivity()));
        ratingPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
        {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue)
            {
                if(newValue instanceof Boolean)
                {
                    Boolean enabled = (Boolean) newValue;
                    AppSettings.setRatingDialog(enabled);
                    ratingPreference.setSummary(AppSettings.getRatingDialogSummary(getActivity()));
                }

                return true;
            }
        });
    }



    @Override
    public final void onPause()
    {
        super.onPause();
        // Removes the listener added in onResume, so the paused fragment gets no change callbacks.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        Preference place = findPreference(getResources().getString(R.string.key_sp_drikastro_geo));
        // Refreshed on every resume, so a location picked in another activity shows up on return,
        // for example as "Ujjain, India".
        String summary = AppSettings.getCity() + ", " + AppSettings.getCountry();
        place.setSummary(summary);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        Preference preference = findPreference(key);
        // Only the language list reacts; changes to any other key, or to a key with no preference
        // on this screen, are ignored.
        if (preference instanceof ListPreference)
        {
            ListPreference listPreference = (ListPreference) preference;
            if (key.equalsIgnoreCase(getResources().getString(R.string.key_sp_app_language)))
            {
                AppSettings.setLanguage(listPreference.getValue());
                preference.setSummary(AppSettings.getLanguageName(getActivity()));
                Toast.makeText(getActivity(), AppSettings.getLanguageName(getActivity()), Toast.LENGTH_SHORT).show();
                // Starting a fresh settings activity and finishing this one rebuilds the screen
                // from scratch after the language changes.
                startActivity(new Intent(getActivity(), DaSettingsActivity.class));
                getActivity().finish();
            }
        }
    }
}
