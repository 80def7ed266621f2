/*
 * Checks the call-log screen against five calls stored before each test: three for +111 and two
 * for +222. Each test opens the screen through drawer item 1. It then reads the bound cards,
 * rebinds one holder across both numbers, or mails the log and reads the attached CSV or text
 * file.
 */
package com.alleria.jsmsreader;

import android.content.Intent;
import android.graphics.Color;
import android.provider.CallLog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CallLogTest {

    /**
     * One hour in milliseconds; the calls are an hour apart, and date() renders them in the
     * default time zone.
     */
    private static final long HOUR = 3600000L;

    @Before
    public void phone() {
        Phone.register();
        // Durations are in seconds: 45 shows as 45s, 125 = 2×60+5 as 2m 5s, and 3725 = 3600+120+5
        // as 1h 2m 5s.
        Phone.call("+111", CallLog.Calls.INCOMING_TYPE, HOUR, 45);
        Phone.call("+111", CallLog.Calls.OUTGOING_TYPE, 2 * HOUR, 125);
        Phone.call("+111", CallLog.Calls.OUTGOING_TYPE, 3 * HOUR, 3725);
        Phone.call("+222", CallLog.Calls.MISSED_TYPE, 4 * HOUR, 0);
        Phone.call("+222", CallLog.Calls.INCOMING_TYPE, 5 * HOUR, 3600);
    }

    private static MainActivity callLog() {
        MainActivity activity = Phone.start();
        Phone.tapDrawerItem(activity, 1);
        return activity;
    }

    private static String date(long time) {
        return new SimpleDateFormat("dd/MMM HH:mm").format(new Date(time));
    }

    @Test
    public void listsOneCardPerNumberWithItsNonZeroCountsAndCalls() {
        List<String> rows = Phone.rows(callLog());

        // Zero counts are hidden, so +111 shows only its incoming 1 and outgoing 2; each call
        // follows in time order as date, duration and type.
        String first = "+111 |  1  |  2  | " + date(HOUR) + " | 45s | Incoming | " + date(2 * HOUR) + " | 2m 5s | Outgoing | "
                + date(3 * HOUR) + " | 1h 2m 5s | Outgoing";
        String second = "+222 |  1  |  1  | " + date(4 * HOUR) + " | 0s | Missed | " + date(5 * HOUR) + " | 1h 0m 0s | Incoming";
        assertTrue(rows.toString(), rows.contains(first) && rows.contains(second) && rows.size() == 2);
    }

    @Test
    public void aRecycledCardShowsOnlyItsOwnCountsAndCalls() {
        MainActivity activity = callLog();
        RecyclerView list = Start.find(activity.findViewById(R.id.frame_container), RecyclerView.class);
        // The adapter's order is not assumed: the card is bound first to +111, which has outgoing
        // calls, and then to +222, which has none.
        int first = Phone.rows(activity).get(0).startsWith("+111") ? 0 : 1;
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, first);
        // Rebinding the same holder must hide +111's outgoing count and replace its three detail
        // rows rather than add to them.
        list.getAdapter().bindViewHolder(holder, 1 - first);
        View card = holder.itemView;

        assertEquals(View.GONE, card.findViewById(R.id.txt_call_log_count_outgoing).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.txt_call_log_count_missed).getVisibility());
        LinearLayout details = card.findViewById(R.id.card_call_log_entry_details);
        assertEquals(2, details.getChildCount());
        // The first detail is the missed call at 4 hours, in red; the incoming row after it has
        // its own colour, so colours are set per row.
        assertEquals(Color.RED, ((TextView) details.getChildAt(0).findViewById(R.id.txt_call_log_entry_detail_type)).getCurrentTextColor());
        assertEquals(0xff269a26, ((TextView) details.getChildAt(1).findViewById(R.id.txt_call_log_entry_detail_type)).getCurrentTextColor());
    }

    @Test
    public void mailsTheCallLogAsCsv() throws Exception {
        Intent mail = Phone.mail(callLog(), R.id.fab_email, 1);

        assertTrue(mail.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/jsmsreader/calls.csv"));
        String csv = Phone.attached(mail);
        assertTrue(csv, csv.startsWith("\"Call Number\", \"Call Date\", \"Call Type\", \"Duration\"\n"));
        // The CSV date column holds Date.toString() of the call time, not the card's pattern.
        assertTrue(csv, csv.contains("\"+111\",\"" + new Date(HOUR) + "\",\"Incoming\",\"45s\"\n"));
        assertTrue(csv, csv.contains("\"Outgoing\",\"2m 5s\"\n"));
        assertTrue(csv, csv.contains("\"Outgoing\",\"1h 2m 5s\"\n"));
        // Here 3600 seconds comes out as 1h 0s, while the card shows 1h 0m 0s for the same call.
        assertTrue(csv, csv.contains("\"+222\",\"" + new Date(5 * HOUR) + "\",\"Incoming\",\"1h 0s\"\n"));
    }

    @Test
    public void mailsTheCallLogAsText() throws Exception {
        String text = Phone.attached(Phone.mail(callLog(), R.id.fab_email, 0));

        assertTrue(text, text.startsWith("Call log exports\n"));
        // Unlike the card, the text export also lists counts of zero.
        assertTrue(text, text.contains("\nCall Number: +111\nIncoming calls: 1\nOutgoing calls: 2\nMissed calls: 0\n"));
        assertTrue(text, text.contains("\n   Call Type : Missed\n   Duration  : 0s\n"));
    }
}
