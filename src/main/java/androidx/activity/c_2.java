package androidx.activity;

import sc.a_2;

public final class c_2 implements a_2 {
    public final ComponentActivity f;

    public c_2(ComponentActivity componentActivity) {
        this.f = componentActivity;
    }

    /**
     * Reports the activity as fully drawn; the callback has no result, so it returns null.
     */
    @Override
    public final Object a() {
        this.f.reportFullyDrawn();
        return null;
    }
}
