/*
 * Records audio into a ring buffer and lets callers drain it. start submits a capture task through
 * the AudioPipeline, with a RecorderCallback that appends each captured chunk to the ring and
 * stores any error. read and readBuffer copy unread bytes out and rethrow a stored error first.
 * close cancels the task and abandons audio focus. The ring's index counts unread bytes and is
 * changed by writer and reader only under the ring buffer's lock.
 */
package audio;

import android.content.Context;

import app.audiofocus.AudioBuffer;
import app.audiofocus.AudioFocusHelper;
import app.databinding.AudioPipeline;
import app.tasks.MultiTaskRunnable;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class AudioRecorder implements AudioRecorderApi {
    public final AudioRecorderApi.SampleFormat format;
    public final Function0<Unit> startAction;
    public final Function0<Unit> stopAction;
    public final AudioPipeline session;
    public final AudioBuffer ringBuffer;
    public final Context context;
    /**
     * Set by RecorderCallback.onError; while non-null, every read throws it before touching the
     * ring.
     */
    public Throwable error;

    public static final class Companion {
    }

    static {
        new Companion();
    }

    public AudioRecorder(Context context, AudioConfig audioConfig, ExecutorService executorService, AudioBuffer ringBuffer) {
        AudioPipeline pipeline = new AudioPipeline(audioConfig, executorService, new AudioFocusHelper(context));
        if (ringBuffer == null) {
            // Room for 20 seconds of mono audio.
            int hertz = audioConfig.sampleRate.value;
            // The long cast keeps the product from overflowing before the division; for example, a
            // bit value of 16 at 16000 Hz gives 2 * 16000 * 20000 / 1000 = 640000 bytes.
            ByteBuffer buffer = ByteBuffer.allocateDirect((int) ((long) (audioConfig.sampleBit.value / 8 * 1) * hertz * 20000 / 1000));
            buffer.rewind();
            ringBuffer = new AudioBuffer(buffer);
        }
        this.context = context;
        this.session = pipeline;
        this.ringBuffer = ringBuffer;
        // Both hooks only return Unit, so start and close do nothing beyond their pipeline work.
        this.startAction = NoOpAction.INSTANCE;
        this.stopAction = UnitAction.INSTANCE;
        AudioConfig config = (AudioConfig) this.session.audioConfig;
        this.format = new AudioRecorderApi.SampleFormat(config.sampleRate, config.sampleBit);
    }

    @Override
    public final AudioRecorderApi.SampleFormat getFormat() {
        return this.format;
    }

    @Override
    public final ByteBuffer readBuffer(int byteSize) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(byteSize);
        int size = read(buffer);
        buffer.position(0);
        buffer.limit(size);
        return buffer;
    }

    @Override
    public final void close() {
        AudioPipeline session = this.session;
        synchronized (session) {
            Future future = (Future) session.session;
            if (future != null) {
                // Passing true interrupts the capture thread if the task is running.
                future.cancel(true);
            }
            // Clearing the future lets a later start submit a fresh task.
            session.session = null;
            ((AudioFocusHelper) session.callback).abandonFocus();
        }
        this.stopAction.invoke();
    }

    @Override
    public final AudioRecorder start() {
        AudioPipeline session = this.session;
        RecorderCallback callback = new RecorderCallback(this);
        synchronized (session) {
            // A second start while a task exists submits nothing, though startAction still runs.
            if (session.session == null) {
                // Focus is only requested in mode 2; the default config uses mode 1, while close
                // abandons focus in every mode.
                if (((AudioConfig) session.audioConfig).audioFocusMode == 2) {
                    ((AudioFocusHelper) session.callback).requestFocus();
                }
                session.session = ((ExecutorService) session.executor).submit(new MultiTaskRunnable(5, session, callback));
            }
        }
        this.startAction.invoke();
        return this;
    }

    @Override
    public final void checkPermission() {
        // Any result other than PERMISSION_GRANTED (0) throws.
        if (ContextCompat.checkSelfPermission(this.context, "android.permission.RECORD_AUDIO") != 0) {
            throw new IllegalStateException();
        }
    }

    /**
     * Copies up to dst.remaining() unread bytes into dst from its current position and returns the
     * count. Afterwards dst's position is unchanged and its limit marks the end of the copied
     * bytes. When nothing is unread, dst is untouched and 0 is returned.
     */
    public final int read(ByteBuffer dst) {
        Throwable error = this.error;
        if (error != null) {
            throw sneakyThrow(error);
        }
        AudioBuffer ringBuffer = this.ringBuffer;
        AudioBuffer.BufferView reader = ringBuffer.view;
        int readSize = 0;
        if (ringBuffer.index > 0) {
            synchronized (reader.buffer) {
                // The unread count is read under the lock the writer uses to change it.
                int min = Math.min(ringBuffer.index, dst.remaining());
                dst.limit(dst.position() + min);
            }
            readSize = dst.remaining();
            int position = reader.readOnlyBuffer.position();
            int end = dst.remaining() + position;
            dst.mark();
            // Example: capacity 640000, read position 639000, 2000 bytes wanted. The first put
            // copies the 1000-byte tail, then the view restarts at 0 with limit 1000 for the rest.
            if (end > reader.readOnlyBuffer.capacity()) {
                // The bytes wrap around the end of the ring: copy the tail, then continue from the start.
                dst.put(reader.readOnlyBuffer);
                reader.readOnlyBuffer.position(0).limit(dst.remaining());
            } else {
                reader.readOnlyBuffer.limit(end);
            }
            dst.put(reader.readOnlyBuffer);
            // Returns dst's position to where the copy started, so the caller sees the data at its
            // own position.
            dst.reset();
            ByteBuffer view = reader.readOnlyBuffer;
            // The view's limit goes back to capacity so the next read's wrap check and copy see
            // the whole ring.
            view.limit(view.capacity());
            synchronized (reader.buffer) {
                // The count drops only after copying, so the writer's capacity check still counts
                // these bytes while they are being read.
                ringBuffer.index -= readSize;
            }
        }
        return readSize;
    }

    // Rethrows a stored capture error without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
