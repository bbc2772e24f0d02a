/*
 * Implements a() by handing this instance to the one-argument function given at construction, so
 * that function decides the behavior.
 */
package androidx.activity;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class n_2 extends l_2 {
    public final Function1<l_2, Unit> d;

    public n_2(Function1<l_2, Unit> onBackPressed, boolean enabled) {
        super(enabled);
        this.d = onBackPressed;
    }

    @Override // androidx.activity.l_2
    public final void a() {
        this.d.invoke(this);
    }
}
