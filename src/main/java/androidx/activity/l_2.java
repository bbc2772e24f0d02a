/*
 * Abstract base with a mutable enabled flag a, a copy-on-write list of Cancellable entries that
 * can be iterated while changing, and an optional callback c; subclasses supply a().
 */
package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public abstract class l_2 {
    public Function0<Unit> c;
    public boolean a;
    public final CopyOnWriteArrayList<Cancellable> b;

    public l_2(boolean enabled) {
        this.a = enabled;
        this.b = new CopyOnWriteArrayList<>();
    }

    public abstract void a();
}
