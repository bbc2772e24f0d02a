package app.speech3;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import app.net.http.ApiClient;
import app.speech.SpeechRequestFactory;
import okhttp3.OkHttpClient;

/**
 * Client of the text normalisation service that rewrites a recognised text with the user
 * dictionary. The URL is the setting normalize_text_url (see SpeechRequestFactory.getSetting).
 */
public final class NormalizeTextClient {
    public final ApiClient httpClient;
    public final String url;

    public NormalizeTextClient(Context context) {
        this.httpClient = new ApiClient(new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build());
        this.url = SpeechRequestFactory.getSetting("normalize_text_url");
    }
}
