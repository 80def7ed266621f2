/*
 * Collects all calls for one number with per-type counters. getCalls returns the live list, so
 * changes to that list change the summary.
 */
package com.alleria.jsmsreader.provider.model;

import java.util.ArrayList;
import java.util.List;

public class CallSummary {

    public String number;
    public int incomingCount;
    public int outgoingCount;
    public int missedCount;
    public boolean flagged = false;

    private List<CallRecord> calls = new ArrayList<CallRecord>();

    public List<CallRecord> getCalls() {
        return calls;
    }

    public void addCall(CallRecord record) {
        calls.add(record);
    }
}
