package request;

import app.databinding.AudioPipeline;
import app.databinding.RequestHeader;
import sdk.ProgressDialogHelper;
import speech.RecognizerConfig2;

/**
 * The session config sent to the recognition server: audio format, application, device and
 * recognizer options.
 */
public final class RequestData {
    public final RequestHeader header;
    public final ProgressDialogHelper application;
    public final AudioPipeline device;
    public final RecognizerConfig2 recognizerConf;

    public RequestData(RequestHeader header, ProgressDialogHelper application, AudioPipeline device,
                       RecognizerConfig2 recognizerConf) {
        this.header = header;
        this.application = application;
        this.device = device;
        this.recognizerConf = recognizerConf;
    }
}
