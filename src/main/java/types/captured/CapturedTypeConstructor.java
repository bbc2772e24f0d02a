package types.captured;

import fd.j_2;

import hc.t_2;

import id.g_2;
import id.t0_2;

import java.util.Collection;
import java.util.List;

import tc.h_2;

import xe.g1_2;
import xe.v0_2;
import xe.z_2;

import ye.i_2;

public final class CapturedTypeConstructor implements CapturedType {
    public final v0_2 projection;

    public i_2 typeParameter;

    public CapturedTypeConstructor(v0_2 projection) {
        this.projection = projection;
        projection.a();
    }

    @Override
    public final v0_2 getProjection() {
        return this.projection;
    }

    @Override
    public final j_2 o() {
        j_2 builtIns = this.projection.b().S0().o();
        h_2.d(builtIns, "projection.type.constructor.builtIns");

        return builtIns;
    }

    @Override
    public final g_2 b() {
        // A captured type has no declaration, so this always returns null.
        return null;
    }

    @Override
    public final List<t0_2> c() {
        return t_2.f;
    }

    @Override
    public final Collection<z_2> a() {
        // An OUT_VARIANCE projection uses its own type as the supertype. Any other variance takes
        // p() from the built-ins.
        z_2 superType = this.projection.a() == g1_2.OUT_VARIANCE ? this.projection.b() : o().p();
        h_2.d(superType, "if (projection.projectio\u2026 builtIns.nullableAnyType");
        return w9.e_2.w1(superType);
    }

    @Override
    public final boolean d() {
        // Always false for every captured type.
        return false;
    }

    @Override
    public final String toString() {
        return "CapturedTypeConstructor(" + projection + ")";
    }
}
