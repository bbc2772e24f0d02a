/*
 * Runs one of two deferred jobs chosen by kind: kind 4 starts a reveal animation on a
 * RevealAnimationLayout with a completion listener, and any other kind runs an audio capture loop
 * for an AudioPipeline. The capture path builds an AudioRecord from the pipeline's factory and
 * config and reports start, buffers, stop and errors to an optional AudioCaptureListener. It keeps
 * reading while the pipeline's session Future is set and the thread is not interrupted, then
 * releases the recorder and clears the session.
 */
package app.tasks;

import android.media.AudioRecord;

import app.audiofocus.AudioCaptureListener;
import app.audiofocus.AudioRecordException;
import app.audiofocus.AudioRecordFactory;

import app.databinding.AudioPipeline;

import audio.AudioConfig;

import java.nio.ByteBuffer;
import java.util.concurrent.Future;

import jp.co.weltalin.android.voice.ui.internal.view.RevealAnimationLayout;

import kotlin.jvm.internal.Intrinsics;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        Object obj = this.first;
        switch (kind) {
            case 4:
                int flags = RevealAnimationLayout.DEFAULT_FLAGS;
                ((RevealAnimationLayout) obj).animateReveal(true, (app.sharedata.CompletionListener) this.second);
                return;
            default:
                AudioPipeline audioPipeline = (AudioPipeline) obj;
                AudioCaptureListener audioCaptureListener = (AudioCaptureListener) this.second;
                // A null pipeline throws here, before the try, so that exception leaves run
                // instead of reaching onError.
                Intrinsics.checkNotNullParameter(audioPipeline, "this$0");
                try {
                    // If the factory throws, the catch below reports it and the finally is never
                    // entered, so session is left as it was.
                    AudioRecord createAudioRecord = ((AudioRecordFactory) audioPipeline.state).createAudioRecord((AudioConfig) audioPipeline.audioConfig);
                    try {
                        // State 0 is AudioRecord.STATE_UNINITIALIZED, so recording never starts,
                        // but the finally still releases the recorder and clears session.
                        if (createAudioRecord.getState() == 0) {
                            if (audioCaptureListener != null) {
                                audioCaptureListener.onError(new AudioRecordException(createAudioRecord.getState()));
                                return;
                            }
                            return;
                        }
                        createAudioRecord.startRecording();
                        if (audioCaptureListener != null) {
                            audioCaptureListener.onStart();
                        }
                        // Reads until the thread is interrupted or the session is cleared
                        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(((AudioConfig) audioPipeline.audioConfig).bufferBytes);
                        while (!Thread.interrupted()) {
                            // The same direct buffer is reused, so clear resets position and limit
                            // and each read refills it from the start, overwriting what the
                            // listener saw last time.
                            allocateDirect.clear();
                            int read = createAudioRecord.read(allocateDirect, ((AudioConfig) audioPipeline.audioConfig).bufferBytes);
                            if (read > 0) {
                                // Checking session under the pipeline lock means a thread that
                                // nulls session while holding that lock stops delivery;
                                // Thread.interrupted also clears the interrupt flag.
                                synchronized (audioPipeline) {
                                    if (((Future) audioPipeline.session) != null && !Thread.interrupted()) {
                                        if (audioCaptureListener != null) {
                                            audioCaptureListener.onBuffer(read, allocateDirect);
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            }
                            // A negative read is an AudioRecord error code and returns without
                            // stop or onStop, while a read of 0 just loops again.
                            if (read < 0) {
                                if (audioCaptureListener != null) {
                                    audioCaptureListener.onError(new AudioRecordException(read));
                                    return;
                                }
                                return;
                            }
                        }
                        // Reached only after an interrupt or the break above.
                        createAudioRecord.stop();
                        if (audioCaptureListener != null) {
                            audioCaptureListener.onStop();
                        }
                        return;
                    } finally {
                        createAudioRecord.release();
                        audioPipeline.session = null;
                    }
                } catch (Throwable th) {
                    if (audioCaptureListener != null) {
                        audioCaptureListener.onError(th);
                        return;
                    }
                    return;
                }
        }
    }
}
