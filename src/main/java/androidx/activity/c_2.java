/*
 * Calls reportFullyDrawn() on the wrapped ComponentActivity when this Function0 is invoked, and
 * always returns null.
 */
package androidx.activity;

import kotlin.jvm.functions.Function0;

public final class c_2 implements Function0 {
    public final ComponentActivity f;

    public c_2(ComponentActivity componentActivity) {
        this.f = componentActivity;
    }

    @Override
    public final Object invoke() {
        this.f.reportFullyDrawn();
        return null;
    }
}
