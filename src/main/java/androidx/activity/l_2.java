package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class l_2 {
    public sc.a_2<gc.l_2> c;
    public boolean a;
    public final CopyOnWriteArrayList<a_2> b;

    public l_2(boolean enabled) {
        this.a = enabled;
        // Copy-on-write lets the list be iterated while entries are added or removed.
        this.b = new CopyOnWriteArrayList<>();
    }

    public abstract void a();
}
