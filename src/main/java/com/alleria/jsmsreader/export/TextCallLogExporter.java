/*
 * Writes a readable report of the grouped call log to calls.txt. It starts with a title and the
 * export time, then gives each number its incoming, outgoing and missed counts, followed by an
 * indented block per call. Returns the file's Uri and turns any failure into an unchecked
 * exception.
 */
package com.alleria.jsmsreader.export;

import android.net.Uri;

import com.alleria.jsmsreader.provider.model.CallRecord;
import com.alleria.jsmsreader.provider.model.CallSummary;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TextCallLogExporter extends ExportBase implements CallLogExporter {

    @Override
    public Uri export(List<CallSummary> callSummaries) {
        File exportFile = getExportFile("calls.txt");
        // Append is false, so each export overwrites the previous report.
        try (FileWriter out = new FileWriter(exportFile, false)) {
            writeHeader(out);

            for(CallSummary summary : callSummaries) {
                writeSummary(out, summary);
            }

            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("File creation failed");
        }

        return Uri.fromFile(exportFile);
    }

    private void writeHeader(FileWriter out) throws IOException {
        out.write("Call log exports");
        // The export time is the current device time, rendered by Date.toString in the default
        // time zone.
        out.write("\nExport DateTime: " + Calendar.getInstance(Locale.getDefault()).getTime().toString());
        out.write("\n----------------------------------------");
    }

    private void writeSummary(FileWriter out, CallSummary summary) throws IOException {
        out.write("\nCall Number: " + summary.number);
        out.write("\nIncoming calls: " + summary.incomingCount);
        out.write("\nOutgoing calls: " + summary.outgoingCount);
        out.write("\nMissed calls: " + summary.missedCount);
        out.write("\n----------------------------------------");

        // Each call block ends with a blank line, and one more blank line separates this number
        // from the next.
        for (CallRecord record : summary.getCalls()) {
            out.write("\n   Call Date : " + record.date);
            out.write("\n   Call Type : " + record.type);
            out.write("\n   Duration  : " + formatDuration(record.duration));
            out.write("\n");
        }

        out.write("\n");
    }
}
