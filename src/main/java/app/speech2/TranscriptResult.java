/*
 * Value object for one candidate text with its pronunciation and an optional confidence, matching
 * the text, pron and confidence keys read by the response parser.
 */
package app.speech2;

import app.core.CodeUtils;
import kotlin.jvm.internal.Intrinsics;

public final class TranscriptResult {
    public final Double confidence;
    public final String pron;
    public final String text;

    public TranscriptResult(String text, String pron, Double confidence) {
        this.text = text;
        this.pron = pron;
        this.confidence = confidence;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TranscriptResult)) {
            return false;
        }
        TranscriptResult transcriptResult = (TranscriptResult) obj;
        // All three fields must match, nulls included.
        return Intrinsics.areEqual(this.text, transcriptResult.text) && Intrinsics.areEqual(this.pron, transcriptResult.pron) && Intrinsics.areEqual(this.confidence, transcriptResult.confidence);
    }

    public int hashCode() {
        // Seeds with the text's hash times 31, lets CodeUtils.hashCombine fold in pron, then adds
        // the confidence hash, or 0 when it is null.
        int iHashCode = CodeUtils.hashCombine(this.pron, this.text.hashCode() * 31, 31);
        Double confidence = this.confidence;
        return iHashCode + (confidence == null ? 0 : confidence.hashCode());
    }

    public String toString() {
        return "TranscriptResult(text=" + this.text + ", pron=" + this.pron + ", confidence=" + this.confidence + ')';
    }
}
