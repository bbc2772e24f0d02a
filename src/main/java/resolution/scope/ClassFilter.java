/*
 * Defines a predicate over a function descriptor within a deserialized class, with two shared
 * singleton implementations. AlwaysTrueFilter accepts every function, while NonAnnotatedFilter
 * rejects functions annotated with the name from PlatformDependentAnnotation. Both throw when
 * classDescriptor is null, even though neither uses it for the result.
 */
package resolution.scope;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedSimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor;

public interface ClassFilter {
    boolean accept(DeserializedClassDescriptor classDescriptor, DeserializedSimpleFunctionDescriptor classifier);

    final class AlwaysTrueFilter implements ClassFilter {
        public static final ClassFilter.AlwaysTrueFilter INSTANCE = new ClassFilter.AlwaysTrueFilter();

        @Override
        public final boolean accept(DeserializedClassDescriptor classDescriptor, DeserializedSimpleFunctionDescriptor classifier) {
            // The classifier argument is not checked here and may be null.
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return true;
        }
    }

    final class NonAnnotatedFilter implements ClassFilter {
        public static final ClassFilter.NonAnnotatedFilter INSTANCE = new ClassFilter.NonAnnotatedFilter();

        @Override
        public final boolean accept(DeserializedClassDescriptor classDescriptor, DeserializedSimpleFunctionDescriptor classifier) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            // Accepts a classifier only when it lacks the PlatformDependent annotation.
            // classifier is used unchecked, so it must not be null.
            return !classifier.getAnnotations().hasAnnotation(PlatformDependentAnnotation.PLATFORM_DEPENDENT_FQ_NAME);
        }
    }
}
