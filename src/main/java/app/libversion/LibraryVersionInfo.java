package app.libversion;

/**
 * A library's name and version as published in the user agent.
 */
public abstract class LibraryVersionInfo {
    public abstract String getLibraryName();

    public abstract String getVersion();
}
