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
 * Builds a request to the recognition server. The URL is the setting speech_recognize_url: the
 * system property when set, else the key of the asset speech.properties.
 */
public final class SpeechRequestFactory implements SpeechRequestSource {
    public final DeviceInfo deviceInfo;

    public SpeechRequestFactory(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public static String getUrl() {
        return getSetting("speech_recognize_url");
    }

    /** The system property key when set, else key of the asset speech.properties. */
    public static String getSetting(String key) {
        String value = System.getProperty(key);
        if (value == null) {
            Properties properties = new Properties();
            try (InputStream in = PartnerApplication.instance.getAssets().open("speech.properties")) {
                properties.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("speech.properties cannot be read", e);
            }
            value = properties.getProperty(key);
        }
        return value;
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
