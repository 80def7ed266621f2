/*
 * Chooses the output format the factory builds: quoted CSV or plain text.
 */
package com.alleria.jsmsreader.export;

public enum ExportType {
    CSV,
    TEXT
}
