package visibility;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class PackageVisibility extends Visibility {
    public static final PackageVisibility INSTANCE = new PackageVisibility();

    public PackageVisibility() {
        super("package", false);
    }

    @Override
    public final String getInternalDisplayName() {
        return "public/*package*/";
    }

    @Override
    public final Visibility normalize() {
        return Visibilities.Private.INSTANCE;
    }

    /**
     * Returns 0 against itself, 1 against Public or Protected, and -1 against any other
     * visibility, including Internal and Private.
     */
    @Override
    public final Integer compareTo(Visibility visibility) {
        int i = 0;
        if (this == visibility) {
            return 0;
        }
        if (visibility == Visibilities.Public.INSTANCE || visibility == Visibilities.Protected.INSTANCE) {
            i = 1;
        }
        return i != 0 ? 1 : -1;
    }
}
