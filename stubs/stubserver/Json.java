package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Small helpers for the stand-in server's routes.
 */
public final class Json {
    public static final Gson GSON = new Gson();

    private Json() {
    }

    /** A JSON object from alternating keys and values. */
    public static JsonObject of(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return object;
    }

    /** The request's string field, or the fallback when it is absent or null. */
    public static String str(JsonObject request, String key, String fallback) {
        return request.has(key) && !request.get(key).isJsonNull() ? request.get(key).getAsString() : fallback;
    }
}
