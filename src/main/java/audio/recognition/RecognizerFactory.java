/*
 * Builds a RecognizeSession for each recognition request. It opens a speech request and creates an
 * encoder for the given sample rate, bit depth and buffer size. It then posts a configuration
 * payload describing the codec, the application, the device, the terminal id and the recognizer
 * settings, and reads back a terminal id and an utterance id. The returned terminal id is stored
 * so later sessions send it. When the config asks for continuous mode, the session also gets an
 * audio feedback sender sized for twice the configured timeout.
 */
package audio.recognition;

import sdk.ProgressDialogHelper;
import app.databinding.AudioPipeline;
import app.databinding.RequestHeader;
import app.device.DeviceDetails;
import app.device.DeviceInfo;
import app.net.http.ApiClient;
import app.photo.ConstantTables;
import app.speech.SpeechRequest;
import app.speech.SpeechRequestFactory;
import app.speech.SpeechRequestSource;
import speech.ConfigApiParams;
import app.termid.PrefsTermIdStore;
import app.termid.TermIdStore;
import app.voice.feedback.AudioFeedbackSender;
import app.voice.feedback.AudioFeedbackSenderFactory;
import app.voice.feedback.SenderFactory;
import audio.encode.Encoder2;
import audio.encode.EncoderFactory;
import audio.encode.SpeexEncoder;
import audio.format.AudioCodec;
import audio.format.SampleBit;
import audio.format.SampleRate;
import speech.config.RecognizerConfig2;
import request.RequestData;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class RecognizerFactory implements RecognizerFactory2 {
    /**
     * Set to SpeexEncoder.FACTORY in the constructor, so every session uses that encoder whatever
     * the caller passes.
     */
    public final EncoderFactory bufferFactory;
    public final SpeechRequestSource transportFactory;
    public final DeviceDetails userInfo;
    public final TermIdStore termHolder;
    public final SenderFactory recorderFactory;
    public final ApplicationData applicationData;
    public final RecognizerConfig2 config;

    public RecognizerFactory(ApplicationData applicationData, RecognizerConfig2 config,
                             SpeechRequestFactory requestFactory, PrefsTermIdStore termIdStore,
                             AudioFeedbackSenderFactory senderFactory, DeviceInfo userInfo) {
        EncoderFactory bufferFactory = SpeexEncoder.FACTORY;
        this.applicationData = applicationData;
        this.config = config;
        this.bufferFactory = bufferFactory;
        this.transportFactory = requestFactory;
        this.termHolder = termIdStore;
        this.recorderFactory = senderFactory;
        this.userInfo = userInfo;
    }

    @Override
    public final RecognizeSession createRecognizer(SampleRate sampleRate,
                                                   SampleBit sampleBit,
                                                   int bufferSize) {
        Intrinsics.checkNotNullParameter(sampleRate, "sampleRate");
        Intrinsics.checkNotNullParameter(sampleBit, "sampleBit");

        // Each session gets its own request from the source; the same request object is later
        // owned by the returned RecognizeSession.
        SpeechRequest request = this.transportFactory.buildRequest();
        EncoderFactory encoderFactory = this.bufferFactory;
        Encoder2 bufferPool = encoderFactory.create(sampleRate, sampleBit, bufferSize);
        AudioCodec codec = encoderFactory.getCodec();
        RequestHeader header = new RequestHeader(codec, sampleRate);
        ApplicationData info = this.applicationData;
        // The application name and version are passed along with two fixed values.
        ProgressDialogHelper appData = new ProgressDialogHelper(info.name, info.version, "1.0.2", 12);
        DeviceDetails device = this.userInfo;
        String deviceName = device.getName();
        String deviceVersion = device.getOsVersion();
        TermIdStore termIdStore = this.termHolder;
        String storedTermId = termIdStore.getTermId();
        String termId;
        if (storedTermId == null) {
            termId = null;
        } else {
            termId = storedTermId;
        }

        // When no terminal id has been stored yet, "*" is sent in its place.
        if (termId == null) {
            termId = "*";
        }

        String networkName = ConstantTables.getNetworkName(device.getConnectionType());
        RecognizerConfig2 inputDetails = this.config;
        // Device name, OS version, terminal id and network name are packed together for the
        // payload.
        AudioPipeline audioPipeline = new AudioPipeline(deviceName, deviceVersion, termId, networkName);

        // Copies the recognizer settings field by field into the session config type that the
        // payload carries.
        speech.RecognizerConfig2 sessionConfig =
                new speech.RecognizerConfig2(
                        inputDetails.recognizeDomain,
                        inputDetails.resultPartial,
                        inputDetails.nBestCount,
                        inputDetails.textNormalizer,
                        inputDetails.ngFilter,
                        inputDetails.logStore,
                        inputDetails.startTimeOffset,
                        inputDetails.wakewordEndTime,
                        inputDetails.outputDetail,
                        inputDetails.userDictionary
                );

        RequestData exchange = new RequestData(header, appData, audioPipeline, sessionConfig);

        ConfigApiParams payload = new ConfigApiParams(exchange);

        ApiClient client = request.request;
        // Idle connections are dropped before the setup post.
        client.evictIdleConnections();
        String termId2;
        String utteranceId;
        try {
            // JSONObject.getString throws when a key is missing, so a reply without termId,
            // sessionId or uttId fails here and is rethrown through toApiError.
            String response = client.postJson(request.url, payload.toJsonString());
            Intrinsics.checkNotNullParameter(response, "value");
            JSONObject json = new JSONObject(response);
            termId2 = json.getString("termId");
            Intrinsics.checkNotNullExpressionValue(termId2, "jsonObject.getString(\"termId\")");
            // sessionId is only required to be present; its value is not kept.
            Intrinsics.checkNotNullExpressionValue(json.getString("sessionId"), "jsonObject.getString(\"sessionId\")");
            utteranceId = json.getString("uttId");
            Intrinsics.checkNotNullExpressionValue(utteranceId, "jsonObject.getString(\"uttId\")");
        } catch (Exception e) {
            throw SpeechRequest.toApiError(e);
        }
        // The store is updated only after the whole reply parsed, so a failed setup leaves the old
        // id in place.
        termIdStore.setTermId(termId2);

        // Example: 16-bit samples at 16000 Hz with a 5000 ms timeout give 10000 ms and 16 / 8 *
        // 16000 * 10000 / 1000 = 320000 bytes.
        int recordTimeMs = inputDetails.timeoutMillis * 2;
        // The long cast keeps the bytes-per-second times milliseconds product from overflowing int
        // before the division by 1000.
        int size = (int) ((long) (sampleBit.value / 8 * 1) * sampleRate.value * recordTimeMs / 1000);
        // A null continuous setting counts as false, which gives a session with no audio sink.
        AudioFeedbackSender recorder = Boolean.TRUE.equals(inputDetails.continuous)
                ? this.recorderFactory.create(sampleRate, utteranceId, size)
                : null;
        return new RecognizeSession(request, recorder, bufferPool);
    }
}
