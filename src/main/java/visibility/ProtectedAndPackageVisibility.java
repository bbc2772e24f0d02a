/*
 * A Kotlin reflection Visibility named "protected_and_package". It passes true as the
 * constructor's second argument, where PackageVisibility passes false, and it normalizes to
 * Private.
 */
package visibility;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

import kotlin.jvm.internal.Intrinsics;

public final class ProtectedAndPackageVisibility extends Visibility {
    public static final ProtectedAndPackageVisibility INSTANCE = new ProtectedAndPackageVisibility();

    public ProtectedAndPackageVisibility() {
        super("protected_and_package", true);
    }

    @Override
    public final String getInternalDisplayName() {
        return "protected/*protected and package*/";
    }

    @Override
    public final Visibility normalize() {
        return Visibilities.Private.INSTANCE;
    }

    /**
     * Unlike PackageVisibility, returns null against Internal; otherwise 1 against Public or
     * Protected and -1 for the rest.
     */
    @Override
    public final Integer compareTo(Visibility visibility) {
        // Intrinsics.areEqual is a null-tolerant equality check, so a null argument falls through
        // every check and yields -1 rather than throwing.
        if (Intrinsics.areEqual(this, visibility)) {
            return 0;
        }
        if (visibility == Visibilities.Internal.INSTANCE) {
            // A null result marks the two visibilities as not comparable.
            return null;
        }
        return Integer.valueOf(visibility == Visibilities.Public.INSTANCE || visibility == Visibilities.Protected.INSTANCE ? 1 : -1);
    }
}
