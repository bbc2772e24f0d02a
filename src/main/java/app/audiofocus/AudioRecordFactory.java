package app.audiofocus;

import android.media.AudioRecord;

import org.jetbrains.annotations.NotNull;

import audio.AudioConfig;

/**
 * Creates an AudioRecord for the given configuration. Implementations must not return null.
 */
public interface AudioRecordFactory {
    /** Records from the configured source with the configured format and buffer size. */
    AudioRecordFactory DEFAULT = audioConfig -> new AudioRecord(audioConfig.audioSource, audioConfig.sampleRate.value,
            audioConfig.channelConfig, audioConfig.bitDepthFactor, (Integer) audioConfig.bufferSize.getValue());

    @NotNull
    AudioRecord createAudioRecord(@NotNull AudioConfig audioConfig);
}
