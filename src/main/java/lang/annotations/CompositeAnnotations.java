/*
 * Presents several Annotations sets as one, in their list order. The whole set is empty only when
 * every member is empty. Lookups ask the members in order and stop at the first hit, and iteration
 * chains the members' descriptors lazily through sequences.
 */
package lang.annotations;

import kotlin.reflect.jvm.internal.impl.name.FqName;

import kotlin.collections.ArraysKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.collections.CollectionsKt;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CompositeAnnotations implements Annotations {

    public final List<Annotations> annotations;

    @Override
    public final boolean isEmpty() {
        List<Annotations> list = this.annotations;
        // An empty member list counts as empty without any iteration.
        if (!(list instanceof Collection) || !((Collection) list).isEmpty()) {
            Iterator iterator = list.iterator();

            do {
                if (!iterator.hasNext()) {
                    return true;
                }

                Object element = iterator.next();
                Annotations it = (Annotations) element;
                if (!it.isEmpty()) {
                    // One non-empty member is enough to make the whole set non-empty.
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
        Iterator iterator = CollectionsKt.asSequence(this.annotations).iterator();

        do {
            if (!iterator.hasNext()) {
                return false;
            }

            Object element = iterator.next();
            Annotations it = (Annotations) element;
            // Each member answers with its own hasAnnotation, so a filtered member applies its own
            // rules.
            if (it.hasAnnotation(fqName)) {
                return true;
            }
        } while (true);
    }

    @Override
    public final AnnotationDescriptor findAnnotation(FqName fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        // mapNotNull skips members that lack the name, and firstOrNull stops at the first hit.
        // Example: if members P and Q both hold X, P's descriptor is returned; if neither holds
        // it, the result is null.
        Sequence found = SequencesKt.mapNotNull(CollectionsKt.asSequence(this.annotations),
                new FindAnnotationFunction(fqName));
        return (AnnotationDescriptor) SequencesKt.firstOrNull(found);
    }

    @Override
    public final Iterator iterator() {
        Sequence sequence = CollectionsKt.asSequence(this.annotations);
        ToAnnotationsFunction transform = ToAnnotationsFunction.ITERABLE_OF;
        // Example: members holding [A, B] and [C] iterate as A, B, C, and each member is walked
        // only as the iterator advances.
        return SequencesKt.flatMap(sequence, transform).iterator();
    }

    public CompositeAnnotations(Annotations... annotations) {
        // Null arguments are dropped, so the member list never holds null.
        List list = ArraysKt.filterNotNull((Annotations[]) annotations);
        this.annotations = list;
    }

    public CompositeAnnotations(List<? extends Annotations> annotations) {
        // The given list is stored as is, without a copy.
        this.annotations = (List<Annotations>) annotations;
    }
}
