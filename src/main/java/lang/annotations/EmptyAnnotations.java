/*
 * An annotation set that holds nothing: it is always empty, iterates nothing, finds nothing and
 * prints as "EMPTY". AnnotationsCompanion.EMPTY shares one instance.
 */
package lang.annotations;

import kotlin.reflect.jvm.internal.impl.name.FqName;

import kotlin.collections.EmptyIterator;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyAnnotations implements Annotations {

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final boolean hasAnnotation(FqName fqName) {
        // Always false, because the default asks findAnnotation below, which returns null.
        return AnnotationsDefaults.hasAnnotationIn(this, fqName);
    }

    @Override
    public final AnnotationDescriptor findAnnotation(FqName fqName) {
        // The name is still checked, so a null query fails instead of returning null.
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        return null;
    }

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

    @Override
    public final String toString() {
        return "EMPTY";
    }
}
