/*
 * Immutable value object carrying the failure details of a lookup: an HTTP code and message, and a
 * second code and message pair, any of which may be null. ForciblyUpdateCallback.onError reads all
 * four fields to build its log text. Equality, hashing and string form cover all four fields, with
 * null handled as its own value.
 */
package acookie;

import kotlin.jvm.internal.Intrinsics;

public final class ACookieError {
    public final Integer httpResponseCode;

    public final String httpMessage;

    public final Integer aagResponseCode;

    public final String aagMessage;

    public ACookieError(
            Integer httpResponseCode,
            String httpMessage,
            Integer aagResponseCode,
            String aagMessage
    ) {
        this.httpResponseCode = httpResponseCode;
        this.httpMessage = httpMessage;
        this.aagResponseCode = aagResponseCode;
        this.aagMessage = aagMessage;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ACookieError)) return false;

        ACookieError o = (ACookieError) other;
        if (!Intrinsics.areEqual(this.httpResponseCode, o.httpResponseCode)) return false;
        if (!Intrinsics.areEqual(this.httpMessage, o.httpMessage)) return false;
        if (!Intrinsics.areEqual(this.aagResponseCode, o.aagResponseCode)) return false;
        if (!Intrinsics.areEqual(this.aagMessage, o.aagMessage)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        Integer httpResponseCode = this.httpResponseCode;
        int i1 = (httpResponseCode == null ? 0 : httpResponseCode.hashCode()) * 31;

        String httpMessage = this.httpMessage;
        int i2 = (i1 + (httpMessage == null ? 0 : httpMessage.hashCode())) * 31;

        Integer aagResponseCode = this.aagResponseCode;
        int i3 = (i2 + (aagResponseCode == null ? 0 : aagResponseCode.hashCode())) * 31;

        String aagMessage = this.aagMessage;
        return i3 + (aagMessage != null ? aagMessage.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ACookieError("
                + "httpResponseCode=" + this.httpResponseCode + ", "
                + "httpMessage=" + this.httpMessage + ", "
                + "aagResponseCode=" + this.aagResponseCode + ", "
                + "aagMessage=" + this.aagMessage + ")";
    }
}
