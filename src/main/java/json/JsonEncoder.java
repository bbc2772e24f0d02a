/*
 * Serializes one object graph to a Writer as JSON. Each write call builds a fresh JsonValueWriter
 * from the registry's two encoder maps, its fallback encoder and its null setting, writes the
 * value, checks that the context is still active and flushes.
 */
package json;

import java.io.IOException;
import java.io.Writer;

public final class JsonEncoder {
    public final JsonSerializerRegistry config;

    public JsonEncoder(JsonSerializerRegistry config) {
        this.config = config;
    }

    public final void write(Object object, Writer writer) throws IOException {
        JsonSerializerRegistry c = this.config;
        JsonValueWriter serializerContext = new JsonValueWriter(writer,
                c.serializers,
                c.typeAdapters,
                c.serializer, c.ignoreNullValues);
        serializerContext.writeValue(object);
        serializerContext.checkActive();
        serializerContext.writer.flush();
    }
}
