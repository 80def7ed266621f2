/*
 * Drives the app for the tests. It registers PhoneStore as the provider behind the SMS, MMS,
 * call-log and contacts authorities, fills it through the application's ContentResolver, and taps
 * views as a user would. register() must run before any insert. The row, tap and mail helpers rely
 * on Start's view lookups. After each tap the main looper is idled, so posted work such as dialogs
 * and started activities has happened before results are read.
 */
package com.alleria.jsmsreader;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import phone.PhoneStore;

import static org.robolectric.Shadows.shadowOf;

/** The tests' phone: rows put into the phone-store stand-in, and the taps a user makes. */
final class Phone {

    static void register() {
        // Semicolons separate the authorities; all four map to one PhoneStore, so the app's
        // queries on each provider reach the rows inserted here.
        Robolectric.setupContentProvider(PhoneStore.class, "sms;mms;call_log;com.android.contacts");
    }

    private static Uri insert(Uri uri, ContentValues values) {
        return RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    static void sms(String address, String body, int type, long date) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.ADDRESS, address);
        values.put(Telephony.Sms.BODY, body);
        values.put(Telephony.Sms.TYPE, type);
        values.put(Telephony.Sms.DATE, date);
        insert(Telephony.Sms.CONTENT_URI, values);
    }

    static void mms(String text, long date, String... addresses) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Mms.DATE, date);
        values.put(Telephony.Mms.MESSAGE_BOX, Telephony.Mms.MESSAGE_BOX_INBOX);
        // The message row must come first, because its id, the last segment of the returned URI,
        // names the addr and part rows under mms/<id>.
        String id = insert(Telephony.Mms.CONTENT_URI, values).getLastPathSegment();
        for (String address : addresses) {
            values = new ContentValues();
            values.put(Telephony.Mms.Addr.ADDRESS, address);
            // Each address becomes one addr row of this message, in the order given.
            insert(Uri.withAppendedPath(Telephony.Mms.CONTENT_URI, id + "/addr"), values);
        }
        values = new ContentValues();
        // A single text/plain part carries the message text.
        values.put(Telephony.Mms.Part.CONTENT_TYPE, "text/plain");
        values.put(Telephony.Mms.Part.TEXT, text);
        insert(Uri.withAppendedPath(Telephony.Mms.CONTENT_URI, id + "/part"), values);
    }

    static void call(String number, int type, long date, int duration) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DATE, date);
        // Duration is in seconds, the call log's unit.
        values.put(CallLog.Calls.DURATION, duration);
        insert(CallLog.Calls.CONTENT_URI, values);
    }

    /** The one contact, with this number, whose photo is the image's bytes. */
    static void photo(String number, byte[] image) {
        ContentValues values = new ContentValues();
        // The same row carries the number and the photo bytes, with PHOTO_ID equal to its own _ID
        // of 1.
        values.put(ContactsContract.Data._ID, 1);
        values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        values.put(ContactsContract.CommonDataKinds.Phone.PHOTO_ID, 1);
        values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, image);
        insert(ContactsContract.Data.CONTENT_URI, values);
    }

    static MainActivity start() {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and are laid out.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapDrawerItem(Activity activity, int position) {
        // No row view is passed, and the position also serves as the id.
        Start.drawerItems(activity).performItemClick(null, position, position);
        idle();
    }

    /** The texts of each row of the list on screen, for its rows bound anew and then recycled. */
    static List<String> rows(Activity activity) {
        RecyclerView list = Start.find(activity.findViewById(R.id.frame_container), RecyclerView.class);
        List<String> rows = new ArrayList<>();
        // One holder serves every row, as a recycling list would use it, so a row that leaves
        // another's counts or views behind shows in the texts.
        RecyclerView.ViewHolder recycled = list.getAdapter().createViewHolder(list, 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.getAdapter().bindViewHolder(recycled, i);
            // Each row becomes its visible, non-empty texts joined with " | ".
            rows.add(Start.texts(recycled.itemView, new StringBuilder()));
        }
        return rows;
    }

    /** Taps the mail button, chooses the format and sends: the mail that the chooser offers. */
    static Intent mail(Activity activity, int button, int format) {
        activity.findViewById(button).performClick();
        // Idles so the format dialog has been shown before it is taken as the latest dialog.
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // format is the row of the dialog's list: 0 for text and 1 for CSV in these tests.
        Start.tapItem(dialog.getListView(), format);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // The started activity is a chooser; the mail itself is carried as its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static String attached(Intent mail) throws Exception {
        Uri file = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment is a file URI, whose path is read straight from disk as UTF-8.
        return new String(Files.readAllBytes(Paths.get(file.getPath())), "UTF-8");
    }
}
