/*
 * Builds one AudioFeedbackSender per utterance: each create call makes a fresh
 * SpeechRequestFactory from the stored DeviceInfo, builds a request, and passes the sample rate,
 * utterance id and buffer size through unchanged.
 */
package app.voice.feedback;

import app.device.DeviceInfo;
import app.speech.SpeechRequestFactory;
import audio.format.SampleRate;

public final class AudioFeedbackSenderFactory implements SenderFactory {
    public final DeviceInfo deviceInfo;

    public AudioFeedbackSenderFactory(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public AudioFeedbackSender create(SampleRate sampleRate, String utteranceId, int size) {
        return new AudioFeedbackSender(new SpeechRequestFactory(deviceInfo).buildRequest(), sampleRate, utteranceId, size);
    }
}
