/*
 * Receives capture events for an AudioRecorder. onBuffer appends each chunk to the recorder's ring
 * buffer, and onError stores the error so the recorder's next read throws it. The write and the
 * unread-count update happen together under the ring buffer's lock, the same lock the reader
 * takes.
 */
package audio;

import app.audiofocus.AudioBuffer;
import app.audiofocus.AudioCaptureListener;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

public final class RecorderCallback implements AudioCaptureListener {
    public final AudioRecorder recorder;

    public RecorderCallback(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void onStart() {
        // Nothing to do when capturing starts.
    }

    @Override
    public final void onBuffer(int readSize, ByteBuffer bytebuffer) {
        // The chunk is the bytes from the current position up to readSize.
        bytebuffer.limit(readSize);
        AudioBuffer ringBuffer = this.recorder.ringBuffer;
        if (bytebuffer.limit() != bytebuffer.position()) {
            // A chunk larger than the whole ring throws before anything is written.
            if (ringBuffer.buffer.capacity() < bytebuffer.remaining()) {
                throw new BufferOverflowException();
            }
            int count = ringBuffer.index;
            // A chunk that fits the ring but not the space left by unread bytes also throws.
            // Example: capacity 640000 with 639000 unread and 3200 incoming.
            if (bytebuffer.remaining() + count > ringBuffer.buffer.capacity()) {
                throw new IndexOutOfBoundsException();
            }
            if (ringBuffer.buffer.remaining() >= bytebuffer.remaining()) {
                int remaining = bytebuffer.remaining();
                synchronized (ringBuffer.buffer) {
                    bytebuffer.mark();
                    ringBuffer.buffer.put(bytebuffer);
                    ringBuffer.index += remaining;
                    bytebuffer.reset();
                }
            } else {
                // Fill up to the end of the ring, then write the rest from its start.
                int remaining = bytebuffer.remaining();
                int limit = bytebuffer.limit();
                int position = bytebuffer.position();
                // Example: 1000 bytes left before the end and a 3200-byte chunk put 1000 at the
                // end and the other 2200 from position 0.
                bytebuffer.limit(ringBuffer.buffer.remaining() + position);
                synchronized (ringBuffer.buffer) {
                    bytebuffer.mark();
                    ringBuffer.buffer.put(bytebuffer);
                    ringBuffer.buffer.position(0);
                    bytebuffer.limit(limit);
                    ringBuffer.buffer.put(bytebuffer);
                    ringBuffer.index += remaining;
                    bytebuffer.reset();
                }
            }
        }
        // Position returns to 0 for the capture side, and the limit stays at readSize.
        bytebuffer.rewind();
    }

    @Override
    public final void onStop() {
        // Nothing to do when capturing stops.
    }

    @Override
    public final void onError(Throwable t) {
        this.recorder.error = t;
    }
}
