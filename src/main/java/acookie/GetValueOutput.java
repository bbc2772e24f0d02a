/*
 * Immutable wrapper around one nullable string with value equality. equals compares the strings
 * null-safely through Intrinsics.areEqual, and toString prints GetValueOutput(value=...).
 */
package acookie;

import kotlin.jvm.internal.Intrinsics;

public final class GetValueOutput {
    public final String value;

    public GetValueOutput(final String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GetValueOutput)) {
            return false;
        }
        final GetValueOutput getValueOutput = (GetValueOutput)o;
        return Intrinsics.areEqual(this.value, getValueOutput.value);
    }

    @Override
    public final int hashCode() {
        final String value = this.value;
        int hashCode;
        // Null maps to 0, so two null-valued instances, which equals treats as equal, also share a
        // hash.
        if (value == null) {
            hashCode = 0;
        }
        else {
            hashCode = value.hashCode();
        }
        return hashCode;
    }

    @Override
    public final String toString() {
        return "GetValueOutput(value=" + this.value + ")";
    }
}
