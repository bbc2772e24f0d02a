/*
 * Immutable value object for a lookup reply: codes and message, a status, an expiry time, the
 * cookie name and value, the list of cookie strings for the web view, and a pre-ID. Every field
 * may be null. The callbacks read name, value, webview and expire to store the cookie, and preId
 * to keep it in preIdStorage. Equality, hashing and string form cover all eight fields.
 */
package acookie;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ACookieResponse {
    public final Integer responseCode;

    public final String message;

    public final Integer status;

    public final Long expire;

    public final String name;

    public final String value;

    public final List<String> webview;

    public final String preId;

    /**
     * The list is stored as given, without copying, so later changes by the caller show through
     * webview.
     */
    public ACookieResponse(
            Integer responseCode,
            String message,
            Integer status,
            Long expire,
            String name,
            String value,
            ArrayList webview,
            String preId
    ) {
        this.responseCode = responseCode;
        this.message = message;
        this.status = status;
        this.expire = expire;
        this.name = name;
        this.value = value;
        this.webview = webview;
        this.preId = preId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ACookieResponse)) return false;

        ACookieResponse o = (ACookieResponse) other;
        if (!Intrinsics.areEqual(this.responseCode, o.responseCode)) return false;
        if (!Intrinsics.areEqual(this.message, o.message)) return false;
        if (!Intrinsics.areEqual(this.status, o.status)) return false;
        if (!Intrinsics.areEqual(this.expire, o.expire)) return false;
        if (!Intrinsics.areEqual(this.name, o.name)) return false;
        if (!Intrinsics.areEqual(this.value, o.value)) return false;
        if (!Intrinsics.areEqual(this.webview, o.webview)) return false;
        if (!Intrinsics.areEqual(this.preId, o.preId)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        Integer responseCode = this.responseCode;
        int i1 = (responseCode == null ? 0 : responseCode.hashCode()) * 31;

        String message = this.message;
        int i2 = (i1 + (message == null ? 0 : message.hashCode())) * 31;

        Integer status = this.status;
        int i3 = (i2 + (status == null ? 0 : status.hashCode())) * 31;

        Long expire = this.expire;
        int i4 = (i3 + (expire == null ? 0 : expire.hashCode())) * 31;

        String name = this.name;
        int i5 = (i4 + (name == null ? 0 : name.hashCode())) * 31;

        String value = this.value;
        int i6 = (i5 + (value == null ? 0 : value.hashCode())) * 31;

        List<String> webview = this.webview;
        int i7 = (i6 + (webview == null ? 0 : webview.hashCode())) * 31;

        String preId = this.preId;
        return i7 + (preId != null ? preId.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ACookieResponse("
                + "responseCode=" + this.responseCode + ", "
                + "message=" + this.message + ", "
                + "status=" + this.status + ", "
                + "expire=" + this.expire + ", "
                + "name=" + this.name + ", "
                + "value=" + this.value + ", "
                + "webview=" + this.webview + ", "
                + "preId=" + this.preId + ")";
    }
}
