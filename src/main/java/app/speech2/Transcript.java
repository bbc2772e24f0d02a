/*
 * Value object grouping the four result lists of one transcript: plain TranscriptResult entries,
 * FilteredResult texts, and detail and raw TokenResult lists, any of them possibly null.
 */
package app.speech2;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Transcript {
    public final List<TokenResult> detailResults;
    public final List<FilteredResult> filteredResults;
    public final List<TokenResult> rawResults;
    public final List<TranscriptResult> results;

    public Transcript(ArrayList<TranscriptResult> results, ArrayList<FilteredResult> filteredResults, ArrayList<TokenResult> detailResults, ArrayList<TokenResult> rawResults) {
        this.results = results;
        this.filteredResults = filteredResults;
        this.detailResults = detailResults;
        this.rawResults = rawResults;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Transcript)) {
            return false;
        }
        Transcript transcript = (Transcript) obj;
        // Two transcripts are equal only when all four lists match pairwise, with null equal only
        // to null and non-null lists compared by element.
        return Intrinsics.areEqual(this.results, transcript.results) && Intrinsics.areEqual(this.filteredResults, transcript.filteredResults) && Intrinsics.areEqual(this.detailResults, transcript.detailResults) && Intrinsics.areEqual(this.rawResults, transcript.rawResults);
    }

    /**
     * The order is results, filteredResults, detailResults, rawResults, with a factor of 31
     * between each, so swapping the detail and raw lists changes the hash; all four null gives 0.
     */
    public int hashCode() {
        // Any of the four lists may be null and then
        // count as 0.
        int iHashCode = (this.results == null ? 0 : this.results.hashCode()) * 31;
        List<FilteredResult> filtered = this.filteredResults;
        int iHashCode2 = (iHashCode + (filtered == null ? 0 : filtered.hashCode())) * 31;
        List<TokenResult> detail = this.detailResults;
        int iHashCode3 = (iHashCode2 + (detail == null ? 0 : detail.hashCode())) * 31;
        List<TokenResult> raw = this.rawResults;
        return iHashCode3 + (raw != null ? raw.hashCode() : 0);
    }

    public String toString() {
        return "Transcript(results=" + this.results + ", filteredResults=" + this.filteredResults + ", detailResults=" + this.detailResults + ", rawResults=" + this.rawResults + ')';
    }
}
