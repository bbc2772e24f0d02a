package app.classification;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import json.AppParseException;
import json.JsonKey;

/**
 * Reads and writes the app's JSON with Gson. A field's key is its @SerializedName, else its
 * @JsonKey, else its own name. Parse failures are thrown as AppParseException.
 */
public final class JsonMapper {

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(field -> {
                JsonKey key = field.getAnnotation(JsonKey.class);
                return key != null ? key.value() : FieldNamingPolicy.IDENTITY.translateName(field);
            })
            .create();

    private static JsonMapper instance;

    /** The Gson these methods use, for callers that handle Gson's own exceptions. */
    public static Gson gson() {
        return GSON;
    }

    public static synchronized JsonMapper getInstance() {
        if (instance == null) {
            instance = new JsonMapper();
        }
        return instance;
    }

    public static <T> T fromJson(Class<T> cls, String json) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            throw new AppParseException(e);
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            throw new AppParseException(e);
        }
    }

    public static <T> T parse(Class<T> cls, String json) {
        return fromJson(cls, json);
    }

    public static <T> T parseJson(String json, Type type) {
        return fromJson(json, type);
    }

    public String toJson(Object value) {
        return GSON.toJson(value);
    }
}
