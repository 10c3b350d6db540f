// Stand-in for the Bugly crash-report service, which cannot be reached here: only the member the app calls.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public final class CrashReport {
    private CrashReport() {
    }

    /** Crash capture itself stays with the app's own TryCatchHandler and ULog. */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        // Only logs a line here, unlike Bugly, which starts crash capture and report upload for
        // appId.
        Log.i("CrashReport", "crash reporting stand-in: no reports leave this machine");
    }
}
