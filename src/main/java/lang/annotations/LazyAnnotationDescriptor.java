package lang.annotations;

import id.o0_2;

import java.util.Map;

import fd.j_2;
import ge.c_2;
import ge.e_2;
import gc.d_2;
import le.g_2;
import xe.z_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LazyAnnotationDescriptor implements AnnotationDescriptor {

    public final c_2 fqName;

    public final j_2 storage;

    public final d_2 lazyType;

    public final Map<e_2, g_2<?>> valueArguments;

    @Override
    public final Map<e_2, g_2<?>> getAllValueArguments() {
        return this.valueArguments;
    }


    /**
     * The type is computed on first access and then reused; a null result throws.
     */
    @Override
    public final z_2 getType() {
        d_2 lazy = this.lazyType;
        Object type = lazy.getValue();
        Intrinsics.checkNotNullExpressionValue(type, "<get-type>(...)");
        return (z_2) type;
    }

    @Override
    public final o0_2 getSource() {
        return o0_2.a_5;
    }

    @Override
    public final c_2 getFqName() {
        return this.fqName;
    }

    public LazyAnnotationDescriptor(j_2 storage, c_2 fqName, Map<e_2, ? extends g_2<?>> valueArguments) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");


        this.storage = storage;
        this.fqName = fqName;
        // Kept as the caller's map, not copied, so later changes to it show through.
        this.valueArguments = (Map) valueArguments;


        final class TypeFactory extends Lambda implements Function0 {
            TypeFactory() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The storage lookup by fqName runs only when getType is first called, so
                // annotations whose type is never asked for skip it.
                return LazyAnnotationDescriptor.this.storage.j(LazyAnnotationDescriptor.this.fqName).s();
            }
        }

        this.lazyType = jp.co.weltalin.android.customlog.j_2.C(2, new TypeFactory());
    }

}
