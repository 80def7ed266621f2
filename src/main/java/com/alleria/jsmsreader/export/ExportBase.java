/*
 * Base for all exporters. The constructor makes sure a jsmsreader folder exists under the external
 * storage root, getExportFile resolves file names inside that folder, and formatDuration renders
 * call lengths.
 */
package com.alleria.jsmsreader.export;

import android.os.Environment;

import java.io.File;

public abstract class ExportBase {

    private File appDir ;

    public ExportBase() {
        File sdCard = Environment.getExternalStorageDirectory();
        appDir = new File(sdCard.getAbsolutePath() + "/jsmsreader/");

        if (!appDir.exists()) {
            appDir.mkdirs();
        }
    }

    protected File getExportFile(String filename) {
        return new File(appDir.getAbsolutePath(), filename);
    }

    /**
     * Splits seconds into hours, minutes and seconds, dropping zero hours and zero minutes but
     * always keeping seconds. For example, 3725 gives "1h 2m 5s", 3600 gives "1h 0s" and 45 gives
     * "45s".
     */
    protected static String formatDuration(int duration) {
        String text = "";
        int hour = duration / 3600;
        int min = (duration % 3600) / 60;

        if (min > 0) {
            text += min + "m ";
        }

        if (hour > 0) {
            text = hour + "h " + text;
        }

        if (duration < 60) {
            text += duration + "s";
        } else {
            text += (duration % 60) + "s";
        }
        return text;
    }

}
