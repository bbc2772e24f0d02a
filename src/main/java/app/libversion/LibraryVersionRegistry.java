package app.libversion;

import java.util.HashSet;
import java.util.Set;

/**
 * The process-wide set of library versions registered at run time. LibraryVersionList reads it
 * while holding the set's own monitor.
 */
public final class LibraryVersionRegistry {
    public static volatile LibraryVersionRegistry instance;

    public final Set<LibraryVersionInfo> versions = new HashSet<>();
}
