/*
 * Consumer loop of an EventBuffer. It waits on the queue, persists each event and decides when to
 * ask CustomLogPrivate to flush, until running becomes false or an error stops it.
 */
package jp.co.weltalin.android.customlog;

public final class EventQueueRunner implements Runnable
{
    public final EventBuffer buffer;
    public final long flushInterval;

    public EventQueueRunner(EventBuffer eb)
    {
        buffer = eb;
        flushInterval = eb.config.flushIntervalSeconds;
    }

    @Override
    public void run()
    {
        try
        {
            CustomLogEvent cl = null;
            while (buffer.running)
            {
                try
                {
                    // Each poll waits one flush interval: 30 s waits 30000 ms, and an interval
                    // below 1 waits 1000 ms.
                    long msec = (flushInterval >= 1 ? flushInterval * 1000 : 1000);
                    cl = (CustomLogEvent)buffer.queue.poll(msec, EventBuffer.TIME_UNIT);
                }
                catch (Exception e2)
                {
                    CustomLogUtils.stackTraceToString(e2);
                    CustomLogUtils.debugWarn();
                }
                // action 4 は終了通知用のイベント
                if (cl != null && cl.eventType != 4)
                {
                    buffer.persist(cl);
                    // A received event triggers a flush when the network is up and the interval
                    // has passed. A full buffer drops its oldest entries while offline and flushes
                    // again below while online.
                    if (buffer.config.isNetworkAvailable() && EventBuffer.isFlushDue(buffer, flushInterval))
                    {
                        buffer.config.flushLogs();
                    }
                    if (buffer.isFull())
                    {
                        if (!buffer.config.isNetworkAvailable())
                        {
                            buffer.trimOldest();
                            continue;
                        }
                        // fall through
                    }
                    else
                    {
                        continue;
                    }
                }
                else
                {
                    // After a timeout or the end event, a flush needs pending events and a last
                    // log at least 60 s and one interval old: an interval of 30 needs 60 s, and
                    // one of 120 needs 120 s.
                    if (!buffer.flushPending)
                    {
                        continue;
                    }
                    if (EventBuffer.isFlushDue(buffer, 60) && EventBuffer.isFlushDue(buffer, flushInterval))
                    {
                        // fall through
                    }
                    else
                    {
                        continue;
                    }
                }
                buffer.config.flushLogs();
            }
        }
        catch (Throwable e)
        {
            // Any error ends buffering: cleanup and detachBuffer are called on the buffer.
            CustomLogUtils.logException("CustomLogEventBuffer.startQueueThread.thread.run", e);
            buffer.cleanup();
            buffer.detachBuffer();
        }
    }
}
