/*
 * Shows the general preference screen and keeps each listed preference's summary equal to its
 * current value. onPostCreate loads the XML, then bindSummary attaches one shared listener to five
 * keys and invokes it once with the stored string, so summaries are correct before any edit. For
 * list preferences the listener shows the entry label matching the value instead of the raw value.
 */
package com.alleria.jsmsreader;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class SettingsActivity extends PreferenceActivity {

    /**
     * Shared by all bound preferences; it returns true so every change is kept and only updates
     * the displayed summary.
     */
    private static Preference.OnPreferenceChangeListener summaryUpdater =
            new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object value) {
                    String stringValue = value.toString();

                     if (preference instanceof ListPreference) {
                        ListPreference listPreference = (ListPreference) preference;
                        int prefIndex = listPreference.findIndexOfValue(stringValue);
                        // A value not among the list's entry values gives index -1 and clears the
                        // summary.
                        preference.setSummary(prefIndex >= 0 ? listPreference.getEntries()[prefIndex] : null);
                    } else {
                         preference.setSummary(stringValue);
                     }
                    return true;
                }
            };


    private void setupPreferences() {
        addPreferencesFromResource(R.xml.pref_general);

        bindSummary(findPreference("pref_default_email_title"));
        bindSummary(findPreference("pref_default_email_body"));
        bindSummary(findPreference("pref_default_email_sender"));

        bindSummary(findPreference("pref_default_export_format_calls"));
        bindSummary(findPreference("pref_default_export_format_conversations"));
    }


    /**
     * The preference must exist in the loaded XML, as a null from findPreference throws here;
     * getString assumes the key holds a string.
     */
    private static void bindSummary(Preference preference) {
        preference.setOnPreferenceChangeListener(summaryUpdater);
        summaryUpdater.onPreferenceChange(preference,
                PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                        .getString(preference.getKey(), ""));
    }


    private static boolean isXLargeScreen(Context context) {
        // Masking keeps only the size bits, so the comparison is true only for extra-large
        // layouts.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }


    private static boolean isSinglePane(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB || !isXLargeScreen(context);
    }

    @Override
    public boolean onIsMultiPane() {
        // Combined, this is true only when the screen is extra-large and the SDK is Honeycomb or
        // newer.
        return isXLargeScreen(this) && !isSinglePane(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupPreferences();
    }

}
