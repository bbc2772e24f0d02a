package app.speech2;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RecognizeApiResponse {
    public final int resultIndexNum;
    public final List<RecognizeApiResult> results;

    /**
     * Keeps the given list itself, so later changes to that list show up in this response and its
     * hash.
     */
    public RecognizeApiResponse(int resultIndexNum, ArrayList<RecognizeApiResult> results) {
        this.resultIndexNum = resultIndexNum;
        this.results = results;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecognizeApiResponse)) {
            return false;
        }
        RecognizeApiResponse recognizeApiResponse = (RecognizeApiResponse) obj;
        return this.resultIndexNum == recognizeApiResponse.resultIndexNum && Intrinsics.areEqual(this.results, recognizeApiResponse.results);
    }

    public int hashCode() {
        // Computes 31 * resultIndexNum + results.hashCode(), and results must not be null. For
        // example, index 2 with an empty list (hash 1) gives 63.
        return this.results.hashCode() + (Integer.hashCode(this.resultIndexNum) * 31);
    }

    public String toString() {
        return "RecognizeApiResponse(resultIndexNum=" + this.resultIndexNum + ", results=" + this.results + ')';
    }
}
