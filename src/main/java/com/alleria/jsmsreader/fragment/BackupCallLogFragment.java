/*
 * Shows per-number call summaries in a RecyclerView and lets the user email them as a TXT or CSV
 * export. setupList runs from onCreateView after view injection and reads the summaries once
 * through CallLogReader. It keeps that same list as both the adapter's data and the exporter's
 * input, so the screen and the export share one read. Each card shows the number, its nonzero
 * incoming, outgoing and missed counts, a contact photo or default avatar, and one inflated detail
 * row per call. The email button opens a single-choice dialog whose selected index picks the
 * export format before a share chooser is launched.
 */
package com.alleria.jsmsreader.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.clans.fab.FloatingActionButton;
import com.alleria.jsmsreader.ContactPhotos;
import com.alleria.jsmsreader.EmailDefaults;
import com.alleria.jsmsreader.R;
import com.alleria.jsmsreader.export.ExportType;
import com.alleria.jsmsreader.export.ExporterFactory;
import com.alleria.jsmsreader.provider.CallLogReader;
import com.alleria.jsmsreader.provider.model.CallRecord;
import com.alleria.jsmsreader.provider.model.CallSummary;
import com.pkmmte.view.CircularImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class BackupCallLogFragment extends Fragment {

    /**
     * Bound by ButterKnife.inject in onCreateView and cleared by reset in onDestroyView; the click
     * itself reaches OnClickEmail through its OnClick annotation on the same id.
     */
    @InjectView(R.id.fab_email) FloatingActionButton btnEmail;

    @InjectView(R.id.call_logs_view) RecyclerView callLogViews;

    private RecyclerView.LayoutManager layoutManager = null;

    /**
     * Null until setupList runs; sendLogInFormat passes whatever this holds to the exporter.
     */
    private List<CallSummary> callLogs = null;

    /**
     * Holds the summary list by reference, so the item count reflects the list as it is at each
     * call.
     */
    class CallLogAdapter extends RecyclerView.Adapter {

        private List<CallSummary> logs = null;

        /**
         * Formats each call's date as day, abbreviated month and 24-hour time in the default
         * locale; one instance is reused for every row.
         */
        private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMM HH:mm");

        private Bitmap defaultAvatar = null;

        public CallLogAdapter(List<CallSummary> logs) {
            // A null list is rejected up front so getItemCount never dereferences null.
            if (logs == null) {
                throw new IllegalArgumentException("logs cannot be null");
            }
            this.logs = logs;
            // Decoding here needs the fragment attached to an activity, which holds because
            // setupList is called from onCreateView; the one bitmap is shared by every row without
            // a contact photo.
            this.defaultAvatar = BitmapFactory.decodeResource(BackupCallLogFragment.this.getActivity().getResources(), R.drawable.default_avatar);
        }

        @Override
        public int getItemCount() {
            return logs.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createCallLogViewHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindView((CallLogAdapter.CallLogViewHolder) viewHolder, i);
        }

        public void bindView(CallLogViewHolder holder, int index) {
            CallSummary entry = logs.get(index);
            holder.bind(entry);
            // The contact photo is looked up by the summary's number on every bind; a null result
            // falls back to the shared default avatar.
            Bitmap avatar = ContactPhotos.loadPhotoByNumber(BackupCallLogFragment.this.getActivity().getContentResolver(), entry.number);
            holder.avatar.setImageBitmap(avatar == null ? defaultAvatar : avatar);
        }

        /**
         * Holds one card's views, bound by ButterKnife against the inflated card layout, plus the
         * summary last bound to it.
         */
        class CallLogViewHolder extends RecyclerView.ViewHolder {

            public CallSummary entry;

            @InjectView(R.id.txt_call_log_name) public TextView txtName;

            @InjectView(R.id.txt_call_log_count_incoming) public TextView txtCountIncoming;

            @InjectView(R.id.txt_call_log_count_outgoing) public TextView txtCountOutgoing;

            @InjectView(R.id.txt_call_log_count_missed) public TextView txtCountMissed;

            @InjectView(R.id.civ_caller) public CircularImageView avatar;

            @InjectView(R.id.card_call_log_entry_details) public LinearLayout detailLayout;

            public CallLogViewHolder(View itemView) {
                super(itemView);
                ButterKnife.inject(this, itemView);
            }

            public void bind(CallSummary entry) {
                this.entry = entry;
                txtName.setText(entry.number);

                // Holders are recycled, so all three count labels are hidden first and only the
                // nonzero ones are shown again; without this a card could keep counts from a
                // previous number.
                txtCountIncoming.setVisibility(View.GONE);
                txtCountMissed.setVisibility(View.GONE);
                txtCountOutgoing.setVisibility(View.GONE);

                if (entry.outgoingCount > 0) {
                    // Counts are padded with a space on each side, e.g. 3 becomes " 3 ".
                    txtCountOutgoing.setText(" " + entry.outgoingCount +" ");
                    txtCountOutgoing.setVisibility(View.VISIBLE);
                }

                if (entry.incomingCount > 0) {
                    txtCountIncoming.setText(" " + entry.incomingCount +" ");
                    txtCountIncoming.setVisibility(View.VISIBLE);
                }

                if (entry.missedCount > 0) {
                    txtCountMissed.setText(" " + entry.missedCount +" ");
                    txtCountMissed.setVisibility(View.VISIBLE);
                }

                // Clearing the detail rows first stops rows from a previously bound summary from
                // piling up in a recycled card.
                this.detailLayout.removeAllViews();

                for (CallRecord call : entry.getCalls()) {
                    // Each call gets a freshly inflated row; passing the parent with attachToRoot
                    // false gives the row proper layout params, while addView below attaches it
                    // exactly once.
                    LinearLayout detailRow = (LinearLayout) LayoutInflater.from(BackupCallLogFragment.this.getActivity()).inflate(R.layout.card_call_layout_entry_detail, this.detailLayout, false);
                    TextView txtDate = detailRow.findViewById(R.id.txt_call_log_entry_detail_date);
                    TextView txtDuration = detailRow.findViewById(R.id.txt_call_log_entry_detail_duration);
                    TextView txtType = detailRow.findViewById(R.id.txt_call_log_entry_detail_type);

                    txtDate.setText(dateFormat.format(call.date));
                    txtDuration.setText(formatDuration(call.duration));
                    txtType.setText(call.type);

                    // Only the three known type strings get a color; any other type keeps the
                    // layout's default color, which needs no reset because the row is new on every
                    // bind.
                    if ("Missed".equals(call.type)) {
                        txtType.setTextColor(Color.RED);
                    } else if ("Incoming".equals(call.type)) {
                        txtType.setTextColor(Color.parseColor("#ff269a26"));
                    } else if ("Outgoing".equals(call.type)) {
                        txtType.setTextColor(Color.BLUE);
                    }

                    this.detailLayout.addView(detailRow);
                }
            }

            /**
             * Turns seconds into hours, minutes and seconds: 3725 gives 62 total minutes and 1
             * hour, so "2m " becomes "1h 2m ", and the remainder 3725 - 3720 = 5 yields "1h 2m
             * 5s"; 45 gives "45s" and 3600 gives "1h 0m 0s".
             */
            public String formatDuration(int duration) {
                int totalMinutes = duration/60;
                int totalHours = duration/3600;

                String ret = "";
                if (totalMinutes > 0) {
                    ret = (totalMinutes % 60)+"m ";
                }
                if (totalHours > 0) {
                    ret = totalHours + "h " + ret;
                }

                if (duration < 60) {
                    ret += duration+"s";
                } else {
                    ret += (duration - (totalMinutes*60)) + "s";
                }

                return ret;
            }
        }

        /**
         * The view type argument goes unused because every row uses the same card layout;
         * inflating against the parent without attaching lets RecyclerView add the view itself.
         */
        public CallLogViewHolder createCallLogViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.card_call_log_entry, viewGroup, false);

            return new CallLogViewHolder(view);
        }
    }

     /**
      * Touches callLogViews, so it must run after ButterKnife.inject; the call log is read
      * synchronously here.
      */
     private void setupList() {
        this.layoutManager = new LinearLayoutManager(getActivity());
        callLogViews.setLayoutManager(layoutManager);
        CallLogReader reader = new CallLogReader(getActivity());
        callLogs = reader.readCallSummaries();
        CallLogAdapter adapter = new CallLogAdapter(callLogs);
        callLogViews.setAdapter(adapter);
     }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_backup_call_log, container, false);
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
        // Clears the injected view references so they do not outlive the destroyed view hierarchy.
        ButterKnife.reset(this);
    }

    /**
     * Maps the dialog index to a format, with 0 as TEXT and 1 as CSV in the order of the dialog
     * items; any other index, and any exporter result equal to Uri.EMPTY, ends in the error toast
     * instead of a share.
     */
    private void sendLogInFormat(int which) {

        Uri export = null;
        switch (which) {
            case 0:
                export = ExporterFactory.forCallLogs(ExportType.TEXT).export(callLogs);
                break;
            case 1:
                export = ExporterFactory.forCallLogs(ExportType.CSV).export(callLogs);
                break;
            default:
                export = Uri.EMPTY;
                break;
        }

        if (Uri.EMPTY.equals(export)) {
            Toast.makeText(getActivity(), "An unexpected error has occurred.",
                    Toast.LENGTH_SHORT).show();
        } else {
            // The export URI is attached as EXTRA_STREAM alongside the default address, subject
            // and body from EmailDefaults, and a chooser lets the user pick the sending app.
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{EmailDefaults.getDefaultEmailSender(getActivity())});
            i.putExtra(Intent.EXTRA_SUBJECT, EmailDefaults.getDefaultEmailTitle(getActivity()));
            i.putExtra(Intent.EXTRA_TEXT, EmailDefaults.getDefaultEmailBody(getActivity()));
            i.putExtra(Intent.EXTRA_STREAM, export);

            try {
                startActivity(
                        Intent.createChooser(i, "Send mail..."));
            } catch (android.content.ActivityNotFoundException ex) {
                // If no activity can handle the chooser, the failure is only logged and the user
                // sees no message.
                Log.d("DEBUG", "error");
            }
        }
    }

    /**
     * Shows the format dialog with TXT preselected at index 0; only the positive button triggers
     * an export, passing the dialog's selected index to sendLogInFormat.
     */
    @OnClick(R.id.fab_email)
    public void OnClickEmail() {
        new MaterialDialog.Builder(getActivity())
                .content(R.string.send_call_message)
                .title(R.string.send_call_title)
                .items(new String[]{"TXT", "CSV"})
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    // Returning true accepts each tapped choice, and
                    // alwaysCallSingleChoiceCallback has this called on every change, so
                    // getSelectedIndex reflects the latest choice when the positive button is
                    // pressed.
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
}
