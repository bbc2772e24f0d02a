/*
 * A type constructor for a captured type argument, wrapping a single TypeProjection. It has no
 * declaration descriptor or type parameters and is not denotable. It derives its built-ins and its
 * one supertype from the projection, and refine rebuilds it around a refined projection.
 */
package types.captured;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner;
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor;

public final class CapturedTypeConstructor implements CapturedType {
    public final TypeProjection projection;

    /**
     * Not set by this class, so it stays null until assigned from outside.
     */
    public NewCapturedTypeConstructor typeParameter;

    public CapturedTypeConstructor(TypeProjection projection) {
        this.projection = projection;
        // The result is discarded, but the call dereferences projection, so a null projection
        // fails at construction.
        projection.getProjectionKind();
    }

    @Override
    public final TypeProjection getProjection() {
        return this.projection;
    }

    @Override
    public final KotlinBuiltIns getBuiltIns() {
        // The built-ins are taken from the projected type's own constructor, so they always match
        // the wrapped type.
        KotlinBuiltIns builtIns = this.projection.getType().getConstructor().getBuiltIns();
        Intrinsics.checkNotNullExpressionValue(builtIns, "projection.type.constructor.builtIns");

        return builtIns;
    }

    @Override
    public final ClassifierDescriptor getDeclarationDescriptor() {
        return null;
    }

    @Override
    public final List<TypeParameterDescriptor> getParameters() {
        return EmptyList.INSTANCE;
    }

    /**
     * For example, an out String projection gives the list [String], while in String or an
     * invariant String gives [Any?].
     */
    @Override
    public final Collection<KotlinType> getSupertypes() {
        // An OUT_VARIANCE projection uses its own type as the supertype. Any other variance takes
        // the nullable Any type from the built-ins.
        KotlinType superType = this.projection.getProjectionKind() == Variance.OUT_VARIANCE ? this.projection.getType() : getBuiltIns().getNullableAnyType();
        // Throws if the chosen supertype is null, so the returned list never holds null.
        Intrinsics.checkNotNullExpressionValue(superType, "if (projection.projectio\u2026 builtIns.nullableAnyType");
        return CollectionsKt.listOf(superType);
    }

    @Override
    public final boolean isDenotable() {
        return false;
    }

    @Override
    public final CapturedTypeConstructor refine(KotlinTypeRefiner kotlinTypeRefiner) {
        // Builds a new instance instead of changing this one, and the typeParameter field is not
        // carried over.
        return new CapturedTypeConstructor(this.projection.refine(kotlinTypeRefiner));
    }

    @Override
    public final String toString() {
        return "CapturedTypeConstructor(" + projection + ")";
    }
}
