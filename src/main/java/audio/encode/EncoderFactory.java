package audio.encode;

import audio.format.AudioCodec;
import audio.format.SampleBit;
import audio.format.SampleRate;

/**
 * {@link Encoder2}のファクトリ
 */
public interface EncoderFactory {
  /**
   * エンコーダの種類を返す
   *
   * @return 種類
   */
  AudioCodec getCodec();

  /**
   * エンコーダのインスタンスを生成する
   *
   * @param sampleRate サンプルレート
   * @param sampleBit  サンプルビット
   * @param bufferSize フレームに満たないデータを持っておくバッファのサイズ
   */
  Encoder2 create(final SampleRate sampleRate,
                  final SampleBit sampleBit,
                  final int bufferSize);
}
