/*
 * Two codecs, each mapped to the lowercase string in its value field.
 */
package audio.format;

/**
 * 音声コーデック
 */
public enum AudioCodec {
  Speex("speex"),
  Flac("flac");

  /** サーバへ送るコーデック名 */
  public final String value;

  AudioCodec(final String value) {
    this.value = value;
  }
}
