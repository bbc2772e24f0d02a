/*
 * Maps each flow type to the fixed string held in flowValue.
 */
package jp.co.weltalin.yconnect.sso

enum class PassportFlowType(val flowValue: String) {
    REG("reg_fido2"),
    AUTH("auth_fido2")
}
