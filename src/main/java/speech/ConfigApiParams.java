/*
 * Turns a recognizer RequestData into the JSON body {"config": {...}}. toJsonString always writes
 * audioFormat, and adds application, device and recognizerConf objects only when RequestData holds
 * them. Because putOpt skips null values, an unset optional field leaves its key out instead of
 * writing null. Equality, hash and toString all delegate to the wrapped RequestData.
 */
package speech;

import audio.format.AudioCodec;
import audio.format.SampleRate;

import sdk.ProgressDialogHelper;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.databinding.AudioPipeline;
import app.databinding.RequestHeader;

import request.RequestData;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigApiParams {

    public final RequestData config;

    public ConfigApiParams(RequestData requestData) {
        this.config = requestData;
    }

    public final String toJsonString() throws JSONException {
        JSONObject params = new JSONObject();
        RequestData requestData = this.config;
        // getClass on config, and on the header below, throws NullPointerException when the value
        // is null, before any JSON is built.
        requestData.getClass();
        JSONObject configJson = new JSONObject();
        RequestHeader requestHeader = (RequestHeader) requestData.header;
        requestHeader.getClass();
        JSONObject audioFormatJson = new JSONObject();
        audioFormatJson.put("codec", ((AudioCodec) requestHeader.codec).value);
        audioFormatJson.put("sampleRate", ((SampleRate) requestHeader.sampleRate).value);
        // channels goes through putOpt, so a null channel count leaves the key out of audioFormat.
        audioFormatJson.putOpt("channels", (Integer) requestHeader.channels);
        configJson.put("audioFormat", audioFormatJson);
        ProgressDialogHelper progressDialogHelper = (ProgressDialogHelper) requestData.application;
        // Without application data the key is omitted; within it, name, version and sdkVersion
        // each drop out when null. putOpt returns its own object, which is what lets the calls
        // chain.
        configJson.putOpt("application", progressDialogHelper == null ? null : new JSONObject().putOpt("name", (String) progressDialogHelper.name).putOpt("version", (String) progressDialogHelper.version).putOpt("sdkVersion", (String) progressDialogHelper.sdkVersion));
        AudioPipeline audioPipeline = (AudioPipeline) requestData.device;
        // Device keys differ from the field names: audioConfig is written as name, state as os,
        // executor as termId, callback as accessLine and session as meshCode.
        configJson.putOpt("device", audioPipeline == null ? null : new JSONObject().putOpt("name", (String) audioPipeline.audioConfig).putOpt("os", (String) audioPipeline.state).putOpt("termId", (String) audioPipeline.executor).putOpt("accessLine", (String) audioPipeline.callback).putOpt("meshCode", (String) audioPipeline.session));
        RecognizerConfig2 recognizerConfig2 = (RecognizerConfig2) requestData.recognizerConf;
        JSONObject recognizerConfJson = null;
        if (recognizerConfig2 != null) {
            recognizerConfJson = new JSONObject();
            int domain = recognizerConfig2.domain;
            // domain and textNormalizer use 0 for unset, so 0 leaves the key out. The domain is
            // written as its number, the normalizer by name.
            recognizerConfJson.putOpt("domain", domain != 0 ? Integer.valueOf(domain) : null);
            // The boxed options are written as given, so null omits a key while false or 0 is
            // still written; for example, partialDecoding false gives "partialDecoding":false.
            recognizerConfJson.putOpt("partialDecoding", recognizerConfig2.partialDecoding);
            recognizerConfJson.putOpt("nBestSize", recognizerConfig2.nBestSize);
            int textNormalizer = recognizerConfig2.textNormalizer;
            recognizerConfJson.putOpt("textNormalizer", textNormalizer != 0 ? androidx.activity.p_2.b(textNormalizer) : null);
            recognizerConfJson.putOpt("profanityFilter", recognizerConfig2.profanityFilter);
            recognizerConfJson.putOpt("optInLogging", recognizerConfig2.optInLogging);
            recognizerConfJson.putOpt("startTimeOffset", recognizerConfig2.startTimeOffset);
            recognizerConfJson.putOpt("wakewordStartTime", recognizerConfig2.wakewordStartTime);
            recognizerConfJson.putOpt("wakewordEndTime", recognizerConfig2.wakewordEndTime);
            recognizerConfJson.putOpt("wakewordEndMargin", recognizerConfig2.wakewordEndMargin);
            recognizerConfJson.putOpt("outputDetail", recognizerConfig2.outputDetail);
            recognizerConfJson.putOpt("outputRaw", recognizerConfig2.outputRaw);
            List<Pair<String, String>> userDic = recognizerConfig2.userDic;
            JSONArray userDicJson = null;
            // A null dictionary leaves userDic out, while an empty list writes an empty array.
            if (userDic != null) {
                userDicJson = new JSONArray();
                // Each pair becomes its own one-key object, so [("a","1"),("b","2")] yields
                // [{"a":"1"},{"b":"2"}]. A pair with a null value gives {} because putOpt skips
                // it. The size argument only presizes the list.
                ArrayList entries = new ArrayList(CollectionsKt.collectionSizeOrDefault(userDic, 10));
                for (Pair<String, String> pair : userDic) {
                    entries.add(new JSONObject().putOpt(pair.getFirst(), pair.getSecond()));
                }
                for (Object entry : entries) {
                    userDicJson.put(entry);
                }
            }
            recognizerConfJson.putOpt("userDic", userDicJson);
            // extraParams is written as a plain string value and is not parsed as JSON.
            recognizerConfJson.putOpt("extraParams", recognizerConfig2.extraParams);
        }
        // A null recognizerConf leaves recognizerConfJson null, so the key is omitted.
        configJson.putOpt("recognizerConf", recognizerConfJson);
        params.put("config", configJson);
        String json = params.toString();
        Intrinsics.checkNotNullExpressionValue(json, "configApiParams.toString()");
        return json;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfigApiParams)) {
            return false;
        }
        // Equality depends only on RequestData's own equals, and hashCode below uses the same
        // field, so the two agree.
        if (Intrinsics.areEqual(this.config, ((ConfigApiParams) obj).config)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return this.config.hashCode();
    }

    public final String toString() {
        return "ConfigApiParams(config=" + this.config + ")";
    }
}
