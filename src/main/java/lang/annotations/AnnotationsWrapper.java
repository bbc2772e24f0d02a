/*
 * One class with two behaviours chosen by kind. Kind 0 wraps a list of descriptors and answers
 * everything from it; kind 1 wraps a single FqName and answers findAnnotation only for that name.
 * Both constructors fix kind, so each method's cast of value matches how the object was built.
 */
package lang.annotations;

import kotlin.reflect.jvm.internal.impl.name.FqName;

import kotlin.collections.EmptyIterator;
import yd.a_2;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AnnotationsWrapper implements Annotations {

    public final int kind;
    public final Object value;

    @Override
    public final boolean isEmpty() {
        switch (kind) {
            case 0:
                // Kind 0 is empty exactly when its list is empty.
                return ((List) this.value).isEmpty();
            default:
                return false;
        }
    }

    @Override
    public final boolean hasAnnotation(FqName fqName) {
        switch (kind) {
            case 0:
            default:
                // For kind 1 this ends in the kind-1 branch of findAnnotation, so only the stored
                // name is reported as present.
                return AnnotationsDefaults.hasAnnotationIn(this, fqName);
        }
    }

    @Override
    public final AnnotationDescriptor findAnnotation(FqName fqName) {
        switch (kind) {
            case 0:
                return AnnotationsDefaults.findAnnotationIn(this, fqName);
            default:
                Intrinsics.checkNotNullParameter(fqName, "fqName");
            // Example: built with name X, a query for X returns a_2.a and a query for any other
            // name returns null.
            return Intrinsics.areEqual(fqName, (FqName) this.value) ? a_2.a : null;
        }
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0:
                return ((List) this.value).iterator();
            default:
                // Kind 1 yields nothing when iterated.
                return EmptyIterator.INSTANCE;
        }
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                return ((List) this.value).toString();
            default:
                // Kind 1 falls back to Object's default string.
                return super.toString();
        }
    }

    public AnnotationsWrapper(List list) {
        this.kind = 0;
        this.value = list;
    }

    public AnnotationsWrapper(FqName fqName) {
        this.kind = 1;
        this.value = fqName;
    }
}
