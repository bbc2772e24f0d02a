package app.core;

import hc.t_2;

import java.util.Collection;

public final class OverriddenDescriptorsProvider implements ef.b_2.b_3 {

    public boolean includeOverridden;

    public OverriddenDescriptorsProvider() {}

    public OverriddenDescriptorsProvider(boolean includeOverridden) {
        this.includeOverridden = includeOverridden;
    }

    @Override // ef.b_2.b_3
    public java.lang.Iterable a(java.lang.Object obj) {
        id.b_2 descriptor = (id.b_2) obj;
        // With includeOverridden true, the descriptor is first mapped through a(). A null target
        // yields t_2.f instead of a collection.
        id.b_2 target = this.includeOverridden ? descriptor == null ? null : descriptor.a() : descriptor;
        if (target != null) {
            Collection overriddenDescriptors = target.f();
            tc.h_2.d(overriddenDescriptors, "descriptor?.overriddenDescriptors ?: emptyList()");
            return overriddenDescriptors;
        }
        return t_2.f;
    }
}
