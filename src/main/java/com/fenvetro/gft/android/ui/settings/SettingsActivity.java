package com.fenvetro.gft.android.ui.settings;

import android.os.Bundle;
import android.preference.CheckBoxPreference;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.config.AppSettings;

/**
 * Settings screen for the user preferences, kept in the "GFTprefs" file that AppSettings.getPrefs
 * reads.
 */
public class SettingsActivity extends SherlockPreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("GFTprefs");
        addPreferencesFromResource(R.xml.settings);

        // Until the user sets it, the switch shows the conf.properties default, as PositionsFragment reads it.
        AppSettings settings = ((DealBookApplication) getApplication()).getSettings();
        String key = "aggregate.positions.switch.enabled";
        ((CheckBoxPreference) findPreference(key)).setChecked(settings.getPrefs().getBoolean(key, settings.isAggregatePositionsEnabled()));
    }
}
