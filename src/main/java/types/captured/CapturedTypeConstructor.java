package types.captured;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;

import kotlin.collections.EmptyList;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor;

public final class CapturedTypeConstructor implements CapturedType {
    public final TypeProjection projection;

    public NewCapturedTypeConstructor typeParameter;

    public CapturedTypeConstructor(TypeProjection projection) {
        this.projection = projection;
        projection.a();
    }

    @Override
    public final TypeProjection getProjection() {
        return this.projection;
    }

    @Override
    public final KotlinBuiltIns o() {
        KotlinBuiltIns builtIns = this.projection.b().S0().o();
        Intrinsics.checkNotNullExpressionValue(builtIns, "projection.type.constructor.builtIns");

        return builtIns;
    }

    @Override
    public final ClassifierDescriptor b() {
        // A captured type has no declaration, so this always returns null.
        return null;
    }

    @Override
    public final List<TypeParameterDescriptor> c() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final Collection<KotlinType> a() {
        // An OUT_VARIANCE projection uses its own type as the supertype. Any other variance takes
        // p() from the built-ins.
        KotlinType superType = this.projection.a() == Variance.OUT_VARIANCE ? this.projection.b() : o().p();
        Intrinsics.checkNotNullExpressionValue(superType, "if (projection.projectio\u2026 builtIns.nullableAnyType");
        return w9.e_2.w1(superType);
    }

    @Override
    public final boolean d() {
        // Always false for every captured type.
        return false;
    }

    @Override
    public final String toString() {
        return "CapturedTypeConstructor(" + projection + ")";
    }
}
