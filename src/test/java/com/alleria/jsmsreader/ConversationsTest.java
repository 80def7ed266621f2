/*
 * Checks the conversations screen against three SMS and one MMS stored before each test, with +100
 * as the phone's own number. The tests read the cards, mail the list as text or CSV through the
 * format dialog, cancel that dialog, and look up contact photos by number. Mail settings come from
 * the default shared preferences, and the fixed subject is used when none is stored.
 */
package com.alleria.jsmsreader;

import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {

    @Before
    public void phone() {
        Phone.register();
        // The own number +100 is left out of the MMS's addresses when the app names its card.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number("+100");
        Phone.sms("+111", "Are you \"there\"?", Telephony.Sms.MESSAGE_TYPE_INBOX, 1000L);
        // A sent SMS with a null body: the text export writes it as You with nothing after the
        // arrow, and the CSV writes it as an empty quoted field.
        Phone.sms("+111", null, Telephony.Sms.MESSAGE_TYPE_SENT, 2000L);
        Phone.sms("+222", "Yes", Telephony.Sms.MESSAGE_TYPE_INBOX, 3000L);
        // The MMS date is in seconds: the expected text formats 1400000000 as 1400000000000 ms.
        Phone.mms("A picture", 1400000000L, "+222", "+100");
    }

    @Test
    public void listsOneCardPerAddressWithItsSmsAndMmsCounts() {
        List<String> rows = Phone.rows(Phone.start());

        // Sorted, because the adapter's card order is not part of what is checked.
        Collections.sort(rows);
        assertEquals(Arrays.asList("+111 |  2 SMS |  0 MMS", "+222 |  1 SMS |  1 MMS"), rows);
    }

    @Test
    public void anEmptyOwnNumberSkipsNoMmsAddress() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number("");

        // With an empty own number, no address is dropped, so the MMS card names both of its
        // addresses, joined with a comma.
        assertTrue(Phone.rows(Phone.start()).contains("+100, +222 |  0 SMS |  1 MMS"));
    }

    @Test
    public void mailsTheConversationsAsTextWithTheStoredMailSettings() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_default_email_sender", "me@example.org")
                .putString("pref_default_email_title", "My backup")
                .putString("pref_default_email_body", "Here it is")
                .commit();

        Intent mail = Phone.mail(Phone.start(), R.id.fab_email_sms, 0);

        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The stored sender becomes the only recipient, the title becomes the subject and the body
        // becomes the mail text.
        assertArrayEquals(new String[]{"me@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("My backup", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Here it is", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(mail.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/jsmsreader/sms-mms.txt"));
        String text = Phone.attached(mail);
        assertTrue(text, text.contains("Conversations with : +111"));
        assertTrue(text, text.contains("] +111 \u27A4 Are you \"there\"?\n"));
        assertTrue(text, text.contains("] You \u27A4 \n"));
        // The same pattern as the text export's date brackets, applied to the MMS time in
        // milliseconds.
        String mmsDate = new SimpleDateFormat("dd-MMM-yy HH:mm:ss").format(new Date(1400000000000L));
        assertTrue(text, text.contains("[" + mmsDate + "] +222 \u27A4 A picture\n"));
    }

    @Test
    public void csvQuotesItsFieldsAndWritesANullBodyEmpty() throws Exception {
        Intent mail = Phone.mail(Phone.start(), R.id.fab_email_sms, 1);

        // With no title stored, the subject falls back to this fixed text.
        assertEquals("SMS/MMS & Call Logs Backup", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String csv = Phone.attached(mail);
        assertTrue(csv, csv.startsWith("\"Date\",\"To\",\"Message\"\n"));
        // Every field is quoted and inner quotes are doubled, as CSV requires.
        assertTrue(csv, csv.contains(",\"+111\",\"Are you \"\"there\"\"?\"\n"));
        assertTrue(csv, csv.contains(",\"You\",\"\"\n"));
    }

    @Test
    public void theNegativeButtonSendsNothing() {
        MainActivity activity = Phone.start();
        activity.findViewById(R.id.fab_email_sms).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // Runs the posted work, so any mail the tap would send has had its chance to start.
        Phone.idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void photoIsTheContactsWhereTheNumberHasOne() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a 4×4 bitmap as PNG, so the contact's photo row holds real image bytes.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Phone.photo("+111", png.toByteArray());

        assertNotNull(ContactPhotos.loadPhotoByNumber(RuntimeEnvironment.getApplication().getContentResolver(), "+111"));
        // +222 has no contact row, so no photo is found for it.
        assertNull(ContactPhotos.loadPhotoByNumber(RuntimeEnvironment.getApplication().getContentResolver(), "+222"));
    }
}
