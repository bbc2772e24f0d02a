package resolution.scope;

import xe.h0_2;

public interface TypeAdjuster {

    h0_2 adjust(ge.b_2 scopeFqName, h0_2 computedType);

    /**
     * A shared singleton that ignores the scope name and returns the computed type unchanged.
     */
    final class IdentityTypeAdjuster implements TypeAdjuster {
        public static final TypeAdjuster.IdentityTypeAdjuster INSTANCE = new TypeAdjuster.IdentityTypeAdjuster();

        @Override
        public final h0_2 adjust(ge.b_2 scopeFqName, h0_2 computedType) {
            return computedType;
        }
    }
}
