package app.voice.panel;

import app.net.http.ApiClient;
import app.speech3.NormalizeTextClient;
import app.speech3.QuerySegmentationResult;

import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the given text to the normalize-text endpoint from a Callable and returns the re-text
 * field of the parsed segmentation result.
 */
public final class VoiceTextTask implements Callable {

    public final VoiceUiController owner;

    public final String text;

    public VoiceTextTask(final VoiceUiController owner, final String text) {
        this.owner = owner;
        this.text = text;
    }

    /**
     * The request body is a JSON object with the text and debug set to the string true. The HTTP
     * client is closed in finally, so it is released even when posting or parsing throws, and the
     * JSON or IO exception then propagates out of call.
     */
    @Override
    public final Object call() throws JSONException, IOException {
        VoiceUiController voiceUiController = this.owner;
        String text = this.text;
        NormalizeTextClient normalizeTextClient = new NormalizeTextClient(voiceUiController.activity);
        ApiClient httpClient = normalizeTextClient.httpClient;
        QuerySegmentationResult querySegmentationResult;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("text", text);
            jSONObject.put("debug", "true");
            querySegmentationResult = QuerySegmentationResult.Parser.parse(httpClient.postJson(normalizeTextClient.url, jSONObject.toString()));
        } finally {
            httpClient.close();
        }
        return querySegmentationResult.reText;
    }
}
