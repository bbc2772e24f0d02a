/*
 * Value object for one queued lookup: the context it concerns, a type code and a priority. equals
 * compares the three fields, and hashCode combines them.
 */
package acookie;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class RequestQueueElement
{
    public final Context context;
    /**
     * 0, 1 or 2 as set by the handler coroutines; InitCallback.onError clears cookies for 1 and 2.
     */
    public final int type;
    /**
     * Compared with maxRepeats in processQueue: an element below the priority in progress is
     * dropped.
     */
    public final int priority;

    public RequestQueueElement(final Context context, final int type, final int priority) {
        // A null context is rejected here, so hashCode can call context.hashCode() without a null
        // check.
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.type = type;
        this.priority = priority;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RequestQueueElement)) {
            return false;
        }
        final RequestQueueElement that = (RequestQueueElement)other;
        return Intrinsics.areEqual(this.context, that.context) && this.type == that.type && this.priority == that.priority;
    }

    @Override
    public final int hashCode() {
        // ((contextHash * 31) + typeHash) * 31 + priorityHash; for example, a context hash of 1,
        // type 2 and priority 1 gives (31 + 2) * 31 + 1 = 1024.
        return Integer.hashCode(this.priority) + (Integer.hashCode(this.type) + this.context.hashCode() * 31) * 31;
    }

    @Override
    public final String toString() {
        return "RequestQueueElement(context=" + this.context + ", type=" + this.type + ", priority=" + this.priority + ")";
    }
}
