/*
 * Process-wide switches for Android logging. Each method writes only when its own flag is on, and
 * all three flags start off, so nothing is logged until enableAll runs or a flag is set directly.
 */
package iot.everlong.tws.tool;

import android.util.Log;

import com.google.gson.Gson;

public class DebugLog {
    public static final String TAG = "AcmeDebug";
    private static Gson gson;

    public static boolean debugOn = false;
    public static boolean infoOn = false;
    public static boolean errorOn = false;

    public static void disableAll(){
        debugOn = false;
        infoOn = false;
        errorOn = false;
    }

    public static void enableAll(){
        debugOn = true;
        infoOn = true;
        errorOn = true;
    }

    /**
     * The Gson instance is created the first time this runs with debug logging on, and kept after
     * that.
     */
    public static void logJson(Object obj){
        if(debugOn && gson == null){
            gson = new Gson();
        }

        if(debugOn){
            Log.d(TAG,gson.toJson(obj));
        }
    }

    public static void logDebug(String tag,String msg){
        if(DebugLog.debugOn){
            Log.d(tag,msg);
        }
    }

    public static void logError(String tag,String msg){
        if(DebugLog.errorOn){
            Log.e(tag,msg);
        }
    }


    public static void logInfo(String tag,String msg){
        if(DebugLog.infoOn){
            Log.i(tag,msg);
        }
    }

    public static void logMessage(String msg){
        if(DebugLog.debugOn){
            Log.d(DebugLog.TAG,msg);
        }
    }
}
