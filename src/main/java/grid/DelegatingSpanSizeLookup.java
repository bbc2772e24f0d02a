/*
 * Adapts a SpanSizeProvider to GridLayoutManager's span lookup by asking the provider for each
 * position's span size. A null provider is rejected in the constructor.
 */
package grid;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.jvm.internal.Intrinsics;

public final class DelegatingSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final SpanSizeProvider provider;

    public DelegatingSpanSizeLookup(@NonNull SpanSizeProvider adapter) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.provider = adapter;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int position) {
        return this.provider.getSpanSize(position);
    }
}
