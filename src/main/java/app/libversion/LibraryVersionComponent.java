package app.libversion;

import android.content.Context;

import k4.v_2;

public final class LibraryVersionComponent implements k4.f_2 {
    public final String libraryName;
    public final LibraryVersionComponents.VersionProvider versionProvider;

    public LibraryVersionComponent(String libraryName, LibraryVersionComponents.VersionProvider versionProvider) {
        this.libraryName = libraryName;
        this.versionProvider = versionProvider;
    }

    /**
     * The name is stored as given and the version is computed from the provider on each call.
     * LibraryVersion throws NullPointerException if either is null.
     */
    @Override // k4.f_2
    public final Object b0(v_2 container) {
        return new LibraryVersion(this.libraryName, this.versionProvider.versionFor((Context) container.d(Context.class)));
    }
}
