/*
 * Value object for one recognition result entry: its index, whether it is finished, the n-best
 * size, an optional real-time factor, an optional Transcript and optional voice activity events,
 * compared field by field.
 */
package app.speech2;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RecognizeApiResult {
    public final int index;
    public final boolean isFinished;
    public final int nBestSize;
    public final Double realTimeFactor;
    public final Transcript transcript;
    public final List<VoiceActivityEvent> voiceActivityEvents;

    public RecognizeApiResult(int index, boolean isFinished, int nBestSize, Double realTimeFactor, Transcript transcript, ArrayList<VoiceActivityEvent> voiceActivityEvents) {
        this.index = index;
        this.isFinished = isFinished;
        this.nBestSize = nBestSize;
        this.realTimeFactor = realTimeFactor;
        this.transcript = transcript;
        this.voiceActivityEvents = voiceActivityEvents;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecognizeApiResult)) {
            return false;
        }
        RecognizeApiResult recognizeApiResult = (RecognizeApiResult) obj;
        // Nullable fields go through Intrinsics.areEqual, so two nulls match; the lists compare
        // element by element.
        return this.index == recognizeApiResult.index && this.isFinished == recognizeApiResult.isFinished && this.nBestSize == recognizeApiResult.nBestSize && Intrinsics.areEqual(this.realTimeFactor, recognizeApiResult.realTimeFactor) && Intrinsics.areEqual(this.transcript, recognizeApiResult.transcript) && Intrinsics.areEqual(this.voiceActivityEvents, recognizeApiResult.voiceActivityEvents);
    }

    public int hashCode() {
        int iHashCode = Integer.hashCode(this.index) * 31;
        // The flag hashes as 1 or 0 rather than Boolean.hashCode's 1231 or 1237; equal objects
        // still get equal hashes.
        int finishedHash = this.isFinished ? 1 : 0;
        // Fields fold in the order index, isFinished, nBestSize, realTimeFactor, transcript,
        // events, multiplying by 31 between each; index 1, finished true and the rest 0 or null
        // gives ((((1*31+1)*31+0)*31)*31)*31 = 29552672.
        int iHashCode2 = (Integer.hashCode(this.nBestSize) + ((iHashCode + finishedHash) * 31)) * 31;
        Double factor = this.realTimeFactor;
        // A null realTimeFactor counts as 0, and so does a null
        // transcript.
        int iHashCode3 = ((this.transcript == null ? 0 : this.transcript.hashCode()) + ((iHashCode2 + (factor == null ? 0 : factor.hashCode())) * 31)) * 31;
        List<VoiceActivityEvent> list = this.voiceActivityEvents;
        return iHashCode3 + (list != null ? list.hashCode() : 0);
    }

    public String toString() {
        return "RecognizeApiResult(index=" + this.index + ", isFinished=" + this.isFinished + ", nBestSize=" + this.nBestSize + ", realTimeFactor=" + this.realTimeFactor + ", transcript=" + this.transcript + ", voiceActivityEvents=" + this.voiceActivityEvents + ')';
    }
}
