/*
 * Writes Java values as JSON through android.util.JsonWriter, serving as both the object and the
 * value encoder context that registered encoders call back into. writeValue chooses a form by type
 * and recurses for arrays, collections and maps, while writeField writes a named member and
 * applies ignoreNullValues. Encoders receive this writer and add fields or values through the add
 * methods.
 */
package json;

import android.util.Base64;
import android.util.JsonWriter;

import encoder.Encoder;
import encoder.EncodingException;
import encoder.FieldDescriptor;
import encoder.ObjectEncoder;
import encoder.ObjectEncoderContext;
import encoder.ValueEncoder;
import encoder.ValueEncoderContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonValueWriter implements ObjectEncoderContext, ValueEncoderContext {

    public final JsonWriter writer;

    public final Map<Class<?>, ObjectEncoder<?>> serializers;

    public final Map<Class<?>, ValueEncoder<?>> typeAdapters;

    public final ObjectEncoder<Object> fallbackSerializer;

    public final boolean ignoreNullValues;
    /**
     * Every write path that goes through checkActive throws IllegalStateException when this is
     * false.
     */
    public boolean active = true;

    public JsonValueWriter(Writer writer, HashMap serializers, HashMap typeAdapters, ObjectSerializer fallbackSerializer, boolean ignoreNullValues) {
        this.writer = new JsonWriter(writer);
        this.serializers = serializers;
        this.typeAdapters = typeAdapters;
        this.fallbackSerializer = fallbackSerializer;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        return writeField(value, field.name);
    }

    @Override
    public ValueEncoderContext add(String string) throws IOException {
        JsonWriter writer = this.writer;
        checkActive();
        writer.value(string);
        return this;
    }

    /**
     * Primitive fields are always written whatever ignoreNullValues says, since they cannot be
     * null.
     */
    @Override
    public ObjectEncoderContext add(FieldDescriptor field, boolean value) throws IOException {
        String name = field.name;
        checkActive();
        JsonWriter write = this.writer.name(name);
        checkActive();
        write.value(value);
        return this;
    }

    @Override
    public ValueEncoderContext add(boolean value) throws IOException {
        JsonWriter writer = this.writer;
        checkActive();
        writer.value(value);
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, int value) throws IOException {
        String name = field.name;
        checkActive();
        JsonWriter write = this.writer.name(name);
        checkActive();
        write.value(value);
        return this;
    }

    @Override
    public ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException {
        String name = field.name;
        checkActive();
        JsonWriter write = this.writer.name(name);
        checkActive();
        write.value(value);
        return this;
    }

    public final JsonValueWriter writeValue(Object value) throws IOException {
        // The order of these checks decides the output: null, Number, arrays and Collection come
        // before registered encoders, Enum and the fallback, and Map is handled last. A List
        // therefore becomes a JSON array even if an encoder is registered for its class.
        if (value == null) {
            this.writer.nullValue();
            return this;
        }
        if (value instanceof Number) {
            this.writer.value((Number) value);
            return this;
        }
        // A byte[] becomes one Base64 string instead of an array; flag 2 is Base64.NO_WRAP, so the
        // string has no line breaks. For example, the bytes {1,2,3} give "AQID".
        if (value.getClass().isArray()) {
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                JsonWriter writer = this.writer;
                checkActive();
                writer.value(Base64.encodeToString(bytes, 2));
                return this;
            }
            this.writer.beginArray();
            int i = 0;
            // Primitive arrays are written element by element because they cannot be cast to
            // Object[]; Number[] and other object arrays recurse through writeValue, so their
            // elements may be null, nested or of custom types.
            if (value instanceof int[]) {
                int[] ints = (int[]) value;
                int length = ints.length;
                while (i < length) {
                    this.writer.value(ints[i]);
                    i++;
                }
            } else if (value instanceof long[]) {
                long[] longs = (long[]) value;
                int length = longs.length;
                while (i < length) {
                    long number = longs[i];
                    JsonWriter writer = this.writer;
                    checkActive();
                    writer.value(number);
                    i++;
                }
            } else if (value instanceof double[]) {
                double[] doubles = (double[]) value;
                int length = doubles.length;
                while (i < length) {
                    this.writer.value(doubles[i]);
                    i++;
                }
            } else if (value instanceof boolean[]) {
                boolean[] flags = (boolean[]) value;
                int length = flags.length;
                while (i < length) {
                    this.writer.value(flags[i]);
                    i++;
                }
            } else if (value instanceof Number[]) {
                for (Number number : (Number[]) value) {
                    writeValue(number);
                }
            } else {
                for (Object element : (Object[]) value) {
                    writeValue(element);
                }
            }
            this.writer.endArray();
            return this;
        }
        if (value instanceof Collection) {
            this.writer.beginArray();
            for (Object item : (Collection) value) {
                writeValue(item);
            }
            this.writer.endArray();
            return this;
        }
        if (!(value instanceof Map)) {
            Class<?> type = value.getClass();
            // Lookups use the exact runtime class, so a subclass of a registered type does not
            // match its encoder.
            Encoder objectEncoder = this.serializers.get(type);
            // Object encoders write only the members; the braces around them come from here.
            if (objectEncoder != null) {
                this.writer.beginObject();
                objectEncoder.encode(value, this);
                this.writer.endObject();
                return this;
            }
            Class<?> valueType = value.getClass();
            Encoder valueEncoder = this.typeAdapters.get(valueType);
            // Value encoders such as DateSerializer write a single bare value with no surrounding
            // object.
            if (valueEncoder != null) {
                valueEncoder.encode(value, this);
                return this;
            }
            // An enum with no encoder is written by its constant name; a constant RED becomes
            // "RED".
            if (value instanceof Enum) {
                String name = ((Enum) value).name();
                JsonWriter writer = this.writer;
                checkActive();
                writer.value(name);
                return this;
            }
            this.writer.beginObject();
            this.fallbackSerializer.encode(value, this);
            this.writer.endObject();
            return this;
        }
        this.writer.beginObject();
        // Map entries become object members through writeField, so their null values follow the
        // same ignoreNullValues rule as fields.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
            try {
                String key = (String) entry.getKey();
                writeField(entry.getValue(), key);
            } catch (ClassCastException e) {
                throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", entry.getKey(), entry.getKey().getClass()), e);
            }
        }
        this.writer.endObject();
        return this;
    }

    /**
     * Writes one named member. With ignoreNullValues set, a null value writes neither name nor
     * value; otherwise the name is always written and null becomes JSON null. A null field named
     * age gives nothing in the first case and "age":null in the second.
     */
    public final JsonValueWriter writeField(Object value, String name) throws IOException {
        if (this.ignoreNullValues) {
            // null fields are left out entirely
            if (value == null) {
                return this;
            }
            checkActive();
            this.writer.name(name);
            return writeValue(value);
        }
        checkActive();
        this.writer.name(name);
        if (value == null) {
            this.writer.nullValue();
            return this;
        }
        return writeValue(value);
    }

    /**
     * Guards writes on this context and throws IllegalStateException once active is false.
     */
    public final void checkActive() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
