/*
 * Lists authentication method codes, each paired with its lowercase string value.
 */
package jp.co.weltalin.yconnect.sso

/**
 * 認証方式
 */
enum class AmrValues(val value: String) {

    SWK("swk")
}
