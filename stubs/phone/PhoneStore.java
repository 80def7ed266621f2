/*
 * Stand-in for the phone's own stores, which Android serves and Robolectric does not: SMS, MMS
 * with their addresses and parts, the call log, and the contacts' numbers and photos. One small
 * ContentProvider over SQLite, with Android's column names. The start and the tests register it
 * for the authorities sms, mms, call_log and com.android.contacts; the app knows nothing of it.
 * It keeps its rows in the SQLite file named by the system property phone.db, else in memory.
 */
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PhoneStore extends ContentProvider {

    private static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS sms (_id INTEGER PRIMARY KEY, thread_id INTEGER, address TEXT,"
                    + " body TEXT, date INTEGER, type INTEGER)",
            "CREATE TABLE IF NOT EXISTS pdu (_id INTEGER PRIMARY KEY, thread_id INTEGER, date INTEGER,"
                    + " msg_box INTEGER)",
            "CREATE TABLE IF NOT EXISTS addr (_id INTEGER PRIMARY KEY, msg_id INTEGER, address TEXT,"
                    + " type INTEGER)",
            "CREATE TABLE IF NOT EXISTS part (_id INTEGER PRIMARY KEY, mid INTEGER, ct TEXT, text TEXT,"
                    + " _data TEXT)",
            "CREATE TABLE IF NOT EXISTS calls (_id INTEGER PRIMARY KEY, number TEXT, date INTEGER,"
                    + " duration INTEGER, type INTEGER)",
            "CREATE TABLE IF NOT EXISTS data (_id INTEGER PRIMARY KEY, display_name TEXT, data1 TEXT,"
                    + " photo_id INTEGER, data15 BLOB)",
    };

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        String file = System.getProperty("phone.db");
        db = file == null ? SQLiteDatabase.create(null) : SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String statement : SCHEMA) {
            db.execSQL(statement);
        }
        return true;
    }

    /**
     * The table a URI names, and the column that its path's value selects on (null when none):
     * content://sms, content://mms, content://mms/ID/addr, content://mms/ID/part,
     * content://call_log/calls, content://com.android.contacts/data[/ID] and
     * content://com.android.contacts/data/phones/filter/NUMBER.
     */
    private static String[] target(Uri uri) {
        List<String> path = uri.getPathSegments();
        switch (uri.getAuthority()) {
            case "sms":
                return new String[]{"sms", null, null};
            case "mms":
                if (path.size() == 2) {
                    return new String[]{path.get(1), path.get(1).equals("addr") ? "msg_id" : "mid", path.get(0)};
                }
                return new String[]{"pdu", null, null};
            case "call_log":
                return new String[]{"calls", null, null};
            case "com.android.contacts":
                if (path.size() == 4) {
                    // The number must match exactly here, while Android's phones/filter lookup
                    // matches numbers loosely, so a number in another format finds nothing.
                    return new String[]{"data", "data1", path.get(3)};
                }
                return new String[]{"data", path.size() == 2 ? "_id" : null, path.size() == 2 ? path.get(1) : null};
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] target = target(uri);
        if (target[1] != null) {
            selection = (selection == null ? "" : "(" + selection + ") AND ") + target[1] + " = ?";
            List<String> args = new ArrayList<>(selectionArgs == null
                    ? Collections.<String>emptyList() : Arrays.asList(selectionArgs));
            args.add(target[2]);
            selectionArgs = args.toArray(new String[0]);
        }
        return db.query(target[0], projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String[] target = target(uri);
        ContentValues row = new ContentValues(values);
        if (target[1] != null) {
            row.put(target[1], target[2]);
        }
        return ContentUris.withAppendedId(uri, db.insertOrThrow(target[0], null, row));
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given here, while Android's providers return one for each URI they
        // serve.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes always fail here, while Android's providers carry them out.
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates always fail here, while Android's providers carry them out.
        throw new UnsupportedOperationException();
    }
}
