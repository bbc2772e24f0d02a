package lang.annotations;

import id.o0_2;

import ge.c_2;
import le.g_2;
import ne.a_2;
import xe.r_2;
import xe.z_2;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public interface AnnotationDescriptor {

    Map<ge.e_2, g_2<?>> getAllValueArguments();

    z_2 getType();

    o0_2 getSource();

    c_2 getFqName();

    final class AnnotationUtils {

        /**
         * Returns null when a_2.d yields no class descriptor, or when r_2.h holds for the
         * descriptor it yields.
         */
        public static c_2 findFqName(AnnotationDescriptor descriptor) {
            Intrinsics.checkNotNullParameter(descriptor, "this");

            id.e_2 classDescriptor = a_2.d(descriptor);
            c_2 fqName = null;
            if (classDescriptor != null) {
                if (r_2.h(classDescriptor)) classDescriptor = null;
                if (classDescriptor != null) {
                    fqName = a_2.c(classDescriptor);
                }
            }
            return fqName;
        }

    }
}
