package androidx.activity;

public interface o_2 extends androidx.lifecycle.o_2 {
    /**
     * Implementers expose their OnBackPressedDispatcher through r().
     */
    OnBackPressedDispatcher r();
}
