/*
 * Holds an application's name and version, both checked non-null on construction, with value
 * equality so two instances with equal fields compare and hash alike. RecognizerFactory reads both
 * fields into the app data it sends when a session is set up.
 */
package audio.recognition;

import kotlin.jvm.internal.Intrinsics;

public final class ApplicationData {
    public final String name;
    public final String version;

    public ApplicationData(String name, String version) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(version, "version");
        this.name = name;
        this.version = version;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApplicationData)) {
            return false;
        }
        ApplicationData otherData = (ApplicationData) other;
        if (!Intrinsics.areEqual(this.name, otherData.name)) {
            return false;
        }
        return Intrinsics.areEqual(this.version, otherData.version);
    }

    @Override
    public final int hashCode() {
        // Combines the two field hashes with multiplier 31; for example, name hash 3 and version
        // hash 5 give 3 * 31 + 5 = 98.
        return (this.name.hashCode() * 31) + this.version.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder result = new StringBuilder();
        result.append("ApplicationData(name=")
                .append(this.name)
                .append(", version=")
                .append(this.version)
                .append(')');
        return result.toString();
    }
}
