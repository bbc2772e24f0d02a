/*
 * Builds Firebase components that each add one LibraryVersionInfo to the set of that type.
 */
package app.libversion;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public final class LibraryVersionComponents {

    public interface VersionProvider<T> {
        String versionFor(Context context);
    }

    public static Component<?> ofConstant(String str, String str2) {
        // The value is built once here, so every container request returns the same instance.
        LibraryVersion versionEntity = new LibraryVersion(str, str2);
        Component.Builder builder = Component.intoSetBuilder(LibraryVersionInfo.class);
        builder.factory(container -> versionEntity);
        return builder.build();
    }

    public static Component<?> ofContextual(String str, VersionProvider<Context> versionProvider) {
        Component.Builder builder = Component.intoSetBuilder(LibraryVersionInfo.class);
        // Declaring Context as required lets the container.get(Context.class) call in
        // LibraryVersionComponent succeed.
        builder.add(Dependency.required(Context.class));
        builder.factory(new LibraryVersionComponent(str, versionProvider));
        return builder.build();
    }
}
