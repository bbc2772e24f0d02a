package types.captured;

import id.g_2;
import id.t0_2;

import xe.l_2;
import xe.v0_2;
import xe.y0_2;
import xe.z_2;

public final class CapturedTypeSubstitution extends l_2 {
    public final boolean approximate;

    public CapturedTypeSubstitution(y0_2 substitution, boolean approximate) {
        super(substitution);
        this.approximate = approximate;
    }

    @Override
    public final boolean b() {
        // Reports the approximate flag given at construction.
        return this.approximate;
    }

    /**
     * Each non-null projection is wrapped by captureProjection, which gets the key's declaration
     * only when that declaration is a t0_2. A null result stays null.
     */
    @Override
    public final v0_2 d(z_2 key) {
        v0_2 supertype = b.d(key);
        if (supertype != null) {
            g_2 declaration = key.S0().b();

            return CapturedTypes.captureProjection(supertype, declaration instanceof t0_2 ? (t0_2) declaration : null);
        }

        return null;
    }
}
