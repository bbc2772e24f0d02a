/*
 * Base for event buffers filled through enqueue and drained by an EventQueueRunner thread. That
 * thread polls queue and calls persist, isFull, trimOldest and the flush checks until running is
 * cleared.
 */
package jp.co.weltalin.android.customlog;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public abstract class EventBuffer
{
    public static final TimeUnit TIME_UNIT = TimeUnit.MILLISECONDS;
    public volatile boolean running = true;

    public abstract void enqueue(CustomLogEvent event);

    public abstract void persist(CustomLogEvent event);

    public abstract void prepareToFlush(JSONArray lvptlData, ArrayList targetIds);

    public abstract void delete(ArrayList<Integer> targetIds);

    public abstract void trimOldest();

    public abstract void detachBuffer();

    public abstract boolean isAvailable();

    public abstract boolean isFull();

    public abstract void cleanup();

    public LinkedBlockingQueue queue = null;
    public CustomLogPrivate config = null;
    public boolean flushPending = false;

    public EventBuffer()
    {
        queue = new LinkedBlockingQueue();
        config = CustomLogPrivate.getInstance();
    }

    public static boolean isFlushDue(EventBuffer b, long interval)
    {
        // lastLogTime is in seconds: with lastLogTime 1000, a current time of 1061 s and an
        // interval of 60, the flush is due.
        return System.currentTimeMillis() / 1000 - b.config.lastLogTime >= interval;
    }
}
