/*
 * Builds AudioRecorder instances that share one context, config and executor. buffer is always
 * null, so each recorder allocates its own ring buffer.
 */
package audio;

import android.content.Context;

import app.audiofocus.AudioBuffer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AudioRecorderFactory implements RecorderFactory {
    public final AudioBuffer buffer;
    public final AudioConfig config;
    public final Context context;
    public final ExecutorService executor;

    public AudioRecorderFactory(Context context, AudioConfig config) {
        this.context = context;
        this.config = config;
        this.buffer = null;
        // Every recorder from this factory submits its capture task to this one thread, so tasks
        // queue behind each other.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        this.executor = newSingleThreadExecutor;
    }

    @Override
    public final AudioRecorder create() {
        return new AudioRecorder(this.context, this.config, this.executor, this.buffer);
    }
}
