/*
 * A type constructor that also exposes the projection it was captured from.
 * CapturedTypeConstructor implements it.
 */
package types.captured;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeConstructorMarker;

public interface CapturedType extends TypeConstructor, CapturedTypeConstructorMarker {
    TypeProjection getProjection();
}
