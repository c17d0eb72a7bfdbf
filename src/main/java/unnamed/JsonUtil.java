/*
 * Wraps org.json reads so that no exception escapes. absent() sends null objects, null keys,
 * missing keys and JSON null values to the default. Type errors from the getters are caught and
 * mapped to the default too. The org.json getters coerce where they can, so the string "5" still
 * reads as the int 5.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe JSON reads: each returns the default for a null object, a missing or null value, or a
 * value of the wrong type.
 */
public class JsonUtil {

    /** The object in text, or null when text is null or not a JSON object. */
    public static JSONObject parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Text that parses as an array, or as any JSON that is not an object, throws here and
            // gives null.
            return new JSONObject(text);
        } catch (Throwable e) {
            return null;
        }
    }

    private static boolean absent(JSONObject json, String key) {
        // isNull is true both for a missing key and for an explicit JSON null, so one check covers
        // both cases.
        return json == null || key == null || json.isNull(key);
    }

    public static int optInt(JSONObject json, String key, int def) {
        try {
            // Non-integer numbers are truncated, e.g. 3.9 reads as 3; text that is not a number
            // throws and gives def.
            return absent(json, key) ? def : json.getInt(key);
        } catch (Throwable e) {
            return def;
        }
    }

    public static long optLong(JSONObject json, String key, long def) {
        try {
            return absent(json, key) ? def : json.getLong(key);
        } catch (Throwable e) {
            return def;
        }
    }

    public static String optString(JSONObject json, String key, String def) {
        try {
            // Any non-null value is coerced to its text, so the number 12 comes back as "12"
            // rather than def.
            return absent(json, key) ? def : json.getString(key);
        } catch (Throwable e) {
            return def;
        }
    }

    public static boolean optBoolean(JSONObject json, String key, boolean def) {
        try {
            // Besides real booleans, the strings "true" and "false" in any case are accepted;
            // anything else gives def.
            return absent(json, key) ? def : json.getBoolean(key);
        } catch (Throwable e) {
            return def;
        }
    }

    public static JSONArray optJSONArray(JSONObject json, String key, JSONArray def) {
        try {
            return absent(json, key) ? def : json.getJSONArray(key);
        } catch (Throwable e) {
            return def;
        }
    }

    public static JSONObject optJSONObject(JSONObject json, String key, JSONObject def) {
        try {
            return absent(json, key) ? def : json.getJSONObject(key);
        } catch (Throwable e) {
            return def;
        }
    }

    public static String optStringAt(JSONArray array, int index, String def) {
        try {
            // isNull also treats an index outside the array as null, so it returns def without
            // reaching the getter.
            return array == null || array.isNull(index) ? def : array.getString(index);
        } catch (Throwable e) {
            return def;
        }
    }

    public static JSONObject optJSONObjectAt(JSONArray array, int index, JSONObject def) {
        try {
            return array == null || array.isNull(index) ? def : array.getJSONObject(index);
        } catch (Throwable e) {
            return def;
        }
    }
}
