package resolution.scope;

import hc.t_2;

import java.util.Collection;

import tc.h_2;

/**
 * Supplies constructors, functions and nested classifiers for a given class descriptor.
 */
public interface MemberProvider {
    Collection getConstructors(ve.d_2 classDescriptor);

    Collection getFunctions(ge.e_2 name, ve.d_2 classDescriptor);

    Collection getNestedClassifiers(ve.d_2 classDescriptor);

    Collection getSyntheticConstructors(ve.d_2 classDescriptor);

    /**
     * A stateless shared singleton. Every method returns t_2.f whatever the arguments.
     */
    final class EmptyMemberProvider implements MemberProvider {
        public static final MemberProvider.EmptyMemberProvider INSTANCE = new MemberProvider.EmptyMemberProvider();

        @Override
        public final Collection getConstructors(ve.d_2 classDescriptor) {
            // Unlike the other methods, this one passes its argument to no check.
            return t_2.f;
        }

        @Override
        public final Collection getFunctions(ge.e_2 name, ve.d_2 classDescriptor) {
            h_2.e(name, "name");
            h_2.e(classDescriptor, "classDescriptor");
            return t_2.f;
        }

        @Override
        public final Collection getNestedClassifiers(ve.d_2 classDescriptor) {
            h_2.e(classDescriptor, "classDescriptor");
            return t_2.f;
        }

        @Override
        public final Collection getSyntheticConstructors(ve.d_2 classDescriptor) {
            h_2.e(classDescriptor, "classDescriptor");
            return t_2.f;
        }
    }
}
