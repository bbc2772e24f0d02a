/*
 * Immutable value for one recognition candidate: its text, reading, confidence and token list.
 * equals compares all four fields null-safely, and hashCode folds them in the same order with a
 * factor of 31.
 */
package speech.result;

import app.core.CodeUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NBestResult {

  /**
   * 単語の表記
   */
  public final String text;

  /**
   * 単語の読み
   */
  public final String pron;

  /**
   * 音声認識結果の確からしさ
   */
  public final Double confidence;
  public final List<TranscriptToken> transcriptTokens;

  /**
   * @param text 単語の表記
   * @param pron 単語の読み
   * @param confidence 音声認識結果の確からしさ
   */
  public NBestResult(
        String text,
        String pron,
        Double confidence
    ) {
    this.text = text;
    this.pron = pron;

    this.confidence = confidence;
    // The three-argument constructor leaves the token list null, so two results built through it
    // are equal whenever text, pron and confidence match.
    this.transcriptTokens = null;
  }

  public NBestResult() {
    throw null;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof NBestResult)) {
      return false;
    }

    NBestResult other = (NBestResult) o;

    if (!Intrinsics.areEqual(text, other.text)) {
      return false;
    }

    if (!Intrinsics.areEqual(pron, other.pron)) {
      return false;
    }

    // areEqual relies on Double.equals, so two NaN confidences count as equal while 0.0 and -0.0
    // do not.
    if (!Intrinsics.areEqual(confidence, other.confidence)) {
      return false;
    }

    if (!Intrinsics.areEqual(transcriptTokens, other.transcriptTokens)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // text is dereferenced here, so it must be non-null. confidence and the token list add 0 when
    // null, which keeps the hash consistent with equals for those fields.
    int result = text.hashCode() * 31;

    result = CodeUtils.hashCombine(pron, result, 31);
    result = (result + (confidence == null ? 0 : confidence.hashCode())) * 31;
    result = result + (transcriptTokens == null ? 0 : transcriptTokens.hashCode());

    return result;
  }

  @Override
  public String toString() {
    return "NBestResult("
        + "text=" + text + ", "
        + "pron=" + pron + ", "
        + "confidence=" + confidence + ", "
        + "transcriptTokens=" + transcriptTokens + ")";
  }
}
