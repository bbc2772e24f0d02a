package jp.co.weltalin.android.yas.core;

import java.util.ArrayList;

/**
 * One upload batch: the ids of the buffered logs and their texts, in the same order. The lists are
 * copied, so the builder can reuse its own lists for the next batch.
 */
public final class PendingRequest {
    public final ArrayList<Long> ids;
    public final ArrayList<String> payloads;

    public PendingRequest(ArrayList<Long> ids, ArrayList<String> payloads) {
        this.ids = new ArrayList<>(ids);
        this.payloads = new ArrayList<>(payloads);
    }
}
