/*
 * Value object for one scored hypothesis: confidence, acoustic and language model weights, each
 * possibly null, and its TranscriptToken list, with field-by-field equality.
 */
package app.speech2;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TokenResult {
    public final Double acousticModelWeight;
    public final Double confidence;
    public final Double languageModelWeight;
    public final List<TranscriptToken> tokens;

    public TokenResult(Double confidence, Double acousticModelWeight, Double languageModelWeight, ArrayList<TranscriptToken> tokens) {
        this.confidence = confidence;
        this.acousticModelWeight = acousticModelWeight;
        this.languageModelWeight = languageModelWeight;
        this.tokens = tokens;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TokenResult)) {
            return false;
        }
        TokenResult tokenResult = (TokenResult) obj;
        // Intrinsics.areEqual treats two null weights as equal, and the token lists compare
        // element by element.
        return Intrinsics.areEqual(this.confidence, tokenResult.confidence) && Intrinsics.areEqual(this.acousticModelWeight, tokenResult.acousticModelWeight) && Intrinsics.areEqual(this.languageModelWeight, tokenResult.languageModelWeight) && Intrinsics.areEqual(this.tokens, tokenResult.tokens);
    }

    /**
     * Folds confidence, acoustic weight, language weight and tokens in that order, times 31
     * between each, with a null weight counting 0; with all three weights null the result is just
     * the tokens hash.
     */
    public int hashCode() {
        Double confidence = this.confidence;
        int iHashCode = (confidence == null ? 0 : confidence.hashCode()) * 31;
        Double acoustic = this.acousticModelWeight;
        int iHashCode2 = (iHashCode + (acoustic == null ? 0 : acoustic.hashCode())) * 31;
        Double language = this.languageModelWeight;
        return this.tokens.hashCode() + ((iHashCode2 + (language != null ? language.hashCode() : 0)) * 31);
    }

    public String toString() {
        return "TokenResult(confidence=" + this.confidence + ", acousticModelWeight=" + this.acousticModelWeight + ", languageModelWeight=" + this.languageModelWeight + ", tokens=" + this.tokens + ')';
    }
}
