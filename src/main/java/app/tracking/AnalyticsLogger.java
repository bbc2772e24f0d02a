/*
 * Wraps one tracking destination. sendScreenView turns screen data into an event, and sendEvent
 * enriches any event with the service name, client time, device parameters and logging id before
 * passing it as a string to the shared logging core. Both methods swallow every Throwable, so a
 * failed log never reaches the caller.
 */
package app.tracking;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class AnalyticsLogger {

    /** Fields */
    public String trackingId;
    /**
     * Held weakly. Once the context is collected, events carry only the device fields that need no
     * context.
     */
    public WeakReference<Context> contextRef = null;
    public jp.co.weltalin.android.yas.core.YASManager yasCore = null;
    public String loggingId;
    public String serviceName = null;

    /** Constructor */
    public AnalyticsLogger(Context context) {
        if (context != null) {
            contextRef = new WeakReference<Context>(context);
        }
        // This constructor leaves trackingId and loggingId null. Both constructors take the same
        // shared core instance.
        yasCore = jp.co.weltalin.android.yas.core.YASManager.getInstance();
    }

    public AnalyticsLogger(Context context, String trackingId, String loggingId) {
        this.trackingId = trackingId;
        this.loggingId = loggingId;
        if (context != null) {
            contextRef = new WeakReference<Context>(context);
        }
        yasCore = jp.co.weltalin.android.yas.core.YASManager.getInstance();
    }

    // Screen-view events
    public final void sendScreenView(ScreenViewData screenViewData) {
        try {
            JSONObject event = new JSONObject();

            event.put("ht", "screenview");
            event.put("ini", false);

            // A null screenViewData still sends an event with only ht and ini. The reserved fields
            // are written after the free params, so they override same-named params, and a null
            // reserved value removes the key, as org.json put does.
            if (screenViewData != null) {
                // param
                for (Map.Entry<String, String> param : screenViewData.params.entrySet()) {
                    event.put(param.getKey(), param.getValue());
                }

                // named reserved
                event.put("cps", screenViewData.cps);
                event.put("cpn", screenViewData.cpn);
                event.put("cpm", screenViewData.cpm);
                event.put("cpk", screenViewData.cpk);
                event.put("cpc", screenViewData.cpc);
            }
            sendEvent(event);
        } catch (Throwable t) {
            // Do nothing.
        }
    }

    // Common method to dispatch event.
    public final void sendEvent(JSONObject event) {
        String lid = loggingId;
        try {
            // Copy of the event
            JSONObject logmap = new JSONObject(event.toString());

            // When serviceName is null, org.json put removes sn instead of storing a null.
            logmap.put("sn", serviceName);

            // Delete if the value is null.
            Iterator<String> keys = logmap.keys();
            while(keys.hasNext()){
                String keyString = keys.next();
                if (logmap.get(keyString) == null) {
                    logmap.remove(keyString);
                }
            }

            // cht and then the device fields are written after the event's own keys, so they
            // overwrite same-named keys. lid is written last and always wins.
            long now = System.currentTimeMillis();
            logmap.put("cht", now);

            // Device information.
            Map<String, Object> device = DeviceInfo.buildDeviceParams((contextRef == null ? null : contextRef.get()));
            for (Map.Entry<String, Object> entry : device.entrySet()) {
                if (entry.getValue() != null) {
                    logmap.put(entry.getKey(), entry.getValue());
                }
            }

            logmap.put("lid", lid);

            jp.co.weltalin.android.yas.core.YASManager.sendLog(trackingId, "ya", lid, logmap.toString());

        } catch (Throwable t) {
            // Do nothing.
        }
    }
}
