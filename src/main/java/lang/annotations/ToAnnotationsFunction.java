/*
 * Maps an Annotations set to a sequence over its descriptors so that CompositeAnnotations can
 * flatten its members with flatMap. It keeps no state, so the single ITERABLE_OF instance serves
 * every call.
 */
package lang.annotations;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ToAnnotationsFunction extends Lambda implements Function1 {

    public static final ToAnnotationsFunction ITERABLE_OF = new ToAnnotationsFunction();

    @Override
    public final Object invoke(Object p1) {
        Annotations it = (Annotations) p1;
        Intrinsics.checkNotNullParameter(it, "it");
        return CollectionsKt.asSequence(it);
    }

    public ToAnnotationsFunction() {
        super(1);
    }

}
