/*
 * Gathers static helpers for a device link and for update checks. Incoming frames enter through
 * byteArray2Data, which either reseeds the key from a short packet or passes the frame to
 * getResetBo. getResetBo decodes it into a RestBean holding the command code, length, checksum, a
 * hex dump and a payload read according to the command. The hex and bit helpers support that
 * decoding. getbodyFromUrl performs a blocking HTTP GET with a shared client, and updateApk runs
 * it on a worker thread to compare the remote version code with the installed one.
 */
package iot.everlong.tws.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import cn.wandersnail.commons.util.ToastUtils;

import com.lorlenia.cossercet.AppSecret;
import com.zallenex.android.ulog.ULog;

import iot.everlong.tws.R;
import iot.everlong.tws.bean.RestBean;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class OkhttpTool {

    public static final String UP_APK_URL = "https://updates.example/app/update_apk.json";
    /**
     * Command codes, in the lowercase hex text getResetBo produces, whose payload is kept as raw
     * bytes and gets no info text.
     */
    private final static List<String> mNoHandleCmdList = new ArrayList<>();
    public final static String[] UUIDLIST = {
            "48534300-0000-0000-0000-0058494F4E47"
    };
    //16进制数字字符集
    private static char[] HEX_CHAR = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    static {
        mNoHandleCmdList.add("05");
        mNoHandleCmdList.add("31");
        mNoHandleCmdList.add("32");
        mNoHandleCmdList.add("34");
        mNoHandleCmdList.add("35");
        mNoHandleCmdList.add("41");
        mNoHandleCmdList.add("51");
        mNoHandleCmdList.add("43");

        mNoHandleCmdList.add("0f");

        mNoHandleCmdList.add("53");
    }

    /**
     * 获取系统当前语言
     *
     * @param context
     * @return
     */
    public static String getLanguage(Context context) {
        String language = "";
        // From API level 24 the configuration holds a locale list whose first entry is the
        // preferred locale; older levels read the single configuration locale. The result is a
        // language code such as "en".
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList localeList = context.getResources().getConfiguration().getLocales();
            language = localeList.get(0).getLanguage();
        } else {
            language = context.getResources().getConfiguration().locale.getLanguage();

        }

        return language;
    }


    public static boolean isCheckedUuid(String uuid) {
        for (int i = 0; i < UUIDLIST.length; i++) {
            // This is a plain substring test, so case must match, and a null uuid throws.
            if (uuid.contains(UUIDLIST[i])) {
                return true;
            }
        }
        return false;
    }

    public static String getTodayStr() {
        // A new formatter is made on each call and uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * 处理解密包
     *
     * @param dataarry
     * @return
     */
    public static RestBean byteArray2Data(byte[] dataarry) {

        // Only frames of at most five bytes are checked for the key packet; longer frames always
        // go to decoding.
        if (dataarry.length <= 5) {
            KotlinExtensionKt.print(dataarry);
            String telemetry = getArrayString(dataarry);
            ULog.d("DevLog", telemetry);

            //计算随机包
            if (telemetry.startsWith("48")) {
                // A short packet whose first byte is 0x48 carries in its last byte the value
                // passed to AppSecret.resetRandomKey; returning null tells the caller that nothing
                // was decoded.
                byte count = dataarry[dataarry.length - 1];
                AppSecret.resetRandomKey(count);
                return null;
            }
        }
        RestBean model = getResetBo(dataarry);
        return model;
    }

    public static RestBean getResetBo(byte[] byArray) {
        //解密包
        byte[] deocdings = AppSecret.decoding(byArray);
        StringBuilder info = new StringBuilder();
        StringBuilder org = new StringBuilder();

        RestBean model = new RestBean();
        byte[] payload = {};
        // Payload bytes normally start at index 9. Commands that set logShowHex move the start to
        // 8, which only takes effect from index 4 because the flag is set while index 3 is read.
        int start = 9;
        boolean logShowHex = false;

        // Each byte adds two hex digits to org, followed by a space except after the last byte.
        for (int j = 0; j < deocdings.length; j++) {
            StringBuilder betters = new StringBuilder();
            betters.append(HEX_CHAR[(deocdings[j] & 0xf0) >>> 4]);
            betters.append(HEX_CHAR[deocdings[j] & 0x0f]);
            org.append(betters.toString());
            String os = betters.toString();

            if (logShowHex) {
                start = 8;
            } else {
                start = 9;
            }
            // Bytes before the start index and the last byte go to this branch, but only index 3
            // sets fields in it; a frame shorter than four bytes leaves cmd null, and such a frame
            // then falls through to the text branch below.
            if (j >= start && j != deocdings.length - 1) {
                payload = CRC8.appendByte(payload, deocdings[j]);
            } else {
                // Index 3 holds the command code. The matched branches set a readable label, and
                // some also switch the payload to hex display and to the earlier start index.
                if (j == 3) {
                    model.setCmd(os);

                    if (os.equals("01")) {
                        model.setCmdstr("固件版本");
                    } else if (os.equals("02")) {
                        model.setCmdstr("芯片类型");
                    } else if (os.equals("03")) {
                        model.setCmdstr("出厂时间");
                    } else if (os.equals("06")) {
                        model.setCmdstr("厂家名称");
                    } else if (os.equals("08")) {
                        model.setCmdstr("主序列号");
                    } else if (os.equals("09")) {
                        model.setCmdstr("左序列号");
                    } else if (os.equals("10")) {
                        model.setCmdstr("右序列号");
                    } else if (os.equals("0a")) {
                        model.setCmdstr("工厂名称");
                    } else if (os.equals("0b")) {
                        model.setCmdstr("渠道名称");
                    } else if (os.equals("0c")) {
                        model.setCmdstr("售后条件");
                    } else if (os.equals("21")) {
                        model.setCmdstr("电量上报");
                        logShowHex = true;
                    } else if (os.equals("22")) {
                        model.setCmdstr("降噪状态");
                        logShowHex = true;
                    } else if (os.equals("23")) {
                        model.setCmdstr("空间音频");
                        logShowHex = true;
                    } else if (os.equals("24")) {
                        model.setCmdstr("佩戴检测");
                        logShowHex = true;
                    } else if (os.equals("25")) {
                        model.setCmdstr("低延时模式");
                        logShowHex = true;
                    } else if (os.equals("26")) {
                        model.setCmdstr("弹窗开关");
                        logShowHex = true;
                    } else if (os.equals("07")) {
                        model.setCmdstr("弹窗模式");
                        logShowHex = true;
                    } else if (os.equals("05")) {
                        model.setCmdstr("支持功能");
                    } else if (os.equals("27")) {
                        model.setCmdstr("设置密码");
                    } else if (os.equals("04")) {
                        model.setCmdstr("");
                    } else if (os.equals("55")) {
                        model.setCmdstr("");
                        logShowHex = true;
                    }


                }
            }

            // Index 2 is read as an unsigned length from 0 to 255.
            if (j == 2) {
                model.setLen(Integer.parseInt(os, 16));
            }

            if (j < deocdings.length - 1) {
                org.append(" ");
            } else {
                // The last byte is the checksum; it is kept as text and left out of the payload.
                model.setCrc(betters.toString());
            }
        }

        // Codes in the list keep the raw payload in byteData and leave info empty.
        if (mNoHandleCmdList.contains(model.getCmd())) {
            model.setByteData(payload);
        } else if ("21".equals(model.getCmd())) {
            //电量处理
            info = new StringBuilder();
            String telemetry2 = getArrayString(payload);
            RonyLog.print("betters " + telemetry2);
            String[] strHex = telemetry2.split(" ");
            // Only the first three payload bytes are used, joined with "#". Each one has its top
            // bit cleared and is written in decimal, so payload E4 50 37 gives "100#80#55", since
            // E4 (11100100) becomes 64 hex, which is 100 decimal.
            for (int i = 0; i < strHex.length; i++) {
                int c = CRC8.hexToByte(strHex[i]);
                boolean[] b = getByteArray((byte) c);
                if (b[0]) {
                    b[0] = false;
                }
                byte d0 = getByte(b);
                String t0 = getArrayString(new byte[]{d0});
                String tt = Integer.parseInt(t0, 16) + "";

                if (i == 0) {
                    info.append(tt + "#");
                } else if (i == 1) {
                    info.append(tt + "#");
                } else if (i == 2) {
                    info.append(tt + "");
                }
            }
        } else if (logShowHex) {
            info.append(getArrayString(payload));
        } else {
            // The remaining codes decode the payload as text in the platform default charset.
            String telemetry_payload = new String(payload);
            ULog.d("===OkhttpTool===",telemetry_payload);
            info.append(telemetry_payload);
        }

        model.setOrg(org.toString());
        model.setInfo(info.toString());

        return model;
    }

    /**
     * Index 0 receives the most significant bit. Each pass reads the lowest bit and then shifts,
     * so sign extension of a negative byte never reaches the eight bits that are read.
     */
    public static boolean[] getByteArray(byte b) {
        boolean[] array = new boolean[8];
        for (int i = 7; i >= 0; i--) {
            array[i] = (b & 1) == 1;
            b = (byte) (b >> 1);
        }
        return array;
    }

    public static byte getByte(boolean[] array) {
        byte b = 0;
        if (array != null && array.length > 0) {
            // A non-empty array must hold at least eight entries. Adding 128 for index 0 narrows
            // to -128, so getByte reverses getByteArray exactly.
            for (int i = 0; i <= 7; i++) {
                if (array[i]) {
                    b += Math.pow(2, 7 - i);
                }
            }
        }
        return b;
    }

    public static String getArrayString(byte[] bs) {
        StringBuilder builder = new StringBuilder();

        // Produces lowercase digit pairs separated by single spaces, so {0x0F, 0xA0} gives "0f
        // a0"; an empty array gives the empty string.
        for (int j = 0; j < bs.length; j++) {
            builder.append(HEX_CHAR[(bs[j] & 0xf0) >>> 4]);
            builder.append(HEX_CHAR[bs[j] & 0x0f]);
            if (j < bs.length - 1) {
                builder.append(" ");
            }
        }

        return builder.toString();
    }


    /**
     * The client is created on the first request and reused for later ones.
     */
    private static OkHttpClient client = null;

    public static String getbodyFromUrl(String urlAdr) {
        if (TextUtils.isEmpty(urlAdr) || urlAdr.startsWith("http://null")) {
            return "";
        }
        if (client == null) {
            client = new OkHttpClient();
        }
        Request request = new Request.Builder()
                .url(urlAdr)
                .get()
                .header("User-Agent", "Android")
                .addHeader("Accept", "text/html")
                .addHeader("Home", "china")
                .build();
        try {
            // execute blocks until the response arrives, so callers must stay off the main thread,
            // as updateApk does.
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String body = response.body().string();
                RonyLog.print(body);
                return body;
            } else {
                RonyLog.print("服务器端错误: " + response);
                return "";
            }
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * 检测更新
     *
     * @param context
     */
    public static void updateApk(Activity context) {

        // Without an active network no check is started.
        if (isNetWorkAvailable(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String upjson = OkhttpTool.getbodyFromUrl(UP_APK_URL);
                        if (TextUtils.isEmpty(upjson)) {
                            return;
                        }
                        JSONObject object = new JSONObject(upjson);
                        // The response must contain "isMustUpdata", "AppMarkUrl" and "VisonCode".
                        // A missing key throws a JSONException, which is caught below and ends the
                        // check.
                        Boolean needUpdate = object.getBoolean("isMustUpdata");
                        if (!needUpdate) {
                            return;
                        }
                        final String downloadUrl = object.getString("AppMarkUrl");
                        int vCode = object.getInt("VisonCode");
                        boolean isNew = false;
                        // A version code of -1 means the installed version could not be read, and
                        // it suppresses the prompt. Otherwise a local code smaller than the remote
                        // one counts as a new version.
                        if (getVersionCode(context) >= 0 && getVersionCode(context) < vCode) {
                            isNew = true;
                            // The notice is posted to the UI thread, while the view intent below
                            // is started from the worker thread.
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShort(R.string.found_new_version);
                                }
                            });
                        }
                        if (isNew && !TextUtils.isEmpty(downloadUrl)) {
                            Uri uri = Uri.parse(downloadUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            context.startActivity(intent);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * 获取APP版本号
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        // Stays -1 if the package manager cannot find this package.
        int versionCode = -1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }


    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network or when it reports itself unavailable.
        return (networkInfo != null && networkInfo.isAvailable());
    }
}
