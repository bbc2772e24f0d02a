/*
 * Value object holding one filtered transcript text, with equality and hash taken from that text
 * alone.
 */
package app.speech2;

import app.core.CodeUtils;
import kotlin.jvm.internal.Intrinsics;

public final class FilteredResult {
    public final String text;

    public FilteredResult(String text) {
        this.text = text;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilteredResult)) {
            return false;
        }
        // Intrinsics.areEqual lets two instances whose text is null count as equal.
        return Intrinsics.areEqual(this.text, ((FilteredResult) obj).text);
    }

    public int hashCode() {
        return this.text.hashCode();
    }

    public String toString() {
        return CodeUtils.appendSuffix(new StringBuilder("FilteredResult(text="), this.text, ')');
    }
}
