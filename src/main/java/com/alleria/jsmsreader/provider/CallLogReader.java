/*
 * Reads the device call log through the content resolver and groups the calls by phone number.
 * Each row becomes a CallRecord with a readable type, a Date and its duration. That record is
 * appended to its number's summary, and the matching incoming, outgoing or missed counter is
 * bumped. The result holds one summary per distinct number, in no particular order.
 */
package com.alleria.jsmsreader.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.alleria.jsmsreader.provider.model.CallRecord;
import com.alleria.jsmsreader.provider.model.CallSummary;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallLogReader {

    private final Context context;

    /**
     * The context is required because the query goes through its content resolver.
     */
    public CallLogReader(Context context) {
        if (context == null) throw new IllegalArgumentException("context is null");
        this.context = context;
    }

    /**
     * Gives the label stored in CallRecord.type; any type value other than these three becomes
     * Undefined.
     */
    private static String typeName(int type) {
        switch (type) {
            case CallLog.Calls.INCOMING_TYPE:
                return "Incoming";
            case CallLog.Calls.OUTGOING_TYPE:
                return "Outgoing";
            case CallLog.Calls.MISSED_TYPE:
                return  "Missed";
            default:
                return "Undefined";
        }
    }

    public List<CallSummary> readCallSummaries() {
        Map<String, CallSummary> callSummaryMap = new HashMap<>();

        Uri callsUri = CallLog.Calls.CONTENT_URI;

        ContentResolver cr = context.getContentResolver();
        // A null projection, selection and sort order fetch all columns of every row in the
        // provider's default order. That order decides the order of calls within each summary.
        Cursor cur = cr.query(callsUri, null, null, null, null);
        while (cur.moveToNext()) {
            int typeIndex = cur.getColumnIndex(CallLog.Calls.TYPE);
            int numberIndex = cur.getColumnIndex(CallLog.Calls.NUMBER);
            int dateIndex = cur.getColumnIndex(CallLog.Calls.DATE);
            int durationIndex = cur.getColumnIndex(CallLog.Calls.DURATION);

            int type = cur.getInt(typeIndex);
            String number = cur.getString(numberIndex);
            long date = cur.getLong(dateIndex);
            int duration = cur.getInt(durationIndex);

            CallSummary callObject = null;
            // Numbers are exact string keys, so one number written in different formats forms
            // separate summaries. A null number is a valid HashMap key and gathers all such calls
            // together.
            if (!callSummaryMap.containsKey(number)) {
                callObject = new CallSummary();
                callObject.number = number;
                callObject.incomingCount = callObject.missedCount = callObject.outgoingCount = 0;
                callSummaryMap.put(number, callObject);
            } else {
                callObject = callSummaryMap.get(number);
            }

            switch (type) {
                case CallLog.Calls.INCOMING_TYPE:
                    callObject.incomingCount++;
                    break;
                case CallLog.Calls.MISSED_TYPE:
                    callObject.missedCount++;
                    break;
                case CallLog.Calls.OUTGOING_TYPE:
                    callObject.outgoingCount++;
                    break;
                // Other types raise none of the three counters but are still recorded below, so
                // the call list can be longer than the sum of the counts.
                default:
            }

            CallRecord record = new CallRecord();
            record.type = typeName(type);
            record.date = new Date(date);
            record.duration = duration;
            callObject.addCall(record);
        }

        cur.close();
        // HashMap values come back in unspecified order, so callers that need sorting must do it
        // themselves.
        return new ArrayList<CallSummary>(callSummaryMap.values());
    }
}
