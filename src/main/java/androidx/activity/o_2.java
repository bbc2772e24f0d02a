/*
 * Declares a lifecycle owner that also supplies an OnBackPressedDispatcher through r().
 */
package androidx.activity;

public interface o_2 extends androidx.lifecycle.LifecycleOwner {
    OnBackPressedDispatcher r();
}
