package app.speech;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import app.device.DeviceInfo;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;
import okhttp3.OkHttpClient;

import app.net.http.ApiClient;

/**
 * Builds a request to the recognition server. The URL is the system property speech_recognize_url
 * when set, else speech_recognize_url of the asset speech.properties.
 */
public final class SpeechRequestFactory implements SpeechRequestSource {
    private static String url;

    public final DeviceInfo deviceInfo;

    public SpeechRequestFactory(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public static synchronized String getUrl() {
        if (url == null) {
            String value = System.getProperty("speech_recognize_url");
            if (value == null) {
                Properties properties = new Properties();
                try (InputStream in = PartnerApplication.instance.getAssets().open("speech.properties")) {
                    properties.load(in);
                } catch (IOException e) {
                    throw new IllegalStateException("speech.properties cannot be read", e);
                }
                value = properties.getProperty("speech_recognize_url");
            }
            url = value;
        }
        return url;
    }

    @Override
    public SpeechRequest buildRequest() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        return new SpeechRequest(getUrl(), new ApiClient(client));
    }
}
