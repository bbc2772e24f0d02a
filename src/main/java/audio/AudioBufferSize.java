/*
 * Lazily works out the capture buffer size in bytes for an AudioConfig. It takes the larger of the
 * configured per-pitch byte count and the platform minimum, then doubles it. A negative platform
 * result is raised as AudioRecordException.
 */
package audio;

import android.media.AudioRecord;

import app.audiofocus.AudioRecordException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AudioBufferSize extends Lambda<Integer> implements Function0<Integer> {
    public final AudioConfig config;

    public AudioBufferSize(AudioConfig audioConfig) {
        super(0);
        this.config = audioConfig;
    }

    @Override
    public final Integer invoke() {
        AudioConfig audioConfig = this.config;
        int bufferBytes = audioConfig.bufferBytes;
        // bitDepthFactor is passed as the encoding argument.
        int minBufBytes = AudioRecord.getMinBufferSize(audioConfig.sampleRate.value, audioConfig.channelConfig, audioConfig.bitDepthFactor);
        if (minBufBytes < 0) {
            throw new AudioRecordException(minBufBytes);
        }
        // Example: with bufferBytes 3200 and a platform minimum of 1280, max gives 3200 and the
        // result is 6400.
        return Math.max(bufferBytes, minBufBytes * 1) * 2;
    }
}
