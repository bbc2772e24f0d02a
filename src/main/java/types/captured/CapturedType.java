package types.captured;

import xe.s0_2;
import xe.v0_2;

/**
 * A type that exposes the projection it was captured from.
 */
public interface CapturedType extends s0_2, af.c_2 {
    v0_2 getProjection();
}
