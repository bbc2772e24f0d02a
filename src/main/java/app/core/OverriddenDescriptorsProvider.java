/*
 * Supplies neighbours for a depth-first walk over callable member descriptors. A descriptor's
 * neighbours are the descriptors it overrides, looked up either on the descriptor itself or on its
 * original.
 */
package app.core;

import kotlin.collections.EmptyList;

import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

public final class OverriddenDescriptorsProvider implements DFS.Neighbors {

    public boolean includeOverridden;

    public OverriddenDescriptorsProvider() {}

    public OverriddenDescriptorsProvider(boolean includeOverridden) {
        this.includeOverridden = includeOverridden;
    }

    @Override
    public java.lang.Iterable getNeighbors(java.lang.Object obj) {
        CallableMemberDescriptor descriptor = (CallableMemberDescriptor) obj;
        // With includeOverridden true, the descriptor is first mapped through a(). A null target
        // yields EmptyList.INSTANCE instead of a collection.
        CallableMemberDescriptor target = this.includeOverridden ? descriptor == null ? null : descriptor.getOriginal() : descriptor;
        if (target != null) {
            Collection overriddenDescriptors = target.getOverriddenDescriptors();
            Intrinsics.checkNotNullExpressionValue(overriddenDescriptors, "descriptor?.overriddenDescriptors ?: emptyList()");
            return overriddenDescriptors;
        }
        return EmptyList.INSTANCE;
    }
}
