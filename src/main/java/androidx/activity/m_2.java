package androidx.activity;

import android.window.OnBackInvokedCallback;
import kotlin.jvm.functions.Function0;

public final class m_2 implements OnBackInvokedCallback {
    public final int a;
    public final Object b;

    public m_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override // android.window.OnBackInvokedCallback
    public final void onBackInvoked() {
        // Kind 0 expects a Function0 target. Any other kind expects a Runnable, so a mismatched
        // target fails with ClassCastException.
        switch (this.a) {
            case 0:
                ((Function0) this.b).invoke();
                return;
            default:
                ((Runnable) this.b).run();
                return;
        }
    }
}
