package lang.annotations;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import xe.r_2;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

public interface AnnotationDescriptor {

    Map<Name, ConstantValue<?>> getAllValueArguments();

    KotlinType getType();

    SourceElement getSource();

    FqName getFqName();

    final class AnnotationUtils {

        /**
         * Returns null when DescriptorUtilsKt.getAnnotationClass yields no class descriptor, or when r_2.h holds for the
         * descriptor it yields.
         */
        public static FqName findFqName(AnnotationDescriptor descriptor) {
            Intrinsics.checkNotNullParameter(descriptor, "this");

            ClassDescriptor classDescriptor = DescriptorUtilsKt.getAnnotationClass(descriptor);
            FqName fqName = null;
            if (classDescriptor != null) {
                if (r_2.h(classDescriptor)) classDescriptor = null;
                if (classDescriptor != null) {
                    fqName = DescriptorUtilsKt.fqNameOrNull(classDescriptor);
                }
            }
            return fqName;
        }

    }
}
