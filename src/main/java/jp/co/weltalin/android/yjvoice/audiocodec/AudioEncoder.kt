package jp.co.weltalin.android.yjvoice.audiocodec

import java.nio.ByteBuffer

/**
 * 音声エンコーダークラス<br>
 */
class AudioEncoder(codecName: String, sampleRate: Int) {
    /** コーデックハンドル */
    @JvmField
    var handle = 0L

    /**
     * 音声エンコーダーコンストラクタ<br>
     * 音声エンコードコーデックの処理を実行するネイティブオブジェクトの作成と、
     * 引数の codecName に応じたコーデックの初期化を行う。
     *
     * @param codecName コーデック名（"flac" / "speex"）
     * @param sampleRate サンプリング周波数（8000Hz/16000Hz）
     *
     * @exception java.lang.IllegalArgumentException
     *            コーデック名/サンプルレートが不正な場合に throw される
     * @exception java.lang.RuntimeException
     *            ネイティブオブジェクトの作成に失敗した場合に throw される
     */
    init {
        // Only "flac" and "speex" are accepted, each at 8000 or 16000 Hz; anything else throws
        // before a native object is created.
        when (codecName) {
            "flac" -> {
                require(sampleRate == 8000 || sampleRate == 16000) {
                    "sampleRate: $sampleRate"
                }
            }
            "speex" -> {
                require(sampleRate == 8000 || sampleRate == 16000) {
                    "sampleRate: $sampleRate"
                }
            }
            else -> {
                throw IllegalArgumentException("codecName: $codecName")
            }
        }

        // エンコーダネイティブオブジェクトの作成
        handle = AudioEncoder_create(codecName, sampleRate, 1, 16, -1, -1)
        // A zero handle means native creation failed. The fixed arguments request one channel of
        // 16-bit samples.
        if (handle == 0L) {
            throw RuntimeException("AudioEncoder_create()")
        }
    }

    companion object {
        init {
            try {
                // Loaded once when the class is first used, before any external call can run.
                System.loadLibrary("yjvoice-audiocodec-1.0.3")
            } catch (ule: UnsatisfiedLinkError) {
                ule.toString()
            }
        }
    }

    /**
     * 音声エンコードを行う<br>
     *
     * @param dstData 格納先バッファ<br>
     * @param srcData 入力バッファ
     *
     * @exception java.lang.RuntimeException エラーが発生した場合に throw される
     */
    @Synchronized
    fun encode(dstData: ByteBuffer, srcData: ByteBuffer) {
        // 音声エンコード指示
        val length = AudioEncoder_encode(
            handle, dstData, dstData.position(), dstData.limit(),
            srcData, srcData.position(), srcData.limit(),
        )
        // Zero or a negative result counts as an error, so an encode that yields no output also
        // throws.
        if (length <= 0) {
            throw RuntimeException("AudioEncoder_encode(): return: $length")
        }
        // Only the limit moves, to mark the encoded bytes. For example, position 0 and length 120
        // give limit 120.
        dstData.limit(dstData.position() + length)
    }

    /** 音声エンコードコーデックの終了
     * 音声エンコードコーデックの処理を実行するネイティブオブジェクトの破棄を行う。
     */
    @Synchronized
    fun release() {
        AudioEncoder_destroy(handle)
        // Reset so the handle no longer refers to the destroyed native object.
        handle = 0L
    }

    /**
     * Destroys the native encoder when the object is collected, even if release was never called.
     */
    protected fun finalize() {
        release()
    }

    /**
     * 音声エンコードコーデックの作成
     * @param _codecName コーデック名
     * @param _sampleRate サンプリングレート（8000Hz/16000Hz）
     * @param _channels チャンネル数
     * @param _sampleBit サンプルあたりのビット数
     * @param _param1 codec毎に定義されたパラメータ
     * @param _param2 codec毎に定義されたパラメータ
     */
    private external fun AudioEncoder_create(
        _codecName: String,
        _sampleRate: Int,
        _channels: Int,
        _sampleBit: Int,
        _param1: Int,
        _param2: Int,
    ): Long

    /**
     * 音声エンコードコーデックの終了
     */
    private external fun AudioEncoder_destroy(_handle: Long): Int

    /**
     * 音声エンコード
     *
     * @param _handle 作成ハンドル
     * @param _dstData 格納先バッファ
     * @param _dstPosition 格納先開始位置
     * @param _dstLimit 格納先の残り空き領域サイズ
     * @param _srcData 入力先バッファ
     * @param _srcPosition 入力先開始位置
     * @param _srcLimit 入力先の残りデータ量
     */
    private external fun AudioEncoder_encode(
        _handle: Long,
        _dstData: ByteBuffer?,
        _dstPosition: Int,
        _dstLimit: Int,
        _srcData: ByteBuffer?,
        _srcPosition: Int,
        _srcLimit: Int,
    ): Int
}
