package androidx.activity;

public final class f_2 implements Runnable {
    public final ComponentActivity.b h;
    public final int f;
    public final d.a_2.a_3 g;

    public f_2(ComponentActivity.b registry, int requestCode, d.a_2.a_3 result) {
        this.h = registry;
        this.f = requestCode;
        this.g = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object value = this.g.a;
        androidx.activity.result.e_2 registry = this.h;
        // A request code with no registered key drops the result.
        String key = (String) registry.b.get(this.f);
        if (key != null) {
            androidx.activity.result.e_2.a_2 callbackAndContract = (androidx.activity.result.e_2.a_2) registry.f.get(key);
            if (callbackAndContract != null) {
                androidx.activity.result.a_2 callback = callbackAndContract.a;
                if (callback != null) {
                    // Delivery happens only while the key is still in e, and removing it makes a
                    // result reach the callback at most once. If the key is absent, the value is
                    // dropped even though a callback exists.
                    if (registry.e.remove(key)) {
                        callback.b(value);
                    }
                    return;
                }
            }
            // No active callback: keep the result until one is registered
            registry.h.remove(key);
            registry.g.put(key, value);
        }
    }
}
