/*
 * Writes every call from the grouped summaries to calls.csv in the export folder and returns a
 * file Uri for it. The header comes first, then one quoted row per call, following the order of
 * the summaries and of each summary's call list.
 */
package com.alleria.jsmsreader.export;

import android.net.Uri;

import com.alleria.jsmsreader.provider.model.CallRecord;
import com.alleria.jsmsreader.provider.model.CallSummary;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class CsvCallLogExporter extends ExportBase implements CallLogExporter {

    @Override
    public Uri export(List<CallSummary> callSummaries) {
        File exportFile = getExportFile("calls.csv");
        try (FileWriter out = new FileWriter(exportFile)) {

            writeHeader(out);
            for(CallSummary callSummary : callSummaries) {
                for(CallRecord record : callSummary.getCalls()) {
                    // Each row repeats the summary's number so that every row stands alone. The
                    // date is the Date's toString text, and the duration goes through
                    // formatDuration, so 125 seconds becomes "2m 5s".
                    String line = "\""+ callSummary.number + "\","
                            + "\"" + record.date + "\","
                            + "\"" + record.type + "\","
                            + "\"" + formatDuration(record.duration) + "\"" + "\n";
                    out.write(line);
                }
            }
            out.flush();

        } catch (IOException e) {
            e.printStackTrace();
            // A write failure reaches the caller as an unchecked exception, so no Uri is returned.
            throw new IllegalArgumentException("File creation failed");
        }

        return Uri.fromFile(exportFile);
    }

    private static void writeHeader(FileWriter out) throws IOException {
        String headerLine = "\"Call Number\","
                + " \"Call Date\","
                + " \"Call Type\","
                + " \"Duration\""
                + "\n";
        out.write(headerLine);
    }
}
