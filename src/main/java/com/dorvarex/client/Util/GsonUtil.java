package com.dorvarex.client.Util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GsonUtil {
    /**
     * One shared Gson for all calls. Gson instances can be used from several threads.
     */
    private static final Gson gson = new Gson();

    /**
     * The value of one field of a JSON object as text: a string as it is, a number or boolean as
     * written, an object or array as JSON. "" when the text is no object or the field is missing
     * or null.
     */
    public static String getFieldValue(String json, String key) {
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return "";
            }
            JsonElement value = root.getAsJsonObject().get(key);
            if (value == null || value.isJsonNull()) {
                return "";
            }
            // For {"a":{"b":1}} and key "a" the result is {"b":1}.
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The JSON array as a list of beans; an empty list when the text is no array. */
    public static <T> ArrayList<T> jsonToArrayList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        try {
            // Text that is no array makes getAsJsonArray throw, which ends in the empty list.
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(gson.fromJson(element, clazz));
            }
        } catch (Exception e) {
            // Cleared so one unreadable element gives an empty list rather than a partial one.
            list.clear();
        }
        return list;
    }

    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        try {
            // Null when the JSON is malformed or doesn't fit the class.
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String parseBeanToJson(Object bean) {
        // Gson leaves out fields that are null.
        return gson.toJson(bean);
    }

    public static String parseMapToJson(Map<?, ?> map) {
        return gson.toJson(map);
    }

    public static String parseListToJson(List<?> list) {
        return gson.toJson(list);
    }

    public static HashMap<String, Object> parseJsonToMap(String json) {
        try {
            // With Object values, Gson reads every number as a Double: {"id":3} gives 3.0.
            HashMap<String, Object> map = gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
            }.getType());
            // Gson gives null for empty text or JSON null, which becomes an empty map here.
            return map == null ? new HashMap<String, Object>() : map;
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    /** The JSON as the given type, e.g. a List of maps; null when it can't be read as one. */
    public static <T> T parseJsonToList(String json, Type type) {
        try {
            // The type usually comes from a TypeToken, so generic element types survive.
            return gson.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
