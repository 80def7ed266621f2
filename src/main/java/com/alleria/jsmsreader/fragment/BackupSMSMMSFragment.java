/*
 * Lists SMS/MMS conversations in a RecyclerView and lets the user email them as a TXT or CSV
 * export. setupList runs from onCreateView after view injection and reads the conversations once
 * through SmsReader. It keeps that same list as both the adapter's data and the exporter's input.
 * Each card shows the address, the SMS and MMS counts, and a contact photo or default avatar. The
 * email button opens a single-choice format dialog whose selected index goes to sendLogInFormat,
 * which builds the export and launches a share chooser.
 */
package com.alleria.jsmsreader.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alleria.jsmsreader.ContactPhotos;
import com.alleria.jsmsreader.EmailDefaults;
import com.alleria.jsmsreader.R;
import com.alleria.jsmsreader.export.ExportType;
import com.alleria.jsmsreader.export.ExporterFactory;
import com.alleria.jsmsreader.provider.SmsReader;
import com.alleria.jsmsreader.provider.model.Conversation;
import com.pkmmte.view.CircularImageView;

import java.util.List;

public class BackupSMSMMSFragment extends Fragment {

    @InjectView(R.id.call_smsmms_view) RecyclerView smsmmsView;

    private RecyclerView.LayoutManager layoutManager = null;

    /**
     * Null until setupList runs; the same list object backs the adapter and is passed to the
     * exporter.
     */
    private List<Conversation> messages = null;

    private void setupList() {
        this.layoutManager = new LinearLayoutManager(getActivity());
        smsmmsView.setLayoutManager(layoutManager);
        SmsReader smsReader = new SmsReader(getActivity());
        this.messages = smsReader.getConversations();
        MessageAdapter adapter = new MessageAdapter(messages);
        smsmmsView.setAdapter(adapter);
    }

    /**
     * Index 0 exports TEXT and 1 exports CSV, in the order of the dialog items; any other index,
     * or an exporter result equal to Uri.EMPTY, shows the error toast and nothing is sent.
     */
    private void sendLogInFormat(int which) {

        Uri export = null;
        switch (which) {
            case 0:
                export = ExporterFactory.forMessages(ExportType.TEXT).export(messages);
                break;
            case 1:
                export = ExporterFactory.forMessages(ExportType.CSV).export(messages);
                break;
            default:
                export = Uri.EMPTY;
                break;
        }

        if (Uri.EMPTY.equals(export)) {
            Toast.makeText(getActivity(), "An unexpected error has occurred.",
                    Toast.LENGTH_SHORT).show();
        } else {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{EmailDefaults.getDefaultEmailSender(getActivity())});
            i.putExtra(Intent.EXTRA_SUBJECT, EmailDefaults.getDefaultEmailTitle(getActivity()));
            i.putExtra(Intent.EXTRA_TEXT, EmailDefaults.getDefaultEmailBody(getActivity()));
            // The export URI travels as EXTRA_STREAM next to the default address, subject and body
            // from EmailDefaults.
            i.putExtra(Intent.EXTRA_STREAM, export);

            try {
                startActivity(
                        Intent.createChooser(i, "Send mail..."));
            } catch (android.content.ActivityNotFoundException ex) {
                // A missing handler for the chooser is only logged; the user gets no message.
                Log.d("DEBUG", "error");
            }
        }
    }

    /**
     * TXT is preselected at index 0; only the positive button starts an export, using the dialog's
     * current index.
     */
    @OnClick(R.id.fab_email_sms)
    public void OnEmail() {
        new MaterialDialog.Builder(getActivity())
                .content(R.string.send_sms_message)
                .title(R.string.send_sms_title)
                .items(new String[]{"TXT", "CSV"})
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    // Returning true accepts the tapped choice, so with
                    // alwaysCallSingleChoiceCallback the selected index follows each tap.
                    @Override public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        return true;
                    }

                })
                .alwaysCallSingleChoiceCallback()
                .negativeText(R.string.send_button_negative)
                .positiveText(R.string.send_button_positive)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override public void onPositive(MaterialDialog dialog) {
                        sendLogInFormat(dialog.getSelectedIndex());
                    }
                }).show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_backup_smsmm, container, false);

        // Views must be injected before setupList touches smsmmsView.
        ButterKnife.inject(this, fragmentView);

        setupList();

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the injected view references once the view hierarchy is gone.
        ButterKnife.reset(this);
    }

    /**
     * Holds the conversation list by reference, so the item count reflects the list at each call.
     */
    class MessageAdapter extends RecyclerView.Adapter {

        private List<Conversation> summaries = null;

        private Bitmap defaultAvatar = null;

        public MessageAdapter(List<Conversation> messages) {
            // A null list is rejected so getItemCount never dereferences null.
            if (messages == null) {
                throw new IllegalArgumentException("messages cannot be null");
            }
            this.summaries = messages;
            // Needs the fragment attached to an activity, which holds when the adapter is built
            // from onCreateView; the one decoded bitmap serves every row without a photo.
            this.defaultAvatar = BitmapFactory.decodeResource(BackupSMSMMSFragment.this.getActivity().getResources(), R.drawable.default_avatar);
        }

        @Override
        public int getItemCount() {
            return summaries.size();
        }

        /**
         * viewType is ignored because every row uses the same card layout; the parent is passed
         * without attaching so RecyclerView adds the view itself.
         */
        public MessageAdapter.MessageViewHolder createMessageViewHolder(android.view.ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_message_entry, parent, false);

            return new MessageAdapter.MessageViewHolder(view);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createMessageViewHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindView((MessageViewHolder) viewHolder, i);
        }

        /**
         * Every shown field is overwritten on each bind, so recycled holders need no reset; counts
         * appear even when zero, e.g. " 0 MMS".
         */
        public void bindView(MessageAdapter.MessageViewHolder holder, int position) {
            Conversation m = summaries.get(position);

            holder.txtCaller.setText(m.address);
            holder.txtNumberOfSMS.setText(" " + m.smsCount + " SMS");
            holder.txtNumberOfMMS.setText(" " + m.mmsCount + " MMS");

            // The photo is looked up by the conversation address on every bind, falling back to
            // the shared default avatar when none is found.
            Bitmap avatar = ContactPhotos.loadPhotoByNumber(BackupSMSMMSFragment.this.getActivity().getContentResolver(), m.address);

            if (avatar == null) {
                holder.avatar.setImageBitmap(defaultAvatar);
            } else {
                holder.avatar.setImageBitmap(avatar);
            }

        }

        /**
         * Its views are bound by ButterKnife against the inflated card layout in the constructor.
         */
        class MessageViewHolder extends RecyclerView.ViewHolder {

            @InjectView(R.id.txt_card_message_entry_nsms) public TextView txtNumberOfSMS;
            @InjectView(R.id.txt_card_message_entry_nmms) public TextView txtNumberOfMMS;
            @InjectView(R.id.txt_card_message_entry_caller) public TextView txtCaller;
            @InjectView(R.id.civ_avatar) public CircularImageView avatar;

            public MessageViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }
        }
    }
}
