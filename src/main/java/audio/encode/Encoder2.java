package audio.encode;

import java.nio.ByteBuffer;

import audio.format.AudioCodec;

/**
 * 音声エンコーダインターフェース
 */
public interface Encoder2 {
  /**
   * エンコーダの種類を返す
   *
   * @return 種類
   */
  AudioCodec getCodec();

  /**
   * バイナリデータをエンコードする。
   *
   * @param buff PCMデータ
   * @return エンコードしたデータ
   */
  ByteBuffer encode(final ByteBuffer buff);

  /**
   * Both implementations hand this on to their AudioEncoder.
   */
  void release();
}
