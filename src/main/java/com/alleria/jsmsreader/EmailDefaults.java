/*
 * Reads the default e-mail title, body and sender from the app's default shared preferences, each
 * getter falling back to a built-in text when its key has never been stored. The keys are the same
 * ones whose summaries SettingsActivity binds, so values edited there are what these getters
 * return.
 */
package com.alleria.jsmsreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class EmailDefaults {

    public static String getDefaultEmailTitle(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("pref_default_email_title", "SMS/MMS & Call Logs Backup");
    }


    public static String getDefaultEmailBody(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString("pref_default_email_body", "This e-mail message is intended only for the addressee(s) and contains information which may be confidential. If you are not the intended recipient please advise the sender by return email, do not use or disclose the contents, and delete the message and any attachments from your system.");
    }


    public static String getDefaultEmailSender(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The fallback is only a placeholder address, returned until the user saves a sender.
        return preferences.getString("pref_default_email_sender", "your-email@gmail.com");
    }

}
