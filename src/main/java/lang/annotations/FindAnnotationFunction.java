/*
 * A one-argument function that asks a given Annotations set for the descriptor with the stored
 * name, returning null when it is absent. CompositeAnnotations passes it to mapNotNull so that
 * absent results are skipped.
 */
package lang.annotations;

import kotlin.reflect.jvm.internal.impl.name.FqName;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FindAnnotationFunction extends Lambda implements Function1 {

    public final FqName fqName;

    @Override
    public final Object invoke(Object p1) {
        Annotations it = (Annotations) p1;
        Intrinsics.checkNotNullParameter(it, "it");
        return it.findAnnotation(fqName);
    }

    public FindAnnotationFunction(FqName fqName) {
        super(1);
        this.fqName = fqName;
    }

}
