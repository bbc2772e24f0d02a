package app.libversion;

import android.content.Context;

import k4.a_2;
import k4.c_2;
import k4.m_2;

public final class LibraryVersionComponents {

    public interface VersionProvider<T> {
        String versionFor(Context context);
    }

    /**
     * The pair is built at once, so a null name or version fails here rather than when the
     * component is resolved.
     */
    public static c_2<?> ofConstant(String str, String str2) {
        LibraryVersion versionEntity = new LibraryVersion(str, str2);
        c_2.a_2 builder = c_2.a(LibraryVersionInfo.class);
        builder.e = 1;
        builder.f = new a_2(versionEntity, 0);
        return builder.b();
    }

    /**
     * The version is computed later from a Context, so a null version fails only when the
     * component is created.
     */
    public static c_2<?> ofContextual(String str, VersionProvider<Context> versionProvider) {
        c_2.a_2 builder = c_2.a(LibraryVersionInfo.class);
        builder.e = 1;
        builder.a(new m_2(1, 0, Context.class));
        builder.f = new LibraryVersionComponent(str, versionProvider);
        return builder.b();
    }
}
