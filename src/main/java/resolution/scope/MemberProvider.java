/*
 * Interface for looking up the constructors, the functions with a given name, the nested
 * classifiers and the synthetic constructors of a deserialized class. EmptyMemberProvider is its
 * no-op implementation.
 */
package resolution.scope;

import kotlin.collections.EmptyList;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor;

public interface MemberProvider {
    /**
     * The collections are raw, so their element type is not declared and the compiler cannot check
     * what callers read from them.
     */
    Collection getConstructors(DeserializedClassDescriptor classDescriptor);

    Collection getFunctions(Name name, DeserializedClassDescriptor classDescriptor);

    Collection getNestedClassifiers(DeserializedClassDescriptor classDescriptor);

    Collection getSyntheticConstructors(DeserializedClassDescriptor classDescriptor);

    /**
     * A stateless shared singleton. Every method returns EmptyList.INSTANCE whatever the arguments.
     */
    final class EmptyMemberProvider implements MemberProvider {
        public static final MemberProvider.EmptyMemberProvider INSTANCE = new MemberProvider.EmptyMemberProvider();

        @Override
        public final Collection getConstructors(DeserializedClassDescriptor classDescriptor) {
            // Unlike the other three methods, this one does not null-check classDescriptor, so a
            // null argument is accepted here.
            return EmptyList.INSTANCE;
        }

        @Override
        public final Collection getFunctions(Name name, DeserializedClassDescriptor classDescriptor) {
            // The null checks run before the return, so a null argument throws even though the
            // result does not depend on it.
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return EmptyList.INSTANCE;
        }

        @Override
        public final Collection getNestedClassifiers(DeserializedClassDescriptor classDescriptor) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return EmptyList.INSTANCE;
        }

        @Override
        public final Collection getSyntheticConstructors(DeserializedClassDescriptor classDescriptor) {
            Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
            return EmptyList.INSTANCE;
        }
    }
}
