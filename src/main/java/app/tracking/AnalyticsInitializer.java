/*
 * Sends one launch-timing event to each registered logger whose auto-logging settings enable app
 * launch, and records the first launch in a private JSON file. sendLaunchTiming does its work once
 * per process, guarded by the initialized flag. Its start value comes from launchStartTime, which
 * stays 0 unless set beforehand. recordFirstLaunch writes the record whose firstLaunch key later
 * calls look for.
 */
package app.tracking;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsInitializer {

    /**
     * Becomes true only after a full sendLaunchTiming pass, which turns every later call into a
     * no-op.
     */
    public static boolean initialized = false;
    public static long launchStartTime = 0;

    public static volatile ActivityTracker tracker;

    public static void sendLaunchTiming(final long launchEndTime, final Application application) {
        if (initialized) return;

        // Creates the AuthHelper singleton on first use, which also constructs a TrackerRegistry
        // for the application.
        AuthHelper.getInstance(application);

        HashMap<AnalyticsLogger, AutoLogging> loggingIdList;
        // The map is copied under the lock, so the iteration below works on a stable copy.
        synchronized (TrackerRegistry.loggingIdLock) {
            loggingIdList = new HashMap<>(TrackerRegistry.loggingIdMap);
            if (loggingIdList.size() == 0) {
                loggingIdList = new HashMap<>();
            }
        }

        // Once any logger finds a first launch, every later entry also reports ifal as true.
        // Example: the first entry writes the file and sets ifal, then the second finds the
        // firstLaunch key and computes false, but the OR makes it true. Which logger comes first
        // follows HashMap order.
        boolean firstLaunchRecorded = false;
        for (Map.Entry<AnalyticsLogger, AutoLogging> entry : loggingIdList.entrySet()) {

            if (entry.getValue().appLaunch) {

                AnalyticsLogger loggingid = entry.getKey();
                final Context context = application.getApplicationContext();
                boolean ifal = false;
                boolean isFile = false;


                FILE_EXISTS:
                {
                    // fileList returns the app's private file names, and the labeled block exits
                    // at the first match.
                    for (String fileName : context.fileList()) {
                        if ("first-launch.json".equals(fileName)) {
                            isFile = true;
                            break FILE_EXISTS;
                        }
                    }
                }

                // A file lacking the firstLaunch key counts as no first launch yet. A file that
                // reads back as null JSON leaves ifal false.
                if (isFile) {
                    JSONObject json;
                    synchronized (AppUtils.class) {
                        json = AppUtils.readJsonFile(context, "first-launch.json", "private");
                    }
                    if (json != null) {
                        if (!json.has("firstLaunch")) {
                            recordFirstLaunch(context);
                            ifal = true;
                        }
                    }
                } else {
                    recordFirstLaunch(context);
                    ifal = true;
                }
                ifal = ifal || firstLaunchRecorded;
                firstLaunchRecorded = ifal;

                long als = launchStartTime;
                // Any failure while building or sending the event is swallowed, so the loop moves
                // on to the next logger.
                try {
                    JSONObject event = new JSONObject();
                    event.put("ht", "timing");
                    event.put("ifal", ifal);
                    event.put("als", als);
                    event.put("ale", launchEndTime);
                    event.put("ini", true);
                    loggingid.sendEvent(event);
                } catch (Throwable t) {
                    // Do nothing.
                }
            }
        }

        initialized = true;
    }

    /**
     * Builds the first-launch record with ts in seconds, the OS release and the app version (an
     * empty string when the version is unknown or empty), then hands it to AppUtils.writeJsonFile.
     * JSON errors are ignored.
     */
    public static void recordFirstLaunch(final Context context) {
        try {
            JSONObject object = new JSONObject();

            object.put("ts", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
            object.put("osver", android.os.Build.VERSION.RELEASE);

            String version = null;
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // Do nothing.
            }
            object.put("appver", TextUtils.isEmpty(version) ? "" : version);

            JSONObject json = new JSONObject();
            json.put("firstLaunch", object);

            AppUtils.writeJsonFile(context, json);
        } catch (JSONException e) {
            // Do nothing.
        }
    }
}
