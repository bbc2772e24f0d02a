/*
 * Value object for one parsed recognition reply, as built by RecognizeSession.parseResult: the
 * best text, an optional filtered text, the n-best list, per-word detail tokens and flags for
 * completion and speech start and end. Equality and hashing cover all seven fields, so two results
 * with the same content are interchangeable as map keys or in comparisons.
 */
package audio.recognition;

import speech.result.NBestResult;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class RecognizeResult {
    /**
     * Text of the first transcript result; parseResult puts "" here when the reply has none.
     */
    public final String result;
    /**
     * Text of the first filtered result, or null when the reply has none.
     */
    public final String filteredResult;
    /**
     * Null when the reply carries no transcript result list, as opposed to an empty list.
     */
    public final List<NBestResult> nBestResults;
    public final boolean isFinished;
    /**
     * True only on the first result of a session whose reply contains a start-point event; later
     * results report false.
     */
    public final boolean isStartPointDetected;
    /**
     * True only on the first result carrying an end-point event, tracked through the session's
     * RecognizeState.
     */
    public final boolean isEndPointDetected;
    /**
     * Word tokens taken from the first detail result only; null when that entry or its tokens are
     * missing.
     */
    public final List<speech.result.TranscriptToken> detailResults;

    /**
     * Raw ArrayList parameters are stored as they are passed, without copying or null checks.
     */
    public RecognizeResult(String result, String filteredResult,
                           ArrayList nBestResults, boolean isFinished,
                           boolean isStartPointDetected, boolean isEndPointDetected, ArrayList detailResults) {

        this.result = result;
        this.filteredResult = filteredResult;
        this.nBestResults = nBestResults;
        this.isFinished = isFinished;
        this.isStartPointDetected = isStartPointDetected;
        this.isEndPointDetected = isEndPointDetected;
        this.detailResults = detailResults;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof RecognizeResult)) {
            return false;
        }

        RecognizeResult otherResult = (RecognizeResult) other;
        if (!Intrinsics.areEqual(this.result, otherResult.result)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.filteredResult, otherResult.filteredResult)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.nBestResults, otherResult.nBestResults)) {
            return false;
        }

        if (this.isFinished != otherResult.isFinished) {
            return false;
        }

        if (this.isStartPointDetected != otherResult.isStartPointDetected) {
            return false;
        }

        if (this.isEndPointDetected != otherResult.isEndPointDetected) {
            return false;
        }

        return Intrinsics.areEqual(this.detailResults, otherResult.detailResults);
    }

    @Override
    public final int hashCode() {
        // Each null field adds 0 and each boolean adds 1 or 0 before the next multiply by 31; for
        // example, a result hash of 7 followed by a null filteredResult gives 7 * 31 + 0 = 217.
        int result = this.result.hashCode();
        result = result * 31 + (this.filteredResult == null ? 0 : this.filteredResult.hashCode());
        result = result * 31 + (this.nBestResults == null ? 0 : this.nBestResults.hashCode());
        result = result * 31 + (this.isFinished ? 1 : 0);
        result = result * 31 + (this.isStartPointDetected ? 1 : 0);
        result = result * 31 + (this.isEndPointDetected ? 1 : 0);
        result = result * 31 + (this.detailResults == null ? 0 : this.detailResults.hashCode());

        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("RecognizeResult(result=").append(this.result)
                .append(", filteredResult=").append(this.filteredResult)
                .append(", nBestResults=").append(this.nBestResults)
                .append(", isFinished=").append(this.isFinished)
                .append(", isStartPointDetected=").append(this.isStartPointDetected)
                .append(", isEndPointDetected=").append(this.isEndPointDetected)
                .append(", detailResults=").append(this.detailResults)
                .append(')');

        return sb.toString();
    }
}
