/*
 * Writes every message of every conversation to sms-mms.csv under a Date, To, Message header and
 * returns the file's Uri, or Uri.EMPTY if writing fails. Every field is quoted. writeField adds
 * the separating comma, and the last column uses writeQuoted alone, so no row ends in a comma.
 */
package com.alleria.jsmsreader.export;

import android.net.Uri;

import com.alleria.jsmsreader.provider.model.Conversation;
import com.alleria.jsmsreader.provider.model.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class CsvSmsExporter extends ExportBase implements SmsExporter {

    @Override
    public Uri export(List<Conversation> conversations) {
        File exportFile = getExportFile("sms-mms.csv");
        // Append is false, so each export replaces the earlier file of the same name.
        try (FileWriter out = new FileWriter(exportFile, false)) {
            writeHeader(out);
            for(Conversation convo : conversations) {
                writeConversation(out, convo);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // Unlike the call log exporters, this one reports a write failure through the empty
            // Uri and does not throw.
            return Uri.EMPTY;
        }

        return Uri.fromFile(exportFile);
    }

    private void writeHeader(FileWriter out) throws IOException {
        writeField(out, "Date");
        writeField(out, "To");
        writeQuoted(out, "Message");
        out.write("\n");
    }

    private void writeConversation(FileWriter out, Conversation conv) throws IOException {
        for(Message msg : conv.getMessages()) {
            writeField(out, msg.dateText);

            // Incoming rows name the sender's address, and outgoing rows carry the fixed label
            // You.
            if (msg.incoming) {
                writeField(out, msg.address);
            } else {
                writeField(out, "You");
            }
            // A missing body is written as an empty quoted field, because writeQuoted calls
            // replace on its value.
            String body = msg.body == null ? "" : msg.body;
            writeQuoted(out, body);

            out.write("\n");
        }
    }

    private void writeField(FileWriter out, String value) throws IOException {
        writeQuoted(out, value);
        out.write(",");
    }

    private void writeQuoted(FileWriter out, String value) throws IOException {
        out.write("\"");
        // embedded quotes are doubled so the field stays valid CSV
        out.write(value.replace("\"", "\"\""));
        out.write("\"");
    }
}
