// Stand-in for the QQ open SDK: only the members the app calls, written from its callers.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.tencent.open.utils.HttpUtils;

/**
 * Sign-in stand-in: QQ itself cannot be reached here, so a login reports "not installed" (or a
 * cancel when the QQ app is present) through the listener and never signs in by itself.
 */
public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static boolean permissionGranted;
    private String accessToken;
    private String openId;

    public static Tencent createInstance(String appId, Context context) {
        return appId == null || appId.isEmpty() ? null : new Tencent();
    }

    public static void setIsPermissionGranted(boolean granted) { permissionGranted = granted; }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener == null) return -1;
        if (!permissionGranted) {
            listener.onError(new UiError(-1, "permission not granted", null));
        } else if (!isQQInstalled(activity)) {
            listener.onError(new UiError(-1, "QQ is not installed", null));
        } else {
            listener.onCancel();
        }
        return -1;
    }

    public void setAccessToken(String token, String expiresIn) { accessToken = token; }

    public void setOpenId(String id) { openId = id; }

    public String getAccessToken() { return accessToken; }

    public String getOpenId() { return openId; }

    public void request(String graphPath, Bundle params, String method, IRequestListener listener) {
        if (listener != null) {
            listener.onNetworkUnavailableException(new HttpUtils.NetworkUnavailableException("QQ open API unavailable"));
        }
    }
}
