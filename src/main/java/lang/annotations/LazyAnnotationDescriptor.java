/*
 * Annotation descriptor built from a qualified name and a map of argument values, with no source
 * element. Its type comes from TypeFactory, which derives it from storage and fqName, and getType
 * reads it through the Lazy held in lazyType.
 */
package lang.annotations;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

import java.util.Map;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.Lazy;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LazyAnnotationDescriptor implements AnnotationDescriptor {

    public final FqName fqName;

    public final KotlinBuiltIns storage;

    public final Lazy lazyType;

    /**
     * Holds the caller's map as given, without a copy; the cast only widens the wildcard value
     * type.
     */
    public final Map<Name, ConstantValue<?>> valueArguments;

    @Override
    public final Map<Name, ConstantValue<?>> getAllValueArguments() {
        return this.valueArguments;
    }


    @Override
    public final KotlinType getType() {
        Lazy lazy = this.lazyType;
        Object type = lazy.getValue();
        // A null type from the factory fails here instead of being returned.
        Intrinsics.checkNotNullExpressionValue(type, "<get-type>(...)");
        return (KotlinType) type;
    }

    @Override
    public final SourceElement getSource() {
        return SourceElement.NO_SOURCE;
    }

    @Override
    public final FqName getFqName() {
        return this.fqName;
    }

    public LazyAnnotationDescriptor(KotlinBuiltIns storage, FqName fqName, Map<Name, ? extends ConstantValue<?>> valueArguments) {
        // Only fqName is null-checked; storage and the argument map are stored exactly as passed.
        Intrinsics.checkNotNullParameter(fqName, "fqName");


        this.storage = storage;
        this.fqName = fqName;
        this.valueArguments = (Map) valueArguments;


        // A local class, so that invoke reads the enclosing instance's storage and fqName at the
        // moment it runs.
        final class TypeFactory extends Lambda implements Function0 {
            TypeFactory() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return LazyAnnotationDescriptor.this.storage.j(LazyAnnotationDescriptor.this.fqName).s();
            }
        }

        this.lazyType = jp.co.weltalin.android.customlog.j_2.C(2, new TypeFactory());
    }

}
