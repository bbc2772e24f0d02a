/*
 * Encodes PCM to Speex one frame at a time. Bytes that do not fill a frame are kept in a PcmBuffer
 * and placed in front of the next call's input. Each call first joins the carried bytes with as
 * much input as makes whole frames, then splits the result into frameSize slices and encodes each
 * slice into one output buffer.
 */
package audio.encode;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import jp.co.weltalin.android.yjvoice.audiocodec.AudioEncoder;

import audio.format.AudioCodec;
import audio.format.SampleBit;
import audio.format.SampleRate;

/**
 * Speexエンコーダ
 */
public final class SpeexEncoder implements Encoder2 {
  public static final EncoderFactory FACTORY = new EncoderFactory() {

    @Override
    public AudioCodec getCodec() {
      return AudioCodec.Speex;
    }

    @Override
    public Encoder2 create(final SampleRate sampleRate,
                           final SampleBit sampleBit,
                           final int frameSize) {
      return new SpeexEncoder(sampleRate, sampleBit, frameSize);
    }
  };
  public final AudioEncoder encoder;
  public final int frameSize;
  public final PcmBuffer frameBuffer;

  public SpeexEncoder(final SampleRate sampleRate,
                      final SampleBit sampleBit,
                      final int frameSize) {
    this.encoder = new AudioEncoder("speex", sampleRate.value);
    this.frameBuffer = new PcmBuffer(frameSize);
    this.frameSize = frameSize;
  }

  @Override
  public AudioCodec getCodec() {
    return AudioCodec.Speex;
  }

  @Override
  public ByteBuffer encode(ByteBuffer src) {
    // frameBufferに未フレームのデータがあるか、srcがフレーム単位でないときに処理する
    final ByteBuffer buffer = frameBuffer.buffer;
    if (buffer.position() != 0 || src.remaining() % frameBuffer.frameSize != 0) {
      final int newSize = buffer.position() + src.remaining();
      // Example: with nothing carried, 100 new bytes and a frameSize of 320, all 100 bytes are
      // kept and an empty buffer is returned.
      if (newSize < frameBuffer.frameSize) {
        // 次回に持ち越し
        buffer.put(src);
        return ByteBuffer.allocateDirect(0);
      } else {
        // フレーム単位になる分だけをBufferの内容と結合する
        final int overFloated = newSize % frameBuffer.frameSize;
        final int size = src.remaining() - overFloated + buffer.position();
        final ByteBuffer joined = ByteBuffer.allocateDirect(size);
        buffer.flip();
        joined.put(buffer);
        src.limit(src.position() + joined.remaining());
        joined.put(src);
        joined.position(0);
        // Buffer の方を空にして、溢れる分をBufferにいれておく
        src.limit(src.position() + overFloated);
        buffer.clear();
        buffer.put(src);
        src = joined;
      }
    }
    // Returned empty only when both the carry and src were empty, since a joined buffer always
    // holds at least one whole frame.
    if (src.remaining() == 0) {
      return src;
    }
    final ArrayList<ByteBuffer> byteList = new ArrayList<>();
    // mark and reset restore src's position after slicing, so remaining() still gives the full
    // length used to size output.
    src.mark();
    while (src.hasRemaining()) {
      // フレーム単位
      final ByteBuffer frame = ByteBuffer.allocateDirect(frameSize);
      final int oldLimit = src.limit();
      src.limit(src.position() + Math.min(frameSize, src.remaining()));
      frame.put(src).flip();
      src.limit(oldLimit);
      byteList.add(frame);
    }
    src.reset();
    ByteBuffer output = ByteBuffer.allocateDirect(src.remaining());
    for (final ByteBuffer buff : byteList) {
      // Speex形式にエンコード
      final ByteBuffer w = ByteBuffer.allocateDirect(buff.limit());
      encoder.encode(w, buff);
      output = output.put(w);
    }
    output.flip();
    return output;
  }

  @Override
  public void release() {
    encoder.release();
  }
}
