/*
 * Holds a direct ByteBuffer of exactly frameSize bytes; SpeexEncoder keeps partial-frame PCM in it
 * between encode calls.
 */
package audio.encode;

import java.nio.ByteBuffer;

/**
 * PCM形式のデータを保持するバッファ
 *
 * <p>フレームサイズ分のデータをまとめて扱う
 */
public final class PcmBuffer {
  public final int frameSize;
  public final ByteBuffer buffer;

  /**
   * コンストラクタ
   *
   * @param frameSize フレームのサイズ
   */
  public PcmBuffer(final int frameSize) {
    this.frameSize = frameSize;
    this.buffer = ByteBuffer.allocateDirect(frameSize);
  }

}
