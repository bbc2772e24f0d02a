/*
 * Firebase component factory that builds a LibraryVersion when the component is created, taking
 * the version from a VersionProvider given the container's Context;
 * LibraryVersionComponents.ofContextual declares that Context dependency.
 */
package app.libversion;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class LibraryVersionComponent implements ComponentFactory {
    public final String libraryName;
    public final LibraryVersionComponents.VersionProvider versionProvider;

    public LibraryVersionComponent(String libraryName, LibraryVersionComponents.VersionProvider versionProvider) {
        this.libraryName = libraryName;
        this.versionProvider = versionProvider;
    }

    @Override // ComponentFactory
    public final Object create(ComponentContainer container) {
        return new LibraryVersion(this.libraryName, this.versionProvider.versionFor((Context) container.get(Context.class)));
    }
}
