/*
 * Wraps an AudioEncoder set up for "flac" at the given sample rate. Each encode call passes the
 * whole input to it at once, and release hands off to the encoder's own release.
 */
package audio.encode;

import java.nio.ByteBuffer;

import jp.co.weltalin.android.yjvoice.audiocodec.AudioEncoder;

import audio.format.AudioCodec;
import audio.format.SampleBit;
import audio.format.SampleRate;

/**
 * FLACエンコーダ
 */
public final class FlacEncoder implements Encoder2 {
  static {
    new EncoderFactory() {

      @Override
      public AudioCodec getCodec() {
        return AudioCodec.Flac;
      }

      @Override
      public Encoder2 create(final SampleRate sampleRate,
                             final SampleBit sampleBit,
                             final int bufferSize) {
        return new FlacEncoder(sampleRate, sampleBit);
      }
    };
  }
  public final AudioEncoder encoder;

  public FlacEncoder(final SampleRate sampleRate, final SampleBit sampleBit) {
    this.encoder = new AudioEncoder("flac", sampleRate.value);
  }

  @Override
  public AudioCodec getCodec() {
    return AudioCodec.Flac;
  }

  @Override
  public ByteBuffer encode(final ByteBuffer buff) {
    // The output is given buff.limit() bytes, the whole input length when its position is 0, and
    // is returned as encode leaves it, without a flip.
    final ByteBuffer wBuff = ByteBuffer.allocateDirect(buff.limit());
    encoder.encode(wBuff, buff);
    return wBuff;
  }

  @Override
  public void release() {
    encoder.release();
  }

}
