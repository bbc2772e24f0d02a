package lang.annotations;

import id.z_2;

import fd.j_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PackageViewLookup extends Lambda implements Function1 {

    public final j_2 owner;

    @Override
    public final Object invoke(Object p1) {
        z_2 module = (z_2) p1;
        Intrinsics.checkNotNullParameter(module, "module");
        // Resolves owner.v() against whichever module is passed in, so one owner can be resolved
        // in several modules.
        return module.o().h(owner.v());
    }

    public PackageViewLookup(j_2 owner) {
        super(1);
        this.owner = owner;
    }

}
