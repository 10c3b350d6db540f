// Stand-in for the earbuds' OTA SDK: only the members the app calls, written from its callers.
package com.talvazo.bessdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPHelper {
    /** Reads key with the type of defaultValue (Boolean, Integer, Long, Float or String). */
    public static Object getPreference(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences("bes_sdk", Context.MODE_PRIVATE);
        if (!sp.contains(key)) return defaultValue;
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
