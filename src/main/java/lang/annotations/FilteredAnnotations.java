/*
 * A view over another Annotations set that exposes only descriptors whose qualified name is
 * non-null and accepted by the predicate. Queries test the predicate on the requested name first
 * and ask the wrapped set only when it passes. Nothing is cached, so the predicate runs again on
 * every call.
 */
package lang.annotations;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.reflect.jvm.internal.impl.name.FqName;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FilteredAnnotations implements Annotations {

    public final Annotations annotations;
    public final Function1<FqName, Boolean> predicate;

    // Returns false as soon as one annotation with a name passes the predicate.
    @Override
    public final boolean isEmpty() {
        Iterable iterable = this.annotations;
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Iterator iterator = iterable.iterator();

            do {
                if (!iterator.hasNext()) {
                    return true;
                }

                Object element = iterator.next();
                AnnotationDescriptor it = (AnnotationDescriptor) element;
                FqName fqName = it.getFqName();
                // Descriptors without a qualified name never count, even under a predicate that
                // accepts everything.
                if ((fqName != null && ((Boolean) this.predicate.invoke(fqName)).booleanValue()) ? true : false) {
                    return false;
                }
            } while (true);
        } else {
            return true;
        }
    }

    @Override
    public final boolean hasAnnotation(FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        // Example: with a predicate that accepts only X over a set holding X and Y, a query for Y
        // returns false without consulting the wrapped set.
        return ((Boolean) this.predicate.invoke(fqName)).booleanValue() ? this.annotations
                .hasAnnotation(fqName) : false;
    }

    @Override
    public final AnnotationDescriptor findAnnotation(FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        return ((Boolean) this.predicate.invoke(fqName)).booleanValue() ? this.annotations
                .findAnnotation(fqName) : null;
    }

    @Override
    public final Iterator iterator() {
        ArrayList result = new ArrayList();
        Iterable iterable = this.annotations;
        Iterator iterator = iterable.iterator();

        while (true) {
            Object element;
            do {
                if (!iterator.hasNext()) {
                    return result.iterator();
                }

                element = iterator.next();
                FqName fqName = ((AnnotationDescriptor) element).getFqName();
                // The result list is filled completely when iterator() is called, so an iterator
                // already handed out does not reflect later changes to the wrapped set.
                if (fqName != null && ((Boolean) this.predicate.invoke(fqName)).booleanValue()) {
                    break;
                }
            } while (true);

            // Accepted descriptors keep their original order.
            result.add(element);
        }
    }

    public FilteredAnnotations(Annotations annotations, Function1<FqName, Boolean> predicate) {
        super();
        this.annotations = annotations;
        this.predicate = predicate;
    }
}
