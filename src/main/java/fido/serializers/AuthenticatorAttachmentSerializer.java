/*
 * Lets kotlinx.serialization read a Play Services Attachment from one string value: the descriptor
 * declares a primitive string named "authenticatorAttachment", and deserialize maps the decoded
 * string with Attachment.fromString, passing its checked error up unchecked.
 */
package fido.serializers;

import com.google.android.gms.fido.fido2.api.common.Attachment;

import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class AuthenticatorAttachmentSerializer implements KSerializer<Attachment> {
    public static final AuthenticatorAttachmentSerializer INSTANCE = new AuthenticatorAttachmentSerializer();

    public static final SerialDescriptor descriptor;

    static {
        descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor(
                "authenticatorAttachment", PrimitiveKind.STRING.INSTANCE);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Attachment value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
    }

    @Override
    // kotlinx.serialization.DeserializationStrategy
    public Attachment deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // The string is decoded before the try, so only the mapping step is covered by the catch
        // and decoder failures propagate on their own.
        String string = decoder.decodeString();

        Attachment attachment;
        try {
            // An unrecognised value makes fromString throw UnsupportedAttachmentException, which
            // leaves deserialize unchanged via rethrow.
            attachment = Attachment.fromString(string);
        } catch (Attachment.UnsupportedAttachmentException exception) {
            throw rethrow(exception);
        }

        // Fails fast if fromString ever returned null, so callers never receive a null Attachment.
        Intrinsics.checkNotNullExpressionValue(attachment, "fromString(string)");
        return attachment;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The erased cast lets a checked exception pass where the caller's signature declares
        // none; the RuntimeException return type exists only so callers can write throw
        // rethrow(...).
        throw (T) throwable;
    }
}
