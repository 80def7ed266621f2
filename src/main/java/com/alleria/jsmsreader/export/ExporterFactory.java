/*
 * Maps an export format to a matching message exporter or call log exporter. Each call builds a
 * new instance, and its constructor also creates the export folder.
 */
package com.alleria.jsmsreader.export;

public class ExporterFactory {
    public static SmsExporter forMessages(ExportType type) {
        switch (type) {
            case CSV:
                return new CsvSmsExporter();
            case TEXT:
                return new TextSmsExporter();
            // Reached only if ExportType gains a constant that has no case here.
            default:
                throw new IllegalArgumentException("type provided is not recognized");
        }
    }

    public static CallLogExporter forCallLogs(ExportType type) {
        switch (type) {
            case CSV:
                return new CsvCallLogExporter();
            case TEXT:
                return new TextCallLogExporter();
            default:
                throw new IllegalArgumentException("type provided is not recognized");
        }
    }
}
