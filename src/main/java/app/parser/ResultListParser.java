/*
 * Parses a JSON text into a list of cls objects. When the root is an object, its "result" member
 * is used; otherwise the root itself must be the array. Each element is mapped through
 * JsonMapper's shared Gson, and Gson syntax and type errors come out as AppParseException.
 */
package app.parser;

import java.util.ArrayList;
import java.util.List;

import app.classification.JsonMapper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import json.AppParseException;

/**
 * Reads a list answer: the "result" array of the API envelope, or a body that is itself an array,
 * each element into cls.
 */
public final class ResultListParser {

    private ResultListParser() {
    }

    public static <T> List<T> parse(String json, Class<T> cls) {
        try {
            JsonElement root = JsonParser.parseString(json);
            if (root.isJsonObject()) {
                JsonObject object = root.getAsJsonObject();
                // A missing "result" key gives null, which the check below rejects.
                root = object.get("result");
            }
            // A "result" that is an object or a string is rejected here too.
            if (root == null || !root.isJsonArray()) {
                throw new AppParseException("no result array");
            }
            JsonArray array = root.getAsJsonArray();
            List<T> list = new ArrayList<>(array.size());
            for (JsonElement element : array) {
                list.add(JsonMapper.gson().fromJson(element, cls));
            }
            return list;
        } catch (AppParseException e) {
            // The parser's own "no result array" error is passed on as it is.
            throw e;
        } catch (JsonParseException | IllegalStateException e) {
            // Malformed text or an element that does not fit cls ends up here.
            throw new AppParseException(e);
        }
    }
}
