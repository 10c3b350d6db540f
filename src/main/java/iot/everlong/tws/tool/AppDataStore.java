/*
 * Persists app settings in one private preferences file, storing scalars directly and other
 * objects as Gson JSON text. The first constructor call creates the static preferences handle and
 * Gson instance, and every later instance reuses them whatever context it is given, so all
 * instances read and write the same file. Reads of JSON values go through getByType, getByClass or
 * getOrEmpty, which turn parse failures into null. Writes go through putPrimitive or putObject and
 * are queued with apply, so they return before the data reaches disk.
 */
package iot.everlong.tws.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zallenex.android.ulog.ULog;

public class AppDataStore {
    private final static String APP_DATA_TAG = "appData";
    /**
     * Static, so it is set once per process by whichever instance is constructed first.
     */
    private static SharedPreferences prefs;
    private static Gson gson;
    private Context context;

    public AppDataStore(Context context) {
        this.context = context;
        if (prefs == null) {
            prefs = context.getSharedPreferences("roke", Context.MODE_PRIVATE);
        }
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * A missing key reads as empty text, which Gson turns into null, so callers get null both for
     * an absent key and for text that fails to parse as the requested generic type.
     */
    public synchronized <T> T getByType(String key, TypeToken<T> typeToken) {
        String json = prefs.getString(key, "");
        try {
            T data = gson.fromJson(json, typeToken.getType());
            ULog.d(APP_DATA_TAG, "key=" + key + " value=" + data);
            return data;
        } catch (Exception ex) {
            ULog.d(APP_DATA_TAG, ex);
            return null;
        }

    }

    public synchronized <T> T getByClass(String key, Class<T> type) {
        String json = prefs.getString(key, "");
        try {
            T data = gson.fromJson(json, type);
            ULog.d(APP_DATA_TAG, "key=" + key + " value=" + data);
            return data;
        } catch (Exception ex) {
            ULog.d(APP_DATA_TAG, ex);
            return null;
        }

    }

    /**
     * Works like getByClass, but a null result becomes an empty string when the simple class name
     * contains "string" in any case. For example, String.class gives "" for a missing key, while
     * Integer.class still gives null.
     */
    public synchronized <T> Object getOrEmpty(String key, Class<T> type) {
        String json = prefs.getString(key, "");
        Object data = null;
        try {
            data = gson.fromJson(json, type);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (data == null && type.getSimpleName().toLowerCase().contains("string")) {
            data = "";
        }

        return data;
    }

    /**
     * Only String, Boolean, Integer, Float and Long values are written; any other type, or null,
     * leaves the key unchanged, though apply still runs on the empty edit.
     */
    public void putPrimitive(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        editor.apply();
    }

    public synchronized void putObject(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value != null) {
            String json = gson.toJson(value);
            ULog.d(APP_DATA_TAG, json);
            editor.putString(key, json);
        } else {
            // A null string makes the Android editor remove the key, so a later JSON read sees a
            // missing value and returns null.
            editor.putString(key, null);
        }
        editor.apply();
    }


    public Boolean getBoolean(String key, Boolean fallback){
        return prefs.getBoolean(key,fallback);
    }

    public String getString(String key,String fallback){
        return prefs.getString(key,fallback);
    }

    public void putBoolean(String key, Boolean value) {
        putPrimitive(key, value);
    }

    public void putString(String key, String value) {
        putPrimitive(key, value);
    }
}
