/*
 * Callbacks an audio capture source uses to report buffers, errors, start and stop.
 */
package app.audiofocus;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

public interface AudioCaptureListener {
    void onBuffer(int bufferSize, @NonNull ByteBuffer buffer);

    void onError(@NonNull Throwable throwable);

    void onStart();

    void onStop();
}
