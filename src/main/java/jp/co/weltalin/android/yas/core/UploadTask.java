/*
 * Job for one event. It strips cex_ keys from the caller's payload, then builds the record with
 * LogPayloadBuilder from the service, user and session IDs and the timestamp. While an activity is
 * started, the record goes to the callback's persistent store if a callback exists, else to the
 * eventQueue if one exists. In every other case it is posted at once with send. Every Throwable is
 * caught and dropped.
 */
package jp.co.weltalin.android.yas.core;

import java.util.ArrayList;

import callback.CallbackHolder;

public final class UploadTask implements Runnable {
    public final String payload;
    public final String serviceId;
    public final String sessionId;
    public final long timestamp;
    public final String userId;
    public final EventUploader owner;

    public UploadTask(EventUploader owner, String serviceId, String userId, String sessionId, String payload, long timestamp) {
        this.owner = owner;
        this.serviceId = serviceId;
        this.userId = userId;
        this.sessionId = sessionId;
        this.payload = payload;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        EventUploader eventUploader = this.owner;
        try {
            String payload = LogPayloadBuilder.buildPayload(this.serviceId, this.userId, this.sessionId,
                    EventUploader.removeCexKeys(eventUploader, this.payload), this.timestamp);
            // A null result from the builder drops the event.
            if (payload == null) {
                return;
            }
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(payload);
            CallbackHolder callback = eventUploader.callback;
            boolean foreground = true;
            if (callback != null) {
                ActivityLifecycleTracker lifecycle = eventUploader.lifecycle;
                boolean started;
                synchronized (lifecycle) {
                    started = lifecycle.activityCount > 0;
                }
                if (started) {
                    eventUploader.callback.save(arrayList);
                    return;
                }
            }
            if (eventUploader.eventQueue != null) {
                ActivityLifecycleTracker lifecycle = eventUploader.lifecycle;
                synchronized (lifecycle) {
                    // The count is read again here, so if the last activity stopped after the
                    // first check, the event is sent directly rather than queued.
                    if (lifecycle.activityCount <= 0) {
                        foreground = false;
                    }
                }
                if (foreground) {
                    eventUploader.eventQueue.enqueueEntries(arrayList);
                    return;
                }
            }
            // Direct sends pass null IDs, so no database rows are updated.
            eventUploader.send(arrayList, null);
        } catch (Throwable th) {
        }
    }
}
