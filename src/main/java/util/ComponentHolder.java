/*
 * Round-trips objects through Gson's JSON tree. buildDeviceParams flattens an AppDevice into
 * string form fields, and parse fills a bean from string pairs. One static Gson instance serves
 * both.
 */
package util;

import cn.valleria.kkcore.ca.AppDevice;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Map and bean conversions for request bodies and channel data, through Gson's field names.
 */
public class ComponentHolder {
    private static final Gson GSON = new Gson();

    /** The device's fields as form parameters (null fields left out). */
    public static Map<String, Object> buildDeviceParams(AppDevice device) {
        Map<String, Object> params = new HashMap<>();
        JsonObject json = GSON.toJsonTree(device).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            // A string field "x" stays "x", and a number 3 becomes "3". A nested object or array
            // becomes its JSON text. Gson's defaults leave null fields out of the tree.
            params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return params;
    }

    /** A bean of the given class filled from the map's entries by field name. */
    public static Object parse(Map<String, String> map, Class<?> cls) {
        // Gson skips keys that match no field of cls.
        return GSON.fromJson(GSON.toJsonTree(map), cls);
    }
}
