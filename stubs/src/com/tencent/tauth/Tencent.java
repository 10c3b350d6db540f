// Stand-in for the QQ open SDK: only the members the app calls, written from its callers.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.tencent.open.utils.HttpUtils;

/**
 * Sign-in stand-in: a login reports "not installed" (or no permission) through the listener, and
 * otherwise waits for the QQ app's answer, which only a test gives ({@link #answerLogin}); it
 * never signs in by itself. The profile of an answered login is what user/get_simple_userinfo
 * gives for its access token.
 */
public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static boolean permissionGranted;
    private static IUiListener pending;
    private static final java.util.Map<String, org.json.JSONObject> profiles = new java.util.HashMap<>();
    private static int seq;
    private String accessToken;
    private String openId;

    public static Tencent createInstance(String appId, Context context) {
        return appId == null || appId.isEmpty() ? null : new Tencent();
    }

    public static void setIsPermissionGranted(boolean granted) { permissionGranted = granted; }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // Always false, and the listener is never called here, unlike the QQ SDK, which passes the
        // QQ app's login result to the listener and returns true.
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
            // Nothing is launched here, unlike the QQ SDK, which opens the QQ app or a web page to
            // sign in; the listener waits for answerLogin or cancelLogin.
            synchronized (Tencent.class) { pending = listener; }
            return 0;
        }
        return -1;
    }

    /**
     * The QQ app confirming the waiting login for its user: the listener gets the session
     * (access_token, expires_in, openid). False if no login is waiting.
     */
    public static boolean answerLogin(String openId, String nickname, String figureUrl) {
        IUiListener listener;
        String token;
        synchronized (Tencent.class) {
            listener = pending;
            pending = null;
            if (listener == null) return false;
            token = "qqat" + (++seq);
            try {
                profiles.put(token, new org.json.JSONObject().put("ret", 0).put("nickname", nickname).put("figureurl_qq_2", figureUrl)
                        .put("openid", openId));
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            listener.onComplete(new org.json.JSONObject().put("access_token", token).put("expires_in", "7776000").put("openid", openId));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** The QQ app's user cancelling the waiting login: the listener gets onCancel. False if no login is waiting. */
    public static boolean cancelLogin() {
        IUiListener listener;
        synchronized (Tencent.class) {
            listener = pending;
            pending = null;
        }
        if (listener == null) return false;
        listener.onCancel();
        return true;
    }

    /**
     * expiresIn is ignored here, unlike the QQ SDK, which keeps the session's expiry time.
     */
    public void setAccessToken(String token, String expiresIn) { accessToken = token; }

    public void setOpenId(String id) { openId = id; }

    public String getAccessToken() { return accessToken; }

    public String getOpenId() { return openId; }

    public void request(String graphPath, Bundle params, String method, IRequestListener listener) {
        if (listener == null) return;
        org.json.JSONObject profile;
        synchronized (Tencent.class) { profile = profiles.get(params == null ? null : params.getString("access_token")); }
        if (!"user/get_simple_userinfo".equals(graphPath) || profile == null
                || !profile.optString("openid").equals(params.getString("openid"))) {
            listener.onNetworkUnavailableException(new HttpUtils.NetworkUnavailableException("QQ open API refused " + graphPath));
        } else {
            listener.onComplete(profile);
        }
    }
}
