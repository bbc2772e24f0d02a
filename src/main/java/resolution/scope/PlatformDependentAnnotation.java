/*
 * Holds the annotation name that ClassFilter.NonAnnotatedFilter looks for.
 */
package resolution.scope;

import kotlin.reflect.jvm.internal.impl.name.FqName;

public final class PlatformDependentAnnotation {
    public static final FqName PLATFORM_DEPENDENT_FQ_NAME = new FqName("kotlin.internal.PlatformDependent");
}
