package resolution.scope;

public final class PlatformDependentAnnotation {
    /**
     * The fully qualified name that NonAnnotatedFilter tests classifiers against.
     */
    public static final ge.c_2 PLATFORM_DEPENDENT_FQ_NAME = new ge.c_2("kotlin.internal.PlatformDependent");
}
