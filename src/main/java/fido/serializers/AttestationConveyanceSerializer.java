/*
 * Lets kotlinx.serialization read a Play Services AttestationConveyancePreference from a single
 * string value. The descriptor declares a primitive string, deserialize decodes that string and
 * maps it with fromString, and a checked parse error is passed up unchecked through rethrow.
 */
package fido.serializers;

import com.google.android.gms.fido.fido2.api.common.AttestationConveyancePreference;

import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class AttestationConveyanceSerializer implements KSerializer<AttestationConveyancePreference> {
    public static final AttestationConveyanceSerializer INSTANCE = new AttestationConveyanceSerializer();

    public static final SerialDescriptor descriptor;

    static {
        // A primitive STRING descriptor named "attestation" tells any format to expect one plain
        // string, not an object.
        descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor(
                "attestation", PrimitiveKind.STRING.INSTANCE);
    }

    @Override
    // kotlinx.serialization.DeserializationStrategy
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    // kotlinx.serialization.SerializationStrategy
    public void serialize(Encoder encoder, AttestationConveyancePreference value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
    }

    @Override
    // kotlinx.serialization.DeserializationStrategy
    public AttestationConveyancePreference deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        AttestationConveyancePreference attestationConveyancePreference;
        try {
            // fromString rejects a string it does not recognise with a checked exception, which
            // escapes deserialize unchanged.
            attestationConveyancePreference =
                    AttestationConveyancePreference.fromString(decoder.decodeString());
        } catch (AttestationConveyancePreference.UnsupportedAttestationConveyancePreferenceException exception) {
            // Writing throw before rethrow lets the compiler treat this branch as ending, so the
            // variable is definitely assigned below.
            throw rethrow(exception);
        }

        Intrinsics.checkNotNullExpressionValue(attestationConveyancePreference, "fromString(string)");

        return attestationConveyancePreference;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // Because T is erased, the cast does nothing at run time and the original exception object
        // is thrown as is.
        throw (T) throwable;
    }
}
