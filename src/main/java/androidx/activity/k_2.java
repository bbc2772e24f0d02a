/*
 * Bundles the given no-argument callback with a fresh lock object, an empty list and a boolean c
 * that starts false.
 */
package androidx.activity;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class k_2 {
    public boolean c;
    public final Function0<Unit> a;

    // lock object
    public final Object b;

    public final ArrayList d;

    public k_2(Executor executor, c_2 callback) {
        this.a = callback;
        this.b = new Object();
        this.d = new ArrayList<>();
    }
}
