/*
 * Hook for replacing a computed type, given the class id of its scope. IdentityTypeAdjuster is a
 * shared singleton that ignores the id and returns the computed type unchanged, including null.
 */
package resolution.scope;

import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

public interface TypeAdjuster {

    SimpleType adjust(ClassId scopeFqName, SimpleType computedType);

    final class IdentityTypeAdjuster implements TypeAdjuster {
        public static final TypeAdjuster.IdentityTypeAdjuster INSTANCE = new TypeAdjuster.IdentityTypeAdjuster();

        @Override
        public final SimpleType adjust(ClassId scopeFqName, SimpleType computedType) {
            return computedType;
        }
    }
}
