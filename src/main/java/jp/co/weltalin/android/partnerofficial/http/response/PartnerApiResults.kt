package jp.co.weltalin.android.partnerofficial.http.response

import t5.b_2

data class PartnerApiResults<T>(
    @b_2("result") val result: T?
)
