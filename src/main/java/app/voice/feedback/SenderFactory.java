/*
 * Makes the sender that collects and posts one utterance's audio.
 */
package app.voice.feedback;

import audio.format.SampleRate;

public interface SenderFactory {
    AudioFeedbackSender create(SampleRate sampleRate, String utteranceId, int size);
}
