/*
 * Writes every conversation to sms-mms.txt as a readable transcript and returns the file's Uri, or
 * Uri.EMPTY if anything fails. After a fixed header, each conversation gets a title with its
 * address and one line per message. Each line shows the bracketed date, the sender and the body.
 */
package com.alleria.jsmsreader.export;

import android.net.Uri;

import com.alleria.jsmsreader.provider.model.Conversation;
import com.alleria.jsmsreader.provider.model.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

public class TextSmsExporter extends ExportBase implements SmsExporter {

    @Override
    public Uri export(List<Conversation> conversations) {
        File exportFile = getExportFile("sms-mms.txt");
        try (FileWriter out = new FileWriter(exportFile, false)) {
            writeHeader(out);

            for(Conversation convo : conversations) {
                writeConversation(out, convo);
            }

            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
            return Uri.EMPTY;
        }

        return Uri.fromFile(exportFile);
    }

    private void writeHeader(FileWriter out) throws IOException {
        out.write("This file is auto-generated using <name_of_app>\n");
        out.write("------------------------------------------------\n");
    }

    private void writeConversation(FileWriter out, Conversation conv) throws IOException {
        out.write("\n");
        // Each conversation starts after a blank line and is titled with its address. For an MMS,
        // that address can be several comma-joined numbers.
        out.write("\nConversations with : " + conv.address);
        out.write("\n------------------------------------------------");

        for(Message msg : conv.getMessages()) {
            out.write("\n");
            out.write("[");
            out.write(msg.dateText);
            out.write("] ");
            // Incoming lines show the sender's address before the separator glyph; outgoing lines
            // show You.
            if (msg.incoming) {
                out.write(msg.address);
                out.write(" \u27A4 ");
            } else {
                out.write("You \u27A4 ");
            }
            // A missing body leaves only the date and the sender on the line.
            if (msg.body != null) out.write(msg.body);

            out.write("\n");
        }
    }

}
