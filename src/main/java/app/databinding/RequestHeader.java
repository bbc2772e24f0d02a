package app.databinding;

import audio.format.AudioCodec;
import audio.format.SampleRate;

/**
 * The audioFormat block of a recognizer session config; channels is left out when null.
 */
public final class RequestHeader {
    public final AudioCodec codec;
    public final SampleRate sampleRate;
    public final Integer channels;

    public RequestHeader(AudioCodec codec, SampleRate sampleRate) {
        this.codec = codec;
        this.sampleRate = sampleRate;
        this.channels = null;
    }
}
