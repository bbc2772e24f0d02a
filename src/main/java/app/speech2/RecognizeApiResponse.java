/*
 * Turns a recognizer's JSON reply into immutable value objects: parse walks each entry of
 * "results", building a RecognizeApiResult with an optional Transcript (plain, filtered, detail
 * and raw results) and optional voice activity events. tokenResults and optDouble handle the
 * repeated token lists and the nullable numbers. equals, hashCode and toString work on the index
 * count and the result list.
 */
package app.speech2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class RecognizeApiResponse {
    public final int resultIndexNum;
    public final List<RecognizeApiResult> results;

    public RecognizeApiResponse(int resultIndexNum, ArrayList<RecognizeApiResult> results) {
        this.resultIndexNum = resultIndexNum;
        this.results = results;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecognizeApiResponse)) {
            return false;
        }
        RecognizeApiResponse recognizeApiResponse = (RecognizeApiResponse) obj;
        return this.resultIndexNum == recognizeApiResponse.resultIndexNum && Intrinsics.areEqual(this.results, recognizeApiResponse.results);
    }

    public int hashCode() {
        // Combines resultIndexNum * 31 with the list hash, so equal fields give equal hashes.
        return this.results.hashCode() + (Integer.hashCode(this.resultIndexNum) * 31);
    }

    public String toString() {
        return "RecognizeApiResponse(resultIndexNum=" + this.resultIndexNum + ", results=" + this.results + ')';
    }

    /**
     * Reads a recognition server answer. Keys follow the field names; absent lists stay null and
     * absent numbers take 0 or null.
     */
    public static RecognizeApiResponse parse(String body) throws JSONException {
        JSONObject json = new JSONObject(body);
        JSONArray items = json.optJSONArray("results");
        ArrayList<RecognizeApiResult> results = new ArrayList<>();
        // The null test on items sits in the loop condition, so a reply without "results" yields
        // an empty list, not null.
        for (int i = 0; items != null && i < items.length(); i++) {
            // getJSONObject throws JSONException if an entry is not an object, which aborts the
            // whole parse.
            JSONObject item = items.getJSONObject(i);
            JSONObject t = item.optJSONObject("transcript");
            Transcript transcript = null;
            if (t != null) {
                ArrayList<TranscriptResult> texts = null;
                JSONArray a = t.optJSONArray("results");
                if (a != null) {
                    texts = new ArrayList<>();
                    for (int j = 0; j < a.length(); j++) {
                        JSONObject r = a.getJSONObject(j);
                        // Keys map straight to constructor arguments; a missing text or pron
                        // becomes null through the null fallback.
                        texts.add(new TranscriptResult(r.optString("text", null), r.optString("pron", null), optDouble(r, "confidence")));
                    }
                }
                ArrayList<FilteredResult> filtered = null;
                a = t.optJSONArray("filteredResults");
                if (a != null) {
                    filtered = new ArrayList<>();
                    for (int j = 0; j < a.length(); j++) {
                        filtered.add(new FilteredResult(a.getJSONObject(j).optString("text", null)));
                    }
                }
                // Detail and raw results share one layout, so both go through tokenResults, each
                // null when its array is absent.
                transcript = new Transcript(texts, filtered, tokenResults(t.optJSONArray("detailResults")), tokenResults(t.optJSONArray("rawResults")));
            }
            ArrayList<VoiceActivityEvent> events = null;
            JSONArray a = item.optJSONArray("voiceActivityEvents");
            if (a != null) {
                events = new ArrayList<>();
                for (int j = 0; j < a.length(); j++) {
                    JSONObject e = a.getJSONObject(j);
                    // "event" is required: getString throws JSONException when it is missing, and
                    // a name other than the two known ones makes parseEventType throw
                    // IllegalArgumentException.
                    events.add(new VoiceActivityEvent(e.optDouble("time", 0), VoiceActivityEventUtil.parseEventType(e.getString("event"))));
                }
            }
            // Example: an entry of just {"index":0,"isFinished":true} gives index 0, finished
            // true, nBestSize 0, and a null factor, transcript and event list.
            results.add(new RecognizeApiResult(item.optInt("index"), item.optBoolean("isFinished"), item.optInt("nBestSize"), optDouble(item, "realTimeFactor"), transcript, events));
        }
        return new RecognizeApiResponse(json.optInt("resultIndexNum"), results);
    }

    /**
     * Builds one TokenResult per array object from its three weights and an optional token list of
     * word, pron, start time and end time.
     */
    private static ArrayList<TokenResult> tokenResults(JSONArray a) throws JSONException {
        if (a == null) {
            return null;
        }
        ArrayList<TokenResult> list = new ArrayList<>();
        for (int j = 0; j < a.length(); j++) {
            JSONObject r = a.getJSONObject(j);
            ArrayList<TranscriptToken> tokens = null;
            JSONArray b = r.optJSONArray("tokens");
            if (b != null) {
                tokens = new ArrayList<>();
                for (int k = 0; k < b.length(); k++) {
                    JSONObject w = b.getJSONObject(k);
                    tokens.add(new TranscriptToken(w.optString("word", null), w.optString("pron", null), optDouble(w, "startTime"), optDouble(w, "endTime")));
                }
            }
            list.add(new TokenResult(optDouble(r, "confidence"), optDouble(r, "acousticModelWeight"), optDouble(r, "languageModelWeight"), tokens));
        }
        return list;
    }

    /**
     * Tells a missing or JSON-null key, returned as null, apart from a real number; a present
     * non-numeric value comes back from optDouble as NaN.
     */
    private static Double optDouble(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key) ? json.optDouble(key) : null;
    }
}
