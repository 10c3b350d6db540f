/*
 * Holds one app-wide SharedPreferences store and one Gson instance in static fields. The first
 * constructor call creates both, and every later AppData shares them. Strings and primitives go in
 * through putAny and come back through the typed getters. Other objects are stored as JSON text by
 * putObject and parsed back by getObject or getAny. Writes use apply, so they return before the
 * data reaches disk.
 */
package iot.everlong.tws.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zallenex.android.ulog.ULog;

/**
 * @Description: SharedPreferences
 **/
public class AppData {
    private static final String TAG = "appData";
    private Context context;

    private static SharedPreferences sharedPreferences;
    private static Gson mgson;



    public AppData(Context cont) {
        this.context = cont;
        // Only the first construction opens the store; later instances reuse it even when they are
        // given a different context.
        if (sharedPreferences == null) {
            sharedPreferences = cont.getSharedPreferences("roke", Context.MODE_PRIVATE);
        }
        if (mgson == null) {
            mgson = new Gson();
        }
    }

    public void put(String key, Boolean enable) {
        putAny(key, enable);
    }

    public void putString(String key, String enable) {
        putAny(key, enable);
    }

    /**
     * 存String、Long、Int、Float、Boolean
     * @param key
     * @param value
     */
    public void putAny(String key, Object value) {
        // A value of any type other than the five listed, or null, adds no entry, so the apply
        // below commits nothing.
        SharedPreferences.Editor editor = sharedPreferences.edit();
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

    public String getString(String key, String defValue){
        return sharedPreferences.getString(key,defValue);
    }

    public Boolean getBoolean(String key, Boolean defValue){
        return sharedPreferences.getBoolean(key,defValue);
    }



    /**
     * Object转成JSON存到SP里面
     *
     * @param putKey 存入的键值
     * @param object 存放的对象
     */
    public synchronized void putObject(String putKey, Object object) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (object != null) {
            String strJson = mgson.toJson(object);
            ULog.d(TAG,strJson);
            editor.putString(putKey, strJson);
        } else {
            // Passing null to putString removes the key.
            editor.putString(putKey, null);
        }
        editor.apply();
    }


    /**
     * 获取保存Object对象
     *
     * @param getKey
     * @return modelClass Object类的子类
     */
    public synchronized <T> Object getObject(String getKey,Class<T> modelClass) {
        Object bean=null;
        // A missing key yields the empty string, which Gson parses to null instead of throwing.
        String strJson = sharedPreferences.getString(getKey, "");
        try {
            bean= mgson.fromJson(strJson,modelClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null result for a class whose simple name contains "string" in any case, such as
        // String, is replaced by "" so those callers never get null.
        if (bean==null && modelClass.getSimpleName().toLowerCase().contains("String".toLowerCase())){
            return "";
        }else {
            return bean;
        }
    }

    public synchronized <T> T getAny(String getKey,Class<T> modelClass) {
        String strJson = sharedPreferences.getString(getKey, "");
        // Unlike getObject, a missing key or a parse failure gives null here, and a failure is
        // logged.
        try {
            T data =mgson.fromJson(strJson,(Class<T>)modelClass);
            ULog.d(TAG, "key=" + getKey + " value=" + data);
            return data;
        } catch (Exception e) {
            ULog.d(TAG, e);
        }
        return null;
    }


}
