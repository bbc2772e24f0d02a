/*
 * Builds the JSON text for one log event and groups buffered log strings into size-bounded
 * batches. buildPayload returns null when a required field is null, when building the JSON fails
 * (reported through ErrorReporter) or when the UTF-8 payload exceeds 256000 bytes.
 * splitIntoBatches walks a map of id to payload and starts a new batch whenever the concatenated
 * text would pass that same byte limit.
 */
package jp.co.weltalin.android.yas.core;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

// ログの送信データを組み立てます
public final class LogPayloadBuilder {

    public static String buildPayload(final String trackingKey, final String page, final String dataType, final String data, final long timestamp) {
        // data is not required here; a missing or unparseable value is handled by the inner catch
        // below.
        if (trackingKey == null || page == null || dataType == null) {
            return null;
        }
        JSONObject logObj = new JSONObject();
        try {
            logObj.put("tk", trackingKey);
            logObj.put("p", page);
            logObj.put("d", dataType);

            JSONObject dataJson;
            try {
                // Only parsed data gets the cex_cqt timestamp: with timestamp 1000, {"a":1}
                // becomes {"a":1,"cex_cqt":1000}. Data that is not a JSON object, or is null
                // (caught as NullPointerException), is replaced by an empty object without the
                // timestamp, and the event is still built.
                dataJson = new JSONObject(data);
                dataJson.put("cex_cqt", timestamp);
            } catch (JSONException | NullPointerException e) {
                dataJson = new JSONObject();
            }
            logObj.put("data", dataJson);
        } catch (JSONException e) {
            // JSON変換エラーの場合
            ErrorReporter.getInstance().reportError("JSON\u5909\u63db\u30a8\u30e9\u30fc",
                    "\u9001\u4fe1\u30c7\u30fc\u30bf\u304cJSON\u30d5\u30a9\u30fc\u30de\u30c3\u30c8\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002\u3053\u306e\u30c7\u30fc\u30bf\u306f\u9001\u4fe1\u3055\u308c\u307e\u305b\u3093\u3002",
                    e);
            return null;
        }
        // データが受信制限値を超えないようチェック
        byte[] bytes;
        try {
            // The limit counts UTF-8 bytes, not characters: 100000 characters of three-byte
            // Japanese text is 300000 bytes and is rejected.
            bytes = logObj.toString().getBytes("UTF-8");
            if (bytes.length > 256000) {
                // 制限値を超えたデータは送信しない
                String.valueOf(256000);
                return null;
            }
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return logObj.toString();
    }

    // バッファされたデータを一定サイズ単位のリクエストにまとめます。
    public static ArrayList<PendingRequest> splitIntoBatches(final HashMap<Long, String> pendingData) {
        // Batches follow HashMap iteration order, not id order; entries with a null key or an
        // empty value are skipped.
        ArrayList<PendingRequest> requestList = new ArrayList<>();     //後で返す結果オブジェクト
        final Set<Map.Entry<Long, String>> eachData = pendingData.entrySet();
        StringBuilder requestData = new StringBuilder();
        ArrayList<Long> logIds = new ArrayList<>();             // 送信対象の id をまとめる
        ArrayList<String> logData = new ArrayList<>();          // 送信対象のログをまとめる
        try {
            for (final Map.Entry<Long, String> d : eachData) {
                if (d.getKey() == null || TextUtils.isEmpty(d.getValue())) {    // キーが無い、または値が空の場合は無視する
                    continue;
                }
                final String nextData = d.getValue();
                requestData.append(nextData);
                // The check runs after appending, so the entry that crosses the limit starts the
                // next batch: with entries of 200000 and 100000 bytes, the first batch holds only
                // the 200000-byte entry. Payloads are joined with no separator when measured.
                if (requestData.toString().getBytes("UTF-8").length > 256000) {
                    // 最大サイズを超えたらそこまでのデータで構築する
                    requestList.add(new PendingRequest(logIds, logData));
                    logIds.clear();
                    logData.clear();
                    requestData = new StringBuilder(nextData);
                }
                logIds.add(d.getKey());
                logData.add(d.getValue());
            }
            // データ残りを追加する
            if (logIds.size() > 0 && logData.size() > 0) {
                requestList.add(new PendingRequest(logIds, logData));
            }
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        return requestList;
    }
}
