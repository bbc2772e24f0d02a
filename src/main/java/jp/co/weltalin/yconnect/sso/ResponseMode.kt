/*
 * responseType is set in the enum body, so every constant reports json.
 */
package jp.co.weltalin.yconnect.sso

enum class ResponseMode {
    JSON;

    val responseType: String = "json"
}
