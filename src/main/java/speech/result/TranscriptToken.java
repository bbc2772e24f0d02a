/*
 * Immutable value for one recognized word: its text, reading, and start and end times. equals,
 * hashCode and toString all use the four fields in that order.
 */
package speech.result;

import app.core.CodeUtils;

import kotlin.jvm.internal.Intrinsics;

public final class TranscriptToken {

  /**
   * 単語の表記
   */
  public final String word;

  /**
   * 単語の読み
   */
  public final String pron;

  /**
   * word の開始時間
   */
  public final Double startTime;

  /**
   * word の終了時間
   */
  public final Double endTime;

  /**
   * @param word 単語の表記
   * @param pron 単語の読み
   * @param startTime word の開始時間
   * @param endTime word の終了時間
   */
  public TranscriptToken(
        String word,
        String pron,
        Double startTime,
        Double endTime
    ) {
    this.word = word;
    this.pron = pron;

    this.startTime = startTime;

    this.endTime = endTime;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof TranscriptToken)) {
      return false;
    }

    TranscriptToken other = (TranscriptToken) o;

    if (!Intrinsics.areEqual(word, other.word)) {
      return false;
    }

    if (!Intrinsics.areEqual(pron, other.pron)) {
      return false;
    }

    // The times are compared with Double.equals, so NaN equals NaN, and 0.0 differs from -0.0.
    if (!Intrinsics.areEqual(startTime, other.startTime)) {
      return false;
    }

    if (!Intrinsics.areEqual(endTime, other.endTime)) {
      return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // word must be non-null here. Each later field is added after multiplying by 31, so when both
    // times are null the result is (value after pron + 0) * 31 + 0.
    int result = word.hashCode() * 31;

    result = CodeUtils.hashCombine(pron, result, 31);

    result = (result + (startTime == null ? 0 : startTime.hashCode())) * 31;

    result = result + (endTime == null ? 0 : endTime.hashCode());

    return result;
  }

  @Override
  public String toString() {
    return "TranscriptToken("
        + "word=" + word + ", "
        + "pron=" + pron + ", "
        + "startTime=" + startTime + ", "
        + "endTime=" + endTime + ")";
  }
}
