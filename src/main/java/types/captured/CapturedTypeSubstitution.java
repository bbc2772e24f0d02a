/*
 * Wraps another TypeSubstitution and turns each projection it returns into a captured one. The
 * approximate flag given at construction is reported by approximateContravariantCapturedTypes.
 */
package types.captured;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

import kotlin.reflect.jvm.internal.impl.types.DelegatedTypeSubstitution;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class CapturedTypeSubstitution extends DelegatedTypeSubstitution {
    public final boolean approximate;

    public CapturedTypeSubstitution(TypeSubstitution substitution, boolean approximate) {
        super(substitution);
        this.approximate = approximate;
    }

    @Override
    public final boolean approximateContravariantCapturedTypes() {
        return this.approximate;
    }

    /**
     * Each non-null projection is wrapped by captureProjection, which gets the key's declaration
     * only when that declaration is a TypeParameterDescriptor. A null result stays null.
     */
    @Override
    public final TypeProjection get(KotlinType key) {
        // The lookup goes to the wrapped substitution first. When it returns null, this method
        // returns null without capturing anything.
        TypeProjection supertype = super.get(key);
        if (supertype != null) {
            ClassifierDescriptor declaration = key.getConstructor().getDeclarationDescriptor();

            // For keys whose declaration is a class or is absent, the type parameter argument is
            // null.
            return CapturedTypes.captureProjection(supertype, declaration instanceof TypeParameterDescriptor ? (TypeParameterDescriptor) declaration : null);
        }

        return null;
    }
}
