/*
 * Holds the JSON encoding setup that JsonEncoder copies into each JsonValueWriter: object encoders
 * in serializers, value encoders in typeAdapters, a fallback ObjectSerializer and the null-field
 * setting. The constructor and registerSerializer each put a class into one map and remove it from
 * the other, so through these paths a class sits in at most one map.
 */
package json;

import config.EncoderConfig;
import encoder.ObjectEncoder;
import encoder.ValueEncoder;
import encoder.ValueEncoderContext;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public final class JsonSerializerRegistry implements EncoderConfig<JsonSerializerRegistry> {

    public static final ObjectSerializer objectSerializer = new ObjectSerializer();

    public static final StringSerializer stringSerializer = new StringSerializer();

    public static final BooleanSerializer booleanSerializer = new BooleanSerializer();

    public static final DateSerializer dateSerializer = new DateSerializer();

    public final HashMap serializers = new HashMap();

    public final HashMap typeAdapters = new HashMap();

    public final ObjectSerializer serializer = objectSerializer;

    /**
     * False by default, so fields with null values are written as JSON null rather than left out.
     */
    public boolean ignoreNullValues = false;

    /**
     * String, Boolean and Date start out with value encoders, which write a bare value rather than
     * a JSON object.
     */
    public JsonSerializerRegistry() {
        Class<String> stringClass = String.class;
        this.typeAdapters.put(stringClass, stringSerializer);
        this.serializers.remove(stringClass);
        Class<Boolean> booleanClass = Boolean.class;
        this.typeAdapters.put(booleanClass, booleanSerializer);
        this.serializers.remove(booleanClass);
        Class<Date> dateClass = Date.class;
        this.typeAdapters.put(dateClass, dateSerializer);
        this.serializers.remove(dateClass);
    }

    /**
     * Registering an object encoder for Date, for example, replaces the built-in value encoder, so
     * dates are then written as objects.
     */
    public final EncoderConfig registerSerializer(Class type, ObjectEncoder serializer) {
        this.serializers.put(type, serializer);
        this.typeAdapters.remove(type);
        return this;
    }

    public static final class DateSerializer implements ValueEncoder {

        /**
         * The pattern writes UTC time with milliseconds and a literal Z; for example, the epoch
         * instant is formatted as 1970-01-01T00:00:00.000Z.
         */
        public static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);

        static {
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public final void encode(Object value, Object convertedContext) throws IOException {
            Date date = (Date) value;
            ValueEncoderContext context = (ValueEncoderContext) convertedContext;
            String formatted;
            // SimpleDateFormat is not thread-safe, so the shared static instance is locked for
            // each format call.
            synchronized (formatter) {
                formatted = formatter.format(date);
            }
            context.add(formatted);
        }
    }
}
