/*
 * Helpers for decoding incoming device frames into BleMessage objects, plus a few app utilities.
 * handleResponse takes raw bytes: short packets beginning with 0x48 hand their last byte to
 * AppSecret.resetRandomKey, and everything else goes to decodeFrame. decodeFrame decodes the
 * bytes, reads the length, the command and the trailing check byte, gathers the payload, and sets
 * an info text whose form depends on the command. The hex, bit and byte converters serve that
 * decoding. Separately, checkUpdate checks connectivity, fetches update JSON through httpGet on a
 * worker thread, and may prompt the user and open a link.
 */
package iot.everlong.tws.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.lorlenia.cossercet.AppSecret;
import com.zallenex.android.ulog.ULog;

import iot.everlong.tws.ble.BleMessage;

import iot.everlong.tws.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class CommonTool {
    private static final String TAG = "OkhttpTool";
    /**
     * The digits are lowercase, so every hex string built here, and every command code compared
     * against one, must be lowercase.
     */
    private static char[] HEX_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static OkHttpClient httpClient = null;
    public static final String UPDATE_URL = "https://files.example/share/update/app_update.json";

    /**
     * Commands in this set keep their payload as raw bytes in the message and get an empty info
     * text. Membership is checked before any other payload handling, so it wins even for commands
     * that also move the payload start to index 8.
     */
    private final static List<String> NO_DATA_CMDS = new ArrayList<>();
    static {
        NO_DATA_CMDS.add("05");
        NO_DATA_CMDS.add("31");
        NO_DATA_CMDS.add("32");
        NO_DATA_CMDS.add("34");
        NO_DATA_CMDS.add("35");
        NO_DATA_CMDS.add("41");
        NO_DATA_CMDS.add("51");
        NO_DATA_CMDS.add("57");
        NO_DATA_CMDS.add("43");
        NO_DATA_CMDS.add("0f");
        NO_DATA_CMDS.add("53");
        NO_DATA_CMDS.add("2a");
        NO_DATA_CMDS.add("38");
        NO_DATA_CMDS.add("2c");
        NO_DATA_CMDS.add("2d");
        NO_DATA_CMDS.add("45");
        NO_DATA_CMDS.add("73");
        NO_DATA_CMDS.add("74");
    }

    public final static String[] DEVICE_IDS = new String[]{"48534300-0000-0000-0000-0058494F4E47"};

    /**
     * Index 0 receives the most significant bit, because the loop fills from index 7 down and
     * takes the low bit each time. For example, 0x05 gives five false entries, then true, false,
     * true. The signed shift does not matter, since only the eight low bits are ever read.
     */
    public static boolean[] toBits(byte value){
        boolean[] r=new boolean[8];
        for(int i=7;i>=0;i--){
            r[i]=(value&0x1)==1?true:false;
            value >>=1;
        }
        return r;
    }

    /**
     * Inverse of toBits: index 0 weighs 128 and index 7 weighs 1. Adding 128 to a byte wraps to
     * -128, so eight set bits give -1 (0xff). Null or empty input gives 0; a non-empty array must
     * hold at least eight entries.
     */
    public static byte toByte(boolean[] bits){
        if(null==bits||bits.length<=0){
            return 0;
        }
        byte r=0;
        for(int i=0;i<=7;i++){
            if(bits[i]){
                r+=Math.pow(2,7-i);
            }
        }
        return r;
    }

    /**
     * Frames of five bytes or fewer whose first byte is 0x48 carry a key byte: it goes to
     * AppSecret.resetRandomKey and null is returned, so callers must expect null. Short frames
     * with any other first byte, and all longer frames, are decoded normally.
     */
    public static BleMessage handleResponse(byte[] bytes) {
        if (bytes.length <= 5) {
            KotlinExtensionKt.print(bytes);
            String hexStr = toHexString(bytes);
            ULog.d("Pavel", hexStr);
            if (hexStr.startsWith("48")) {
                AppSecret.resetRandomKey(bytes[bytes.length - 1]);
                return null;
            }
        }

        return decodeFrame(bytes);
    }

    /**
     * Writes two lowercase digits per byte, separated by single spaces. For example, {0x0a, 0xff}
     * gives "0a ff", and an empty array gives "".
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(HEX_CHARS[(bytes[i] & 0xf0) >>> 4]);
            sb.append(HEX_CHARS[bytes[i] & 0x0f]);
            if (i < bytes.length - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    /**
     * Takes the first locale of the resource configuration on Android N and later, where a locale
     * list exists, and the single locale field before that. The result is the language code only.
     */
    public static String getLanguage2(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? configuration.getLocales().get(0) : configuration.locale).getLanguage();
    }

    /**
     * The frame is passed through AppSecret.decoding first, and every position below refers to the
     * decoded bytes. Index 2 is the length, index 3 the command and the last byte the check value.
     * The payload starts at index 9, or at index 8 once the command has switched handledData on,
     * and always stops before the last byte. For a 12-byte decoded frame with command 21, indices
     * 8 to 10 form the payload.
     */
    public static BleMessage decodeFrame(byte[] bytes) {
        byte[] newBytes = AppSecret.decoding(bytes);

        StringBuilder sb = new StringBuilder();
        StringBuilder sb1 = new StringBuilder();
        boolean handledData = false;
        BleMessage message = new BleMessage();
        byte[] byteData = new byte[]{};

        int dataBeginIndex = 9;
        for (int i = 0; i < newBytes.length; i++) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(HEX_CHARS[(newBytes[i] & 0xf0) >>> 4]);
            sb2.append(HEX_CHARS[newBytes[i] & 0x0f]);
            sb1.append(sb2.toString());
            String itemHex = sb2.toString();

            // This is re-evaluated for each byte, so the switch made at index 3 moves the payload
            // start for all later indices.
            int checkValue = handledData ? 8 : dataBeginIndex;

            // The last byte is excluded even when it lies past the payload start, so it only
            // reaches setCheck below.
            if (i >= checkValue && i != newBytes.length - 1) {
                byteData = ByteConverter.appendByte(byteData, newBytes[i]);
            } else if (i == 3) { // 指令
                message.setCmd(itemHex);
                if (itemHex.equals("01")) {
                    message.setDesc("固件版本");
                } else if (itemHex.equals("02")) {
                    message.setDesc("芯片类型");
                } else if (itemHex.equals("03")) {
                    message.setDesc("出厂时间");
                } else if (itemHex.equals("06")) {
                    message.setDesc("厂家名称");
                } else if (itemHex.equals("08")) {
                    message.setDesc("主序列号");
                } else if (itemHex.equals("09")) {
                    message.setDesc("左序列号");
                } else if (itemHex.equals("10")) {
                    message.setDesc("右序列号");
                } else if (itemHex.equals("0a")) {
                    message.setDesc("工厂名称");
                } else if (itemHex.equals("0b")) {
                    message.setDesc("渠道名称");
                } else if (itemHex.equals("0c")) {
                    message.setDesc("售后条件");
                } else if (itemHex.equals("21")) {
                    message.setDesc("电量上报");
                    handledData = true;
                } else if (itemHex.equals("22")) {
                    message.setDesc("降噪状态");
                    handledData = true;
                } else if (itemHex.equals("23")) {
                    message.setDesc("空间音频");
                    handledData = true;
                } else if (itemHex.equals("24")) {
                    message.setDesc("佩戴检测");
                    handledData = true;
                } else if (itemHex.equals("25")) {
                    message.setDesc("低延时模式");
                    handledData = true;
                } else if (itemHex.equals("26")) {
                    message.setDesc("弹窗开关");
                    handledData = true;
                } else if (itemHex.equals("07")) {
                    message.setDesc("弹窗模式");
                    handledData = true;
                } else if (itemHex.equals("05")) {
                    message.setDesc("支持功能");
                } else if (itemHex.equals("27")) {
                    // 设置密码
                    message.setDesc("设置密码");
                } else if (itemHex.equals("04")) {
                    message.setDesc("");
                } else if (itemHex.equals("55")) {
                    message.setDesc("");
                    handledData = true;
                } else if (itemHex.equals("73") || itemHex.equals("74")) {
                    handledData = true;
                }
            }

            // The length byte is read as unsigned hex; for example, "1a" gives 26.
            if (i == 2) { // 长度
                message.setLen(Integer.parseInt(itemHex, 16));
            }

            // sb1 collects the whole decoded frame as spaced hex for setOrg, and the last byte
            // also becomes the check value.
            if (i < newBytes.length - 1) {
                sb1.append(" ");
            } else {
                message.setCheck(sb2.toString());
            }
        }

        ULog.d(TAG, "cmd=" + message.getCmd() + " data=" + Arrays.toString(byteData));

        // The order of these tests matters. The raw-bytes set is tested first, then command 21,
        // then any other command that set handledData, which gets hex text. All remaining commands
        // have their payload read as text in the platform default charset.
        if (CommonTool.NO_DATA_CMDS.contains(message.getCmd())) {
            message.setByteData(byteData);
        } else if ("21".equals(message.getCmd())) {
            sb = new StringBuilder();
            String betters = toHexString(byteData);
            DebugLog.logMessage("betters " + betters);
            String[] betterArray = betters.split(" ");
            // Each payload byte has its top bit cleared through toBits, bits[0] = false and
            // toByte, so only its low seven bits are kept. The first three values become "a#b#c":
            // payload e4 50 5f gives "100#80#95". Bytes past the third are ignored, and fewer
            // bytes give a shorter string such as "100#".
            for (int k = 0; k < betterArray.length; k++) {
                String betterText = betterArray[k];
                byte v = ByteConverter.hexToByte(betterText);
                boolean[] bits = toBits(v);
                bits[0] = false;
                String str = toHexString(new byte[]{toByte(bits)});
                int value = Integer.parseInt(str, 16);
                if (k == 0) {
                    sb.append(value + "#");
                } else if (k == 1) {
                    sb.append(value + "#");
                } else if (k == 2) {
                    sb.append(value + "");
                }
            }
        } else if (handledData) {
            sb.append(toHexString(byteData));
        } else {
            String infoText = new String(byteData);
            ULog.d("===OkhttpTool===", infoText);
            sb.append(infoText);
        }

        message.setOrg(sb1.toString());
        message.setInfo(sb.toString());
        ULog.d(TAG, "cmd=" + message.getCmd() + " info=" + message.getInfo());
        return message;
    }

    /**
     * Formats the current time as year-month-day in the default time zone.
     */
    public static String getToday() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    /**
     * Returns -1 when the package lookup fails, which checkUpdate treats as a reason never to
     * prompt.
     */
    public static int getVersionCode(Context ctx) {
        try {
            PackageInfo pi = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }


    public static String httpGet(String urlStr) {
        if (TextUtils.isEmpty(urlStr) || urlStr.startsWith("http://null")) {
            return "";
        }

        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }

        Request request = new Request.Builder()
                .url(urlStr)
                .get()
                .header("User-Agent", "Android")
                .addHeader("Accept", "text/html")
                .addHeader("Home", "china")
                .build();
        try {
            Response response = CommonTool.httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String text = response.body().string();
                DebugLog.logMessage(text);
                return text;
            } else {
                DebugLog.logMessage("服务器端错误: " + response);
            }
        } catch (IOException e) {
        }
        return "";
    }

    /**
     * True when any entry of DEVICE_IDS occurs as a substring of input.
     */
    public static boolean containsDeviceId(String input) {
        for (int i = 0; i < DEVICE_IDS.length; i++) {
            if (input.contains(DEVICE_IDS[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when there is an active network that also reports itself available.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return !(info == null || !info.isAvailable());
    }

    /**
     * Does nothing without a network. On a worker thread it fetches the update JSON and reads the
     * keys isMustUpdata, AppMarkUrl and VisonCode as spelled. Only when the flag is true and the
     * installed version code is known and lower (for example, installed 12 and remote 13) does it
     * show a toast on the UI thread and, if the URL is non-empty, open that URL with ACTION_VIEW.
     * Any failure, such as a missing key, is caught and only printed.
     */
    public static void checkUpdate(Activity ctx) {
        boolean netWorkConnected = isNetworkAvailable(ctx);
        if (netWorkConnected) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        String jsonStr = CommonTool.httpGet(CommonTool.UPDATE_URL);
                        if (TextUtils.isEmpty(jsonStr)) {
                            return;
                        }
                        JSONObject json = new JSONObject(jsonStr);
                        boolean isMustUpdate = json.getBoolean("isMustUpdata");

                        if (isMustUpdate) {
                            String url = json.getString("AppMarkUrl");
                            int code = json.getInt("VisonCode");
                            boolean showFound = getVersionCode(ctx) >= 0 && getVersionCode(ctx) < code;
                            if (showFound) {
                                ctx.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        cn.wandersnail.commons.util.ToastUtils.showShort(R.string.found_new_version);
                                    }
                                });
                            }
                            if (showFound && !TextUtils.isEmpty(url)) {
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                ctx.startActivity(intent);
                            }

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).start();
        }
    }
}
