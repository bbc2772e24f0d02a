/*
 * A one-argument function object that keeps a KotlinBuiltIns. Given a ModuleDescriptor, it returns
 * module.o().h(...) applied to a value taken from that owner; a null module fails its null check
 * first.
 */
package lang.annotations;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PackageViewLookup extends Lambda implements Function1 {

    public final KotlinBuiltIns owner;

    @Override
    public final Object invoke(Object p1) {
        ModuleDescriptor module = (ModuleDescriptor) p1;
        Intrinsics.checkNotNullParameter(module, "module");
        return module.o().h(owner.v());
    }

    public PackageViewLookup(KotlinBuiltIns owner) {
        super(1);
        this.owner = owner;
    }

}
