package jp.co.weltalin.android.customlog;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Posts one batch of rows. ids are the buffered rows' ids, or null for a row sent at once.
 */
public final class DwellSendTask implements Runnable {
    public final CommonDataStore settings;
    public final JSONArray rows;
    public final ArrayList ids;

    public DwellSendTask(CommonDataStore settings, JSONArray rows, ArrayList ids) {
        this.settings = settings;
        this.rows = rows;
        this.ids = ids;
    }

    @Override
    public void run() {
        settings.sendRequest(rows, ids, ids != null);
    }
}
