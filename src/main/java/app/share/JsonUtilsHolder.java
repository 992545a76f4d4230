package app.share;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a request object into query parameters: one entry per non-null field, under its JSON
 * name; nested objects and arrays are sent as their JSON text.
 */
public class JsonUtilsHolder {
    private static final Gson GSON = new Gson();

    public static Map<String, String> objectToMap(Object object) {
        Map<String, String> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        JsonObject json = GSON.toJsonTree(object).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            if (!value.isJsonNull()) {
                map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return map;
    }
}
