/*
 * Declares how grouped call logs are written to a file whose Uri is returned.
 */
package com.alleria.jsmsreader.export;

import android.net.Uri;

import com.alleria.jsmsreader.provider.model.CallSummary;

import java.util.List;

public interface CallLogExporter {
    Uri export(List<CallSummary> callSummaries);
}
