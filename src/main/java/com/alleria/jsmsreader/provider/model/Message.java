/*
 * Builds one message model from either an SMS cursor row or an MMS cursor row. SMS rows carry the
 * address, body and date directly. For MMS, fromMms runs two more queries, one for recipient
 * addresses and one for parts, taking a text part as the body and an image part as imageUri. Both
 * paths format the date with the shared pattern and set the direction through isIncoming.
 */
package com.alleria.jsmsreader.provider.model;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Telephony;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

public class Message {

    /**
     * Shared by both factories, so SMS and MMS dates print in the same day-month-year and 24-hour
     * pattern.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd-MMM-yy HH:mm:ss");

    /**
     * Columns read for each MMS part: the id builds an image Uri, the content type picks the
     * branch, and the text becomes the body.
     */
    static final String[] PROJECTION = new String[]{
            Telephony.Mms.Part._ID,
            Telephony.Mms.Part.CONTENT_TYPE,
            Telephony.Mms.Part.TEXT,
            Telephony.Mms.Part._DATA,
    };

    public long id;
    public long threadId;
    public String messageType = "sms";
    public String address;
    public boolean incoming;
    public String dateText = "";
    public Uri imageUri;

    public String body;

    int cacheSize = 1024 * 1024 * 4; // 4MiB
    private LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };


    public static Message fromMms(Context context, Cursor cursor, String callerNumber) {
        Message msg = new Message();

        msg.id = cursor.getLong(cursor.getColumnIndexOrThrow(Telephony.Mms._ID));
        msg.threadId = cursor.getLong(cursor.getColumnIndexOrThrow(Telephony.Mms.THREAD_ID));
        msg.incoming = isIncoming(cursor,false);

        // MMS dates are stored in seconds while SMS dates are in milliseconds, hence the
        // multiplication here and none in fromSms.
        Date date = new Date(cursor.getLong(cursor.getColumnIndexOrThrow(Telephony.Mms.DATE)) * 1000L);
        msg.dateText = DATE_FORMAT.format(date);

        Uri addressUri = Uri.withAppendedPath(Telephony.Mms.CONTENT_URI, msg.id + "/addr");
        Cursor addressCursor = context.getContentResolver()
                .query(addressUri, null, null, null, null);

        HashSet<String> addresses = new HashSet<>();
        while (addressCursor.moveToNext()) {
            String address = addressCursor.getString(addressCursor.getColumnIndex(Telephony.Mms.Addr.ADDRESS));
            // Skips any recipient containing the device's own number, so only the other parties
            // are listed; when the own number is unknown, nothing is skipped.
            if (!TextUtils.isEmpty(callerNumber) && address.contains(callerNumber)) continue;
            addresses.add(address);
        }


        // The HashSet drops duplicates and has no fixed order, so two parties A and B may appear
        // as "A, B" or as "B, A".
        msg.address = TextUtils.join(", ", addresses);

        addressCursor.close();

        String where = Telephony.Mms.Part.MSG_ID + " = ?";
        Uri uri = Uri.withAppendedPath(Telephony.Mms.CONTENT_URI, msg.id + "/part");
        Cursor pCursor = context.getContentResolver().query(uri, PROJECTION,
                where,
                new String[]{ String.valueOf(msg.id)},
                null);

        while (pCursor.moveToNext()) {

            String ct = pCursor.getString(pCursor.getColumnIndex(Telephony.Mms.Part.CONTENT_TYPE));
            Log.d("DEBUG", "Content Type -> " + ct);
            if (ct == null) continue;

            // When there are several image or text parts, the last one read wins. A message with
            // no text part keeps a null body.
            if (ct.matches("image/.*")) {
                long partId = pCursor.getLong(pCursor.getColumnIndex(Telephony.Mms.Part._ID));
                msg.imageUri = Uri.withAppendedPath(Telephony.Mms.CONTENT_URI, "part/" + partId);
            } else if (ct.matches("text/.*")) {
                msg.body = pCursor.getString(pCursor.getColumnIndex(Telephony.Mms.Part.TEXT));
            }
        }

        pCursor.close();
        return msg;
    }

    public static Message fromSms(Cursor cursor) {

        Message msg = new Message();

        msg.id = cursor.getLong(cursor.getColumnIndexOrThrow(Telephony.Sms._ID));
        msg.threadId = cursor.getLong(cursor.getColumnIndexOrThrow(Telephony.Sms.THREAD_ID));
        msg.address = cursor.getString(cursor.getColumnIndexOrThrow(Telephony.Sms.ADDRESS));
        msg.body = cursor.getString(cursor.getColumnIndexOrThrow(Telephony.Sms.BODY));
        msg.incoming = isIncoming(cursor, true);

        Date date = new Date(cursor.getLong(cursor.getColumnIndexOrThrow(Telephony.Sms.DATE)));
        msg.dateText = DATE_FORMAT.format(date);

        return msg;
    }


    /**
     * Reads the SMS type or the MMS message box column. The inbox value and the all value count as
     * incoming; every other value counts as outgoing.
     */
    private static boolean isIncoming(Cursor cursor, boolean isSms) {
        boolean incoming = false;
        if (isSms) {
            int smsType = cursor.getInt(cursor.getColumnIndexOrThrow(Telephony.Sms.TYPE));
            incoming = smsType == Telephony.Sms.MESSAGE_TYPE_INBOX || smsType == Telephony.Sms.MESSAGE_TYPE_ALL;
        } else {
            int mmsType = cursor.getInt(cursor.getColumnIndexOrThrow(Telephony.Mms.MESSAGE_BOX));
            incoming = mmsType == Telephony.Mms.MESSAGE_BOX_INBOX  || mmsType == Telephony.Mms.MESSAGE_BOX_ALL;
        }
        return incoming;
    }

}
