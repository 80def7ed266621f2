/*
 * Runs the app from the command line. main() hands its arguments to a single Robolectric test
 * through the start.steps property. That test starts MainActivity on PhoneStore, replays the steps
 * in order, and print() reports the final screen. After each step the looper is idled and any
 * activity the screen started is followed: this either moves to settings or prints a chooser's
 * mail with its attachment. main keeps MainActivity while shown tracks the screen in front, and
 * take(), follow() and print() all act on shown. The static helpers also serve the tests.
 */
package com.alleria.jsmsreader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.telephony.TelephonyManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pkmmte.view.CircularImageView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import phone.PhoneStore;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric starts MainActivity with the phone's stores (stubs/phone/PhoneStore) on
 * the SQLite file that -Dphone.db names (else empty), the phone's own number -Dphone.number. Each
 * argument is a step a user takes: "drawer" taps the toolbar's drawer button, a number that drawer
 * item, "mail" the mail button, "txt" or "csv" a format in the dialog, "ok" or "cancel" its
 * buttons, "back" the back key, KEY=VALUE sets a preference on the settings screen.
 * Then it prints what the screen shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        // The Robolectric runner loads the class anew, so the steps are passed as a system
        // property rather than as a field.
        System.setProperty("start.steps", String.join(" ", args));
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when the test passed, and 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * MainActivity as first started; a back press returns here when a later screen finishes.
     */
    private Activity main;
    /**
     * The screen in front: MainActivity or a started SettingsActivity.
     */
    private Activity shown;

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(PhoneStore.class, "sms;mms;call_log;com.android.contacts");
        // An unset -Dphone.number passes null as the line number.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
                .setLine1Number(System.getProperty("phone.number"));
        main = shown = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Steps are split on runs of spaces; splitting an empty string yields one empty step,
        // which is skipped.
        for (String step : System.getProperty("start.steps", "").trim().split(" +")) {
            if (!step.isEmpty()) {
                System.out.println("> " + step);
                take(step);
                // Posted work runs before the next step, and then any activity this step started
                // is taken from the shown screen's queue.
                shadowOf(Looper.getMainLooper()).idle();
                follow(shadowOf(shown).getNextStartedActivity());
            }
        }
        print();
    }

    private void take(String step) {
        // Read before the step runs, so txt, csv, ok and cancel act on the dialog that is already
        // open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        switch (step) {
            case "mail":
                // The conversations screen has fab_email_sms; when it is absent, the call-log
                // screen's fab_email is used.
                View fab = shown.findViewById(R.id.fab_email_sms);
                (fab != null ? fab : shown.findViewById(R.id.fab_email)).performClick();
                break;
            case "txt":
            case "csv":
                // txt picks row 0 and csv picks row 1.
                tapItem(((MaterialDialog) dialog).getListView(), step.equals("txt") ? 0 : 1);
                break;
            case "ok":
            case "cancel":
                ((MaterialDialog) dialog).getActionButton(step.equals("ok") ? DialogAction.POSITIVE : DialogAction.NEGATIVE).performClick();
                break;
            case "back":
                shown.onBackPressed();
                // Backing out of settings returns to MainActivity; when MainActivity itself
                // finishes, it stays shown and print() notes that it has finished.
                if (shown.isFinishing() && shown != main) {
                    shown = main;
                }
                break;
            default:
                if (step.contains("=")) {
                    // Splits at the first '=', so the value may itself contain '='; the key must
                    // name a preference, and shown must be SettingsActivity.
                    Preference preference = ((SettingsActivity) shown).findPreference(step.substring(0, step.indexOf('=')));
                    String value = step.substring(step.indexOf('=') + 1);
                    // As on a user's change, the value is stored only when the listener accepts
                    // it.
                    if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) {
                        if (preference instanceof ListPreference) {
                            ((ListPreference) preference).setValue(value);
                        } else {
                            ((EditTextPreference) preference).setText(value);
                        }
                    }
                } else {
                    ListView items = drawerItems(shown);
                    // A number first opens the drawer if it is closed, and the step drawer always
                    // taps the button.
                    if (step.equals("drawer") || !items.isShown()) {
                        tapDrawerButton(shown);
                    }
                    // Disabled rows are not clicked; any other step that is not a number makes
                    // parseInt throw.
                    if (!step.equals("drawer") && items.getAdapter().isEnabled(Integer.parseInt(step))) {
                        items.performItemClick(null, Integer.parseInt(step), 0);
                    }
                }
        }
    }

    /** Shows what a started intent leads to: the settings screen, or the mail and its file. */
    private void follow(Intent intent) throws Exception {
        if (intent == null) {
            return;
        }
        // Any intent other than the one for SettingsActivity is taken to be a chooser carrying the
        // mail as EXTRA_INTENT.
        if (intent.getComponent() != null && intent.getComponent().getClassName().equals(SettingsActivity.class.getName())) {
            // The settings screen is built with the started intent, so it gets whatever extras
            // MainActivity put in.
            shown = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
            return;
        }
        Intent mail = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("Chooser \"" + intent.getStringExtra(Intent.EXTRA_TITLE) + "\": " + mail.getAction());
        System.out.println("  to: " + String.join(", ", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        System.out.println("  subject: " + mail.getStringExtra(Intent.EXTRA_SUBJECT));
        System.out.println("  text: " + mail.getStringExtra(Intent.EXTRA_TEXT));
        Uri file = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        System.out.println("  attached: " + file);
        System.out.println(new String(Files.readAllBytes(Paths.get(file.getPath())), "UTF-8"));
    }

    private void print() throws Exception {
        System.out.println("Title: " + shown.getTitle() + (shown.isFinishing() ? " (the activity has finished)" : ""));
        if (shown instanceof SettingsActivity) {
            PreferenceScreen screen = ((SettingsActivity) shown).getPreferenceScreen();
            for (int i = 0; i < screen.getPreferenceCount(); i++) {
                System.out.println("  " + screen.getPreference(i).getTitle() + ": " + screen.getPreference(i).getSummary());
            }
        } else {
            ListView items = drawerItems(shown);
            // The width, in pixels, of the panel that holds the item list, as laid out.
            System.out.println("Drawer (" + (items.isShown() ? "open, " + ((View) items.getParent()).getWidth() + " px wide" : "closed") + "):");
            for (int i = 0; i < items.getCount(); i++) {
                // Checked items are marked with "* ".
                System.out.println("  " + (items.isItemChecked(i) ? "* " : "  ")
                        + ((TextView) items.getAdapter().getView(i, null, items)).getText());
            }
            RecyclerView rows = find(shown.findViewById(R.id.frame_container), RecyclerView.class);
            System.out.println("Rows:");
            for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
                // Each row gets a fresh holder here, unlike in Phone.rows, so each line shows the
                // row as first bound.
                RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
                rows.getAdapter().bindViewHolder(row, i);
                System.out.println("  " + texts(row.itemView, new StringBuilder()));
            }
        }
        View screen = shown.getWindow().getDecorView();
        // A bitmap the size of the decor view, which the whole screen is drawn into.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // Circular images are drawn again on top, each at its own window position.
        drawCircles(screen, canvas);
        if (!(shown instanceof SettingsActivity) && drawerItems(shown).isShown()) {
            View drawer = (View) drawerItems(shown).getParent();
            // The open drawer panel is drawn again at its offset, and the translate is undone so
            // later drawing starts from the origin.
            canvas.translate(drawer.getLeft(), drawer.getTop());
            drawer.draw(canvas);
            canvas.translate(-drawer.getLeft(), -drawer.getTop());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            System.out.println("Dialog: " + texts(window, new StringBuilder())
                    + (dialog instanceof MaterialDialog && ((MaterialDialog) dialog).getSelectedIndex() >= 0 ? " (chosen: " + ((MaterialDialog) dialog).getSelectedIndex() + ")" : ""));
            // Centres the dialog's window; for example, on a 480 px wide screen a 400 px dialog
            // starts at (480 - 400) / 2 = 40 px.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The target directory must already exist, because FileOutputStream does not create
        // directories.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/screen.png");
    }

    /** CircularImageView sizes its circle from the canvas it draws on: each is drawn on its own. */
    private static void drawCircles(View view, Canvas canvas) {
        if (view instanceof CircularImageView && view.isShown()) {
            // Drawn at the view's own size, then copied to its location in the window.
            Bitmap circle = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(circle));
            int[] at = new int[2];
            view.getLocationInWindow(at);
            canvas.drawBitmap(circle, at[0], at[1], null);
        }
        // Recursion continues below a CircularImageView too, so every descendant is visited.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            drawCircles(((ViewGroup) view).getChildAt(i), canvas);
        }
    }

    static void tapDrawerButton(Activity activity) {
        ArrayList<View> button = new ArrayList<>();
        // The drawer toggle is found by its content description; get(0) throws when the toolbar
        // has no such view.
        activity.findViewById(R.id.toolbar).findViewsWithText(button, "Open the drawer", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        button.get(0).performClick();
    }

    static ListView drawerItems(Activity activity) {
        ViewGroup root = activity.findViewById(R.id.drawer_container);
        // The panel is taken to be the last child of drawer_container, and the list to be the
        // panel's last child; every drawer lookup depends on that order.
        ViewGroup panel = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        return (ListView) panel.getChildAt(panel.getChildCount() - 1);
    }

    /** Taps the list's row at this position, as it is laid out on screen. */
    static void tapItem(ListView list, int position) {
        // getChildAt counts from the first visible row: with rows from 2 onward shown, position 3
        // is child 1, and a row off screen gives a null view.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    static String texts(View view, StringBuilder out) {
        // Only the TextView's own visibility is checked; a visible TextView inside a hidden group
        // is still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            // The separator goes only between texts, giving for example +111 |  2 SMS |  0 MMS for
            // a conversation card.
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out.toString();
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Searches depth first in child order, checking the view itself first; returns null when
        // nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
