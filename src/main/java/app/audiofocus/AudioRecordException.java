/*
 * Runtime exception that carries an audio recording error code. Equality, hashing and toString
 * depend only on that code.
 */
package app.audiofocus;

import org.jetbrains.annotations.NotNull;

public final class AudioRecordException extends RuntimeException {
    public final int code;

    /**
     * No message is passed to the superclass, so getMessage returns null; the code appears only in
     * toString.
     */
    public AudioRecordException(int error) {
        this.code = error;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof AudioRecordException) && this.code == ((AudioRecordException) obj).code;
    }

    public final int hashCode() {
        return Integer.hashCode(this.code);
    }

    @NotNull
    public final String toString() {
        return "AudioRecordException(code=" + this.code + ")";
    }
}
