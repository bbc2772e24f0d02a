package app.core;

import kotlin.collections.EmptyList;

import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

public final class OverriddenDescriptorsProvider implements ef.b_2.b_3 {

    public boolean includeOverridden;

    public OverriddenDescriptorsProvider() {}

    public OverriddenDescriptorsProvider(boolean includeOverridden) {
        this.includeOverridden = includeOverridden;
    }

    @Override // ef.b_2.b_3
    public java.lang.Iterable a(java.lang.Object obj) {
        CallableMemberDescriptor descriptor = (CallableMemberDescriptor) obj;
        // With includeOverridden true, the descriptor is first mapped through a(). A null target
        // yields EmptyList.INSTANCE instead of a collection.
        CallableMemberDescriptor target = this.includeOverridden ? descriptor == null ? null : descriptor.a() : descriptor;
        if (target != null) {
            Collection overriddenDescriptors = target.f();
            Intrinsics.checkNotNullExpressionValue(overriddenDescriptors, "descriptor?.overriddenDescriptors ?: emptyList()");
            return overriddenDescriptors;
        }
        return EmptyList.INSTANCE;
    }
}
