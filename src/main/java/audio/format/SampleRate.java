/*
 * Two rates, 8000 and 16000 Hz; AudioFeedbackSender sends value as sampleRate.
 */
package audio.format;

/**
 * サンプルレート
 */
public enum SampleRate {
  SampleRate8000(8000),
  SampleRate16000(16000);

  /** Hz */
  public final int value;

  SampleRate(final int value) {
    this.value = value;
  }
}
