/*
 * An iterable set of annotation descriptors with lookup by qualified name. In AnnotationsDefaults,
 * hasAnnotationIn delegates to the instance's own findAnnotation, and findAnnotationIn scans in
 * iteration order. AnnotationsCompanion holds one shared empty set.
 */
package lang.annotations;

import kotlin.reflect.jvm.internal.impl.name.FqName;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public interface Annotations extends Iterable<AnnotationDescriptor>, KMappedMarker {

    boolean hasAnnotation(FqName fqName);

    AnnotationDescriptor findAnnotation(FqName fqName);

    boolean isEmpty();

    final class AnnotationsDefaults {

        public static boolean hasAnnotationIn(Annotations annotations, FqName fqName) {
            Intrinsics.checkNotNullParameter(annotations, "this");
            Intrinsics.checkNotNullParameter(fqName, "fqName");

            // This goes through the given instance's findAnnotation, so an overriding
            // findAnnotation also changes this answer.
            return annotations.findAnnotation(fqName) != null;
        }

        public static AnnotationDescriptor findAnnotationIn(Annotations annotations, FqName fqName) {
            Intrinsics.checkNotNullParameter(annotations, "this");
            Intrinsics.checkNotNullParameter(fqName, "fqName");

            Iterable iterable = annotations;
            Iterator iterator = iterable.iterator();

            // Linear scan. Example: with descriptors A, B, A2 where A and A2 share the name X, a
            // search for X stops at A and returns it.
            Object element;
            do {
                if (!iterator.hasNext()) {
                    // Reached when the iterator runs out, which includes an empty set.
                    return null;
                }

                element = iterator.next();
                AnnotationDescriptor it = (AnnotationDescriptor) element;
                // A descriptor whose getFqName is null never equals a non-null query.
                if (Intrinsics.areEqual(it.getFqName(), fqName)) {
                    break;
                }
            } while (true);

            return (AnnotationDescriptor) element;
        }
    }

    final class AnnotationsCompanion {

        public static final EmptyAnnotations EMPTY = new EmptyAnnotations();

    }

}
