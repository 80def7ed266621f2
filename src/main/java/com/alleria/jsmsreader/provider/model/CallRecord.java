/*
 * Holds one call: its readable type label, its duration in seconds and its start time.
 */
package com.alleria.jsmsreader.provider.model;

import java.util.Date;

public class CallRecord {
    public String type;
    public int duration;
    public Date date;
}
