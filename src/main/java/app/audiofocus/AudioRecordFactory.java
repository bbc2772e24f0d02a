package app.audiofocus;

import android.media.AudioRecord;

import org.jetbrains.annotations.NotNull;

import audio.AudioConfig;

/**
 * Creates an AudioRecord for the given configuration. Implementations must not return null.
 */
public interface AudioRecordFactory {
    @NotNull
    AudioRecord createAudioRecord(@NotNull AudioConfig audioConfig);
}
