// Stand-in for the wandersnail commons library: only the members the app calls, written from its callers.
package cn.wandersnail.commons.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Short toasts from any thread, shown on the main thread with the application context. */
public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {}

    public static void showShort(int resId) {
        Application app = app();
        if (app != null) showShort(app.getText(resId));
    }

    public static void showShort(CharSequence text) {
        Application app = app();
        if (app == null || text == null) return;
        MAIN.post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
    }

    private static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
