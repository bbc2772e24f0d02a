package app.voice.feedback;

import java.nio.ByteBuffer;

/**
 * Receives the raw audio of a session after each chunk is sent, and is flushed when it closes.
 */
public interface AudioSink {
    void write(ByteBuffer buffer);

    void flush();
}
