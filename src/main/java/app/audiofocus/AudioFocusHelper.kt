/*
 * Asks for and releases transient audio focus for media playback through AudioManager. The
 * constructor builds one AudioFocusRequest with music attributes and a listener posted to the main
 * looper, and both public methods reuse that same request. The focused flag records whether the
 * last request was granted, and both methods are synchronized on the instance so the flag and the
 * system calls stay in step.
 */
package app.audiofocus

import android.content.Context
import android.media.AudioManager
import android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
import android.media.AudioManager.AUDIOFOCUS_REQUEST_GRANTED
import android.os.Handler
import android.os.Looper
import android.media.AudioAttributes
import android.media.AudioFocusRequest

class AudioFocusHelper(context: Context) {
    private val audioManager: AudioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val focusRequest: AudioFocusRequest

    private var focused = false

    init {
        // 設定を用意
        val attributes = AudioAttributes.Builder().apply {
            setUsage(AudioAttributes.USAGE_MEDIA)
            setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
        }.build()

        // リクエストを用意
        val listener = NoOpAudioFocusListener()
        val handler = Handler(Looper.getMainLooper())
        focusRequest =
            AudioFocusRequest.Builder(AUDIOFOCUS_GAIN_TRANSIENT).apply {
                setAudioAttributes(attributes)
                setOnAudioFocusChangeListener(listener, handler)
            }.build()
    }

    @Synchronized
    fun requestFocus() {
        // Any focus already held is released first, so a repeated call never stacks two grants.
        if (focused) {
            abandonFocus()
        }

        // 音楽再生中の場合のみフォーカスを取得する
        if (!audioManager.isMusicActive) {
            return
        }

        // フォーカス取得
        val result = audioManager.requestAudioFocus(focusRequest)
        // Any result other than granted leaves the flag false, so abandonFocus will skip the
        // system call.
        focused = (result == AUDIOFOCUS_REQUEST_GRANTED)
    }

    @Synchronized
    fun abandonFocus() {
        if (!focused) {
            return
        }
        // フォーカス解除
        focused = audioManager.abandonAudioFocusRequest(focusRequest) != AUDIOFOCUS_REQUEST_GRANTED
    }
}
