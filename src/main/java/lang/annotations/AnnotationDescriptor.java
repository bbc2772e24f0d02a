/*
 * Extends the reflection library's annotation descriptor with the four accessors this package
 * uses: argument values by name, type, source and qualified name. AnnotationUtils derives a
 * qualified name from the annotation's resolved class rather than from getFqName.
 */
package lang.annotations;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

public interface AnnotationDescriptor extends kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor {

    Map<Name, ConstantValue<?>> getAllValueArguments();

    KotlinType getType();

    SourceElement getSource();

    FqName getFqName();

    final class AnnotationUtils {

        /**
         * Returns null when DescriptorUtilsKt.getAnnotationClass yields no class descriptor, or when it yields an error
         * class descriptor.
         */
        public static FqName findFqName(AnnotationDescriptor descriptor) {
            // A null descriptor fails here, before the class lookup runs.
            Intrinsics.checkNotNullParameter(descriptor, "this");

            ClassDescriptor classDescriptor = DescriptorUtilsKt.getAnnotationClass(descriptor);
            FqName fqName = null;
            if (classDescriptor != null) {
                // An error class descriptor is discarded so that no name is read from it.
                if (ErrorUtils.isError(classDescriptor)) classDescriptor = null;
                if (classDescriptor != null) {
                    // This can still yield null, since fqNameOrNull may return none.
                    fqName = DescriptorUtilsKt.fqNameOrNull(classDescriptor);
                }
            }
            return fqName;
        }

    }
}
