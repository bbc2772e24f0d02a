package app.voice.feedback;

import java.nio.ByteBuffer;

import app.speech.SpeechRequest;
import audio.format.SampleRate;

/**
 * Keeps up to size bytes of the utterance's raw audio and posts them, tagged with the utterance
 * id and sample rate, to the recognition URL on flush.
 */
public final class AudioFeedbackSender implements AudioSink {
    public final SpeechRequest request;
    public final SampleRate sampleRate;
    public final String utteranceId;
    public final ByteBuffer audio;

    public AudioFeedbackSender(SpeechRequest request, SampleRate sampleRate, String utteranceId, int size) {
        this.request = request;
        this.sampleRate = sampleRate;
        this.utteranceId = utteranceId;
        this.audio = ByteBuffer.allocate(size);
    }

    @Override
    public synchronized void write(ByteBuffer buffer) {
        ByteBuffer src = buffer.duplicate();
        // Audio beyond size is dropped.
        if (src.remaining() > audio.remaining()) {
            src.limit(src.position() + audio.remaining());
        }
        audio.put(src);
    }

    @Override
    public synchronized void flush() {
        if (audio.position() == 0) {
            return;
        }
        byte[] data = new byte[audio.position()];
        audio.flip();
        audio.get(data);
        audio.clear();
        try {
            request.request.post(data, "application/octet-stream",
                    request.url + "?uttId=" + utteranceId + "&sampleRate=" + sampleRate.value);
        } catch (Exception e) {
            throw SpeechRequest.toApiError(e);
        } finally {
            request.request.evictIdleConnections();
        }
    }
}
