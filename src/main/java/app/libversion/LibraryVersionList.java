/*
 * Builds Firebase's user agent string from library versions. The fixed part is joined once from
 * the constructor's set, and whatever LibraryVersionRegistry holds is added at each call.
 */
package app.libversion;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

import com.google.firebase.platforminfo.UserAgentPublisher;

public final class LibraryVersionList implements UserAgentPublisher {
    public final LibraryVersionRegistry store;
    public final String versionsText;

    public LibraryVersionList(Set<LibraryVersionInfo> versions, LibraryVersionRegistry store) {
        this.versionsText = joinVersions(versions);
        this.store = store;
    }

    /**
     * Example: the entries a/1.0 and b/2.0 give "a/1.0 b/2.0", with no trailing space and in the
     * set's iteration order; an empty set gives an empty string.
     */
    public static String joinVersions(Set<LibraryVersionInfo> out) {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator it = out.iterator();
        while (it.hasNext()) {
            LibraryVersionInfo version = (LibraryVersionInfo) it.next();
            stringBuilder.append(version.getLibraryName());
            stringBuilder.append('/');
            stringBuilder.append(version.getVersion());
            if (it.hasNext()) {
                stringBuilder.append(' ');
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public final String getUserAgent() {
        LibraryVersionRegistry versionRegistry = this.store;
        Set<LibraryVersionInfo> out;
        synchronized (versionRegistry.versions) {
            out = Collections.unmodifiableSet(versionRegistry.versions);
        }
        // An empty registry returns the fixed text alone; otherwise a space follows it, then the
        // registry's joined entries, which are read again under the lock.
        if (out.isEmpty()) {
            return this.versionsText;
        }
        StringBuilder out2 = new StringBuilder().append(this.versionsText).append(' ');
        LibraryVersionRegistry store = this.store;
        synchronized (store.versions) {
            out = Collections.unmodifiableSet(store.versions);
        }
        return out2.append(joinVersions(out)).toString();
    }
}
