/*
 * Declares how conversations are written to a file whose Uri is returned.
 */
package com.alleria.jsmsreader.export;

import android.net.Uri;

import com.alleria.jsmsreader.provider.model.Conversation;

import java.util.List;

public interface SmsExporter {
    Uri export(List<Conversation> conversations);
}
