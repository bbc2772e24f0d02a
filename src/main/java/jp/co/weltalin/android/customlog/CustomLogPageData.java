/*
 * Creates a CustomLogPageData from a JSON object string by copying each top-level key and its
 * value through _put. An empty or unparseable string still returns an instance, with no entries,
 * and the parse error only triggers debugWarn.
 */
package jp.co.weltalin.android.customlog;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 各種拡張データ用の辞書を実装したクラス。
 *
 */
public class CustomLogPageData extends CustomLogBase {

  /**
   * JSON形式のStringから、CustomLogPageDataのインスタンスを生成します。
   *
   * @param jsonString JSON形式の文字列
   * @return CustomLogPageData
   */
  public static CustomLogPageData fromJSON(String jsonString) {
    CustomLogPageData customLogMap = new CustomLogPageData();
    try {
      if (CustomLogUtils.isNotEmpty(jsonString)) {
        JSONObject jsonObject = new JSONObject(jsonString);
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
          String key = keys.next();
          // Values are stored as org.json returns them, so nested objects and arrays stay
          // JSONObject or JSONArray.
          customLogMap._put(key, jsonObject.get(key));
        }
      }
    } catch (Exception ex) {
      String exceptionStr = CustomLogUtils.stackTraceToString(ex);
      CustomLogUtils.debugWarn();
    }
    return customLogMap;
  }
}
