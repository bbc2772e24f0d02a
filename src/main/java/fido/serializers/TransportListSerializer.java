/*
 * Reads a list of Play Services Transport values for kotlinx.serialization by decoding a plain
 * list of strings and converting each string with Transport.fromString. The descriptor is the
 * string-list serializer's own, so formats see an ordinary array of strings.
 */
package fido.serializers;

import com.google.android.gms.fido.common.Transport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class TransportListSerializer implements KSerializer<List<? extends Transport>> {
    public static final TransportListSerializer INSTANCE = new TransportListSerializer();

    /**
     * Shared string-list serializer; its descriptor is reused below so the declared shape matches
     * what deserialize actually decodes.
     */
    public static final ArrayListSerializer<String> listSerializer =
            new ArrayListSerializer<>(StringSerializer.INSTANCE);

    public static final SerialDescriptor descriptor = listSerializer.getDescriptor();

    @Override // kotlinx.serialization.SerializationStrategy
    public void serialize(Encoder encoder, List<? extends Transport> value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public List<Transport> deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");

        // The whole array is decoded first; conversion only starts once every element has been
        // read as a string.
        List<? extends String> list = decoder.decodeSerializableValue(listSerializer);

        // collectionSizeOrDefault yields the list size here (10 only for non-collections), so the
        // result is presized; an empty input gives an empty list.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator<? extends String> it = list.iterator();

        while (it.hasNext()) {
            try {
                // Order and duplicates are kept; the first unsupported string aborts the whole
                // call, so no partially converted list is ever returned.
                arrayList.add(Transport.fromString(it.next()));
            } catch (Transport.UnsupportedTransportException exception) {
                throw rethrow(exception);
            }
        }
        return arrayList;
    }

    @Override // kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
