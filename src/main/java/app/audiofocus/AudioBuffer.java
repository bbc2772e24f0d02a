/*
 * Pairs an audio ByteBuffer with a mutable index and a view holding both the buffer and a
 * read-only duplicate of it. The duplicate shares the buffer's content but has its own position
 * and limit.
 */
package app.audiofocus;

import org.jetbrains.annotations.NotNull;

import java.nio.ByteBuffer;

public final class AudioBuffer {

    @NotNull
    public final ByteBuffer buffer;
    public int index;

    @NotNull
    public final BufferView view;

    public final class BufferView {

        @NotNull
        public final ByteBuffer buffer;

        @NotNull
        public final ByteBuffer readOnlyBuffer;

        public BufferView(@NotNull ByteBuffer buffer) {
            this.buffer = buffer;
            // Writes through buffer are visible through readOnlyBuffer, but reads through
            // readOnlyBuffer do not move buffer's position.
            this.readOnlyBuffer = buffer.asReadOnlyBuffer();
        }
    }

    public AudioBuffer(@NotNull ByteBuffer buffer) {
        this.buffer = buffer;
        this.view = new BufferView(buffer);
    }
}
