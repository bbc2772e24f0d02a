/*
 * Value object for one recognized word with its pron and start and end times that may be null,
 * compared and hashed field by field.
 */
package app.speech2;

import app.core.CodeUtils;
import kotlin.jvm.internal.Intrinsics;

public final class TranscriptToken {
    public final Double endTime;
    public final String pron;
    public final Double startTime;
    public final String word;

    public TranscriptToken(String word, String pron, Double startTime, Double endTime) {
        this.word = word;
        this.pron = pron;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TranscriptToken)) {
            return false;
        }
        TranscriptToken transcriptToken = (TranscriptToken) obj;
        // Times are boxed Doubles compared through equals, so two null times match.
        return Intrinsics.areEqual(this.word, transcriptToken.word) && Intrinsics.areEqual(this.pron, transcriptToken.pron) && Intrinsics.areEqual(this.startTime, transcriptToken.startTime) && Intrinsics.areEqual(this.endTime, transcriptToken.endTime);
    }

    public int hashCode() {
        // Seeds with the word's hash times 31 and folds pron in through CodeUtils.hashCombine;
        // startTime is then added and multiplied by 31, and endTime is added last, a null time
        // counting 0.
        int iHashCode = CodeUtils.hashCombine(this.pron, this.word.hashCode() * 31, 31);
        Double start = this.startTime;
        int iHashCode2 = (iHashCode + (start == null ? 0 : start.hashCode())) * 31;
        Double end = this.endTime;
        return iHashCode2 + (end != null ? end.hashCode() : 0);
    }

    public String toString() {
        return "TranscriptToken(word=" + this.word + ", pron=" + this.pron + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ')';
    }
}
