package visibility;

import id.ConfirmDialog;
import id.Visibility;

import kotlin.jvm.internal.Intrinsics;

public final class ProtectedAndPackageVisibility extends Visibility {
    public static final ProtectedAndPackageVisibility INSTANCE = new ProtectedAndPackageVisibility();

    public ProtectedAndPackageVisibility() {
        super("protected_and_package", true);
    }

    @Override
    public final String getDisplayName() {
        return "protected/*protected and package*/";
    }

    @Override
    public final Visibility normalize() {
        return ConfirmDialog.Private.INSTANCE;
    }

    /**
     * Unlike PackageVisibility, returns null against Invisible; otherwise 1 against Public or
     * Protected and -1 for the rest.
     */
    @Override
    public final Integer compareTo(Visibility visibility) {
        if (Intrinsics.areEqual(this, visibility)) {
            return 0;
        }
        if (visibility == ConfirmDialog.Invisible.INSTANCE) {
            return null;
        }
        return Integer.valueOf(visibility == ConfirmDialog.Public.INSTANCE || visibility == ConfirmDialog.Protected.INSTANCE ? 1 : -1);
    }
}
