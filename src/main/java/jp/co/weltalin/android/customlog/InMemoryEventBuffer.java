/*
 * Keeps events in an insertion-ordered map keyed by an increasing sequence number, so iteration
 * runs oldest first. The constructor starts an EventQueueRunner thread that persists queued
 * events. prepareToFlush hands out up to 40 events per flush, and the caller then deletes the sent
 * IDs. Any failure clears the buffer, stops the thread and clears CustomLogPrivate's reference to
 * it.
 */
package jp.co.weltalin.android.customlog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;

public final class InMemoryEventBuffer extends EventBuffer
{
    public final int capacity;
    public LinkedHashMap<Integer, CustomLogEvent> events;
    public int sequence;

    /**
     * The size is clamped, so 3 becomes 5 and 300 becomes 256; capacity drives isFull and
     * trimOldest and sets the map's initial size.
     */
    public InMemoryEventBuffer(int size)
    {
        // 5〜256の範囲に丸める
        capacity = size < 5 ? 5 : (size > 256 ? 256 : size);
        try
        {
            synchronized (this)
            {
                events = new LinkedHashMap(capacity);
                sequence = 0;
            }
            running = true;
            new Thread(new EventQueueRunner(this)).start();
        }
        catch (Exception e)
        {
            cleanup();
            running = false;
            CustomLogUtils.logException("CustomLogInMemoryEventBuffer", e);
        }
    }

    @Override
    public void enqueue(CustomLogEvent event)
    {
        if (queue != null)
        {
            queue.offer(event);
        }
    }

    @Override
    public void persist(CustomLogEvent clevent)
    {
        try
        {
            synchronized (this)
            {
                if (events != null)
                {
                    // persist does not cap the map, so it can exceed capacity until trimOldest
                    // runs.
                    events.put(++sequence, clevent);
                    flushPending = true;
                }
            }
        }
        catch (Exception e)
        {
            cleanup();
            detachBuffer();
            CustomLogUtils.logException("CustomLogInMemoryEventBuffer.persist", e);
        }
    }

    @Override
    public void prepareToFlush(JSONArray lvptlData, ArrayList targetIds)
    {
        try
        {
            // With the map gone, nothing is sent and the pending flag is cleared.
            if (events == null) {
                flushPending = false;
                return;
            }
            synchronized(this)
            {
                int count = 0;
                Iterator it = events.entrySet().iterator();
                while (it.hasNext())
                {
                    Map.Entry entry = (Map.Entry)it.next();
                    lvptlData.put(((CustomLogEvent)entry.getValue()).toJSONObject());
                    // The returned keys let delete remove exactly the events that were sent, even
                    // if more arrived meanwhile.
                    targetIds.add((Integer)entry.getKey());
                    if (++count >= 40) break;
                }
            }
        }
        catch (Exception e)
        {
            cleanup();
            detachBuffer();
            CustomLogUtils.logException("CustomLogInMemoryEventBuffer.prepareToFlush", e);
        }
    }

    @Override
    public void delete(ArrayList<Integer> targetIds)
    {
        try
        {
            synchronized (this)
            {
                for (Iterator it = targetIds.iterator(); it.hasNext();)
                {
                    Integer id = (Integer)it.next();
                    // An ID that is no longer present is ignored.
                    events.remove(id);
                }
            }
        }
        catch (Exception e)
        {
            cleanup();
            detachBuffer();
            CustomLogUtils.logException("CustomLogInMemoryEventBuffer.delete", e);
        }
    }

    @Override
    public void detachBuffer()
    {
        config.logQueue = null;
    }

    @Override
    public boolean isAvailable()
    {
        return events != null;
    }

    @Override
    public boolean isFull()
    {
        return events != null && events.size() >= capacity;
    }

    @Override
    public void trimOldest()
    {
        try
        {
            synchronized(this)
            {
                if (events == null) return;
                // Only the excess is removed, oldest first: 258 events with capacity 256 lose the
                // two oldest, and at exactly capacity nothing is removed.
                int over = events.size() - capacity;
                if (over <= 0) return;
                int n = 0;
                Iterator it = events.keySet().iterator();
                while (it.hasNext() && n < over)
                {
                    it.next();
                    it.remove();
                    n++;
                }
            }
        }
        catch (Exception e)
        {
            cleanup();
            detachBuffer();
            CustomLogUtils.logException("CustomLogInMemoryEventBuffer.trim", e);
        }
    }

    @Override
    public void cleanup()
    {
        try
        {
            // running is cleared first so the runner exits. The end event (type 4) queued next
            // wakes it if it is blocked in poll, and the runner does not persist that event.
            running = false;
            if (queue != null)
            {
                // Queued events that were not yet persisted are discarded.
                queue.clear();
            }
            CustomLogEvent end = new CustomLogEvent();
            end.set(4, 0, null, null, null, null);
            enqueue(end);
            synchronized(this)
            {
                events = null;
                sequence = 0;
            }
        }
        catch (Exception e)
        {
            CustomLogUtils.logException("CustomLogInMemoryEventBuffer.cleanup", e);
        }
    }
}
