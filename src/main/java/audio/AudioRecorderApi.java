/*
 * Contract for a closeable recorder: check permission, start capture, read captured bytes into a
 * new buffer, and report the sample format.
 */
package audio;

import audio.format.SampleBit;
import audio.format.SampleRate;

import java.io.Closeable;
import java.nio.ByteBuffer;

public interface AudioRecorderApi extends Closeable {
    /**
     * Pairs the sample rate and bit width that describe the bytes readBuffer returns.
     */
    final class SampleFormat {
        public final SampleRate sampleRate;
        public final SampleBit sampleBit;

        public SampleFormat(SampleRate sampleRate, SampleBit sampleBit) {
            this.sampleRate = sampleRate;
            this.sampleBit = sampleBit;
        }
    }

    void checkPermission();

    @Override
    void close();

    SampleFormat getFormat();

    ByteBuffer readBuffer(int byteSize);

    AudioRecorder start();
}
