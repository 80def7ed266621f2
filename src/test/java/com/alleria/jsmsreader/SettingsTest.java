/*
 * Checks that the settings screen's summaries show the stored preference values when it opens, and
 * that they follow a change passed to a preference's listener.
 */
package com.alleria.jsmsreader;

import android.preference.Preference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void summariesShowTheStoredValuesAndFollowChanges() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_default_email_sender", "me@example.org")
                .putString("pref_default_export_format_calls", "CSV")
                .putString("pref_default_export_format_conversations", "XLS")
                .commit();
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);

        assertEquals(5, settings.getPreferenceScreen().getPreferenceCount());
        assertEquals("me@example.org", settings.findPreference("pref_default_email_sender").getSummary());
        // An unset text preference shows an empty summary rather than null.
        assertEquals("", settings.findPreference("pref_default_email_title").getSummary());
        Preference calls = settings.findPreference("pref_default_export_format_calls");
        // A list preference shows the label of its stored value, so CSV reads as Spreadsheet
        // (CSV).
        assertEquals("Spreadsheet (CSV)", calls.getSummary());
        // XLS matches no entry, so this summary stays null.
        assertNull(settings.findPreference("pref_default_export_format_conversations").getSummary());

        // Calling the listener directly updates the summary, although nothing is written to the
        // stored value here.
        calls.getOnPreferenceChangeListener().onPreferenceChange(calls, "TXT");
        assertEquals("Text (TXT)", calls.getSummary());
    }
}
