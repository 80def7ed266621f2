/*
 * Stand-in for the MaterialDialog library under the shrunk member names the app calls. It hands
 * on to the platform's AlertDialog: title, message, a single-choice list below the message, and
 * positive and negative buttons.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class MaterialDialog extends AlertDialog {

    private int selectedIndex = -1;

    protected MaterialDialog(Context context) {
        super(context);
    }

    /** The chosen item's index. */
    public int g() {
        return selectedIndex;
    }

    public interface ListCallbackSingleChoice {
        /** Returns whether the tapped item becomes the choice. */
        boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public interface ButtonCallback {
        /** Runs on the positive button. */
        void a(MaterialDialog dialog);
    }

    public static class Builder {
        private final Context context;
        private final MaterialDialog dialog;
        private String[] items;
        private ListCallbackSingleChoice choiceCallback;
        private boolean callOnEveryTap;
        private ButtonCallback buttonCallback;

        public Builder(Context context) {
            this.context = context;
            this.dialog = new MaterialDialog(context);
        }

        /** The title. */
        public Builder a(int titleRes) {
            dialog.setTitle(titleRes);
            return this;
        }

        /** The message. */
        public Builder b(int messageRes) {
            dialog.setMessage(context.getText(messageRes));
            return this;
        }

        public Builder items(String[] items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            dialog.selectedIndex = selectedIndex;
            this.choiceCallback = callback;
            return this;
        }

        /** Asks the single-choice callback on every tap whether the tapped item is taken. */
        public Builder e() {
            callOnEveryTap = true;
            return this;
        }

        /** The positive button's text. */
        public Builder c(int textRes) {
            dialog.setButton(BUTTON_POSITIVE, context.getText(textRes), new OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (buttonCallback != null) {
                        buttonCallback.a(dialog);
                    }
                }
            });
            return this;
        }

        /** The negative button's text. */
        public Builder d(int textRes) {
            dialog.setButton(BUTTON_NEGATIVE, context.getText(textRes), (OnClickListener) null);
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.buttonCallback = callback;
            return this;
        }

        /** Builds and shows the dialog. */
        public MaterialDialog g() {
            if (items != null) {
                final ListView list = new ListView(context);
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
                list.setItemChecked(dialog.selectedIndex, true);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (!callOnEveryTap || choiceCallback.onSelection(dialog, view, position, items[position])) {
                            dialog.selectedIndex = position;
                        }
                        list.setItemChecked(dialog.selectedIndex, true);
                    }
                });
                dialog.setView(list);
            }
            dialog.show();
            return dialog;
        }
    }
}
