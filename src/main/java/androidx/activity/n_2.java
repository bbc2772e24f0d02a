package androidx.activity;

public final class n_2 extends l_2 {
    public final sc.l_2<l_2, gc.l_2> d;

    public n_2(sc.l_2<l_2, gc.l_2> onBackPressed, boolean enabled) {
        super(enabled);
        this.d = onBackPressed;
    }

    @Override // androidx.activity.l_2
    public final void a() {
        // Hands this callback itself to the stored function d.
        this.d.h(this);
    }
}
