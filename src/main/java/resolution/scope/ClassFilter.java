package resolution.scope;

import tc.h_2;

import ve.l_2;

public interface ClassFilter {
    boolean accept(ve.d_2 classDescriptor, l_2 classifier);

    /**
     * Accepts every classifier without looking at it.
     */
    final class AlwaysTrueFilter implements ClassFilter {
        public static final ClassFilter.AlwaysTrueFilter INSTANCE = new ClassFilter.AlwaysTrueFilter();

        @Override
        public final boolean accept(ve.d_2 classDescriptor, l_2 classifier) {
            h_2.e(classDescriptor, "classDescriptor");
            return true;
        }
    }

    final class NonAnnotatedFilter implements ClassFilter {
        public static final ClassFilter.NonAnnotatedFilter INSTANCE = new ClassFilter.NonAnnotatedFilter();

        @Override
        public final boolean accept(ve.d_2 classDescriptor, l_2 classifier) {
            h_2.e(classDescriptor, "classDescriptor");
            // Accepts a classifier only when A returns false for the PlatformDependent name.
            // classifier is used unchecked, so it must not be null.
            return !classifier.getAnnotations().A(PlatformDependentAnnotation.PLATFORM_DEPENDENT_FQ_NAME);
        }
    }
}
