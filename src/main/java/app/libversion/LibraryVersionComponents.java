package app.libversion;

import android.content.Context;

import k4.a_2;
import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public final class LibraryVersionComponents {

    public interface VersionProvider<T> {
        String versionFor(Context context);
    }

    /**
     * The pair is built at once, so a null name or version fails here rather than when the
     * component is resolved.
     */
    public static Component<?> ofConstant(String str, String str2) {
        LibraryVersion versionEntity = new LibraryVersion(str, str2);
        Component.Builder builder = Component.builder(LibraryVersionInfo.class);
        builder.e = 1;
        builder.f = new a_2(versionEntity, 0);
        return builder.b();
    }

    /**
     * The version is computed later from a Context, so a null version fails only when the
     * component is created.
     */
    public static Component<?> ofContextual(String str, VersionProvider<Context> versionProvider) {
        Component.Builder builder = Component.builder(LibraryVersionInfo.class);
        builder.e = 1;
        builder.a(new Dependency(1, 0, Context.class));
        builder.f = new LibraryVersionComponent(str, versionProvider);
        return builder.b();
    }
}
