package lang.annotations;

import ge.c_2;

import hc.s_2;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyAnnotations implements Annotations {

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final boolean hasAnnotation(c_2 fqName) {
        return AnnotationsDefaults.hasAnnotationIn(this, fqName);
    }

    /**
     * Always null, yet a null fqName still throws, as in the other implementations.
     */
    @Override
    public final AnnotationDescriptor findAnnotation(c_2 fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        return null;
    }

    @Override
    public final Iterator iterator() {
        return s_2.f;
    }

    @Override
    public final String toString() {
        // Fixed label, so an empty set is easy to recognise in logs.
        return "EMPTY";
    }
}
