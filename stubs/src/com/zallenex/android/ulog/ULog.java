// Temporary placeholder for the project's own ULog (written by another helper), only so the earbuds'
// OTA SDK stand-in branch compiles: delete this file when the real ULog is merged.
package com.zallenex.android.ulog;

public class ULog {
    public static void d(String tag, String msg) { android.util.Log.d(tag, msg); }
}
