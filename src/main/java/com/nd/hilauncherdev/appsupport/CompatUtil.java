/*
 * Static device and environment queries: telephony identifiers, version strings, network state,
 * storage, root status and build fields. The telephony lookups return "" instead of null when the
 * service or the value is missing. getOperatorCode builds on getSubscriberId and isWifiConnected.
 * The only shared state is the debugPrefixEnabled flag that getModelName reads, so the methods can
 * be called in any order.
 */
package com.nd.hilauncherdev.appsupport;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;

public final class CompatUtil {

    /**
     * Read on every getModelName call, so a change takes effect at once.
     */
    public static boolean debugPrefixEnabled = false;

    // Prefixes the model name with "HIM_" when the flag is set
    public static String getModelName() {
        return debugPrefixEnabled ? "HIM_" + Build.MODEL : Build.MODEL;
    }

    public static String getDeviceId(Context context) {
        // Gives "" both when the service is absent and when it reports no id, so callers never
        // receive null.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null)
            return "";

        String deviceId = manager.getDeviceId();
        return deviceId == null ? "" : deviceId;
    }


    public static String getVersionName(Context context, String packageName) {
        String versionName = "";
        try {
            // Any failure, such as an unknown package name, is logged and leaves "". A package
            // without a version name can still yield null.
            versionName = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_META_DATA).versionName;
        } catch (Exception e) {
            Log.e("TelephoneUtil", e.toString());
        }
        return versionName;
    }

    /**
     * 获取手机Android版本
     */
    public static String getAndroidVersion(){
        // Returned when the SDK string fails to parse or the level falls outside 3 to 19.
        String release="2.1";
        try {
            // Build.VERSION.SDK holds the API level as a string; for example "16" maps to "4.1.1",
            // while "21" falls through to the default.
            int sdk = Integer.parseInt(Build.VERSION.SDK);
            switch (sdk) {
                case 3:
                    release="1.5";
                    break;
                case 4:
                    release="1.6";
                    break;
                case 5:
                    release="2.0";
                    break;
                case 6:
                    release="2.0.1";
                    break;
                case 7:
                    release="2.1";
                    break;
                case 8:
                    release="2.2";
                    break;
                case 9:
                    release="2.3";
                    break;
                case 10:
                    release="2.3.3";
                    break;
                case 11:
                    release="3.0";
                    break;
                case 12:
                    release="3.1";
                    break;
                case 13:
                    release="3.2";
                    break;
                case 14:
                    release="4.0";
                    break;
                case 15:
                    release="4.0.3";
                    break;
                case 16:
                    release="4.1.1";
                    break;
                case 17:
                    release="4.2";
                    break;
                case 18:
                    release="4.3";
                    break;
                case 19:
                    release="4.4";
                    break;
                default:
                    release="2.1";
            }
        } catch (Exception e) {
        }
        return release;
    }

    public static String getSubscriberId(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null)
            return "";
        // Same empty-string contract as getDeviceId. getOperatorCode reads digits from this id
        // only when it is longer than five characters.
        String deviceId = manager.getSubscriberId();
        return deviceId == null ? "" : deviceId;
    }

    public static boolean isSdCardMounted() {
        // Only the exact MEDIA_MOUNTED state counts, so a read-only mount reports false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Synchronized on the class. It returns true only when a context is given, the connectivity
     * service exists, and the active network is both available and connected.
     */
    public synchronized static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager mgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mgr != null) {
                NetworkInfo active = mgr.getActiveNetworkInfo();
                if (active != null) {
                    if (active.isAvailable() && active.isConnected()) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    public static int getSdkVersion() {
        // Fallback API level, used if parsing the SDK string throws.
        int sdk = Build.VERSION_CODES.ECLAIR_MR1;
        try {
            sdk = Integer.parseInt(Build.VERSION.SDK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdk;
    }

    public static boolean isWifiConnected(Context context) {
        // WiFi
        ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists, is available and is of Wi-Fi type. Unlike
        // isNetworkAvailable, it does not require isConnected.
        if (con.getActiveNetworkInfo() != null && con.getActiveNetworkInfo().isAvailable()) {
            if (con.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取运营商信息
     */
    public static String getOperatorCode(Context context) {

        // "0" means unknown and stays when the id is too short or its digits match no case.
        String operator = "0";
        String mIMSI = CompatUtil.getSubscriberId(context);

        // Wi-Fi is checked first, so any Wi-Fi connection yields "10" whatever the SIM.
        if (CompatUtil.isWifiConnected(context)) {
            operator = "10";
        } else if (mIMSI == null) {
            //未知运营商
            operator = "0";
        } else if (mIMSI.length() > 5) {

            // Takes the characters at indexes 3 and 4. For example "460011234567890" gives "01",
            // which maps to "31", and an id with "00" there maps to "53".
            String mNc = mIMSI.substring(3, 5);

            if (mNc.equals("00") || mNc.equals("02"))
                //中国移动
                operator = "53";
            else if (mNc.equals("01"))
                //中国联通
                operator = "31";
            else if (mNc.equals("03"))
                //中国电信
                operator = "32";
        }
        return operator;
    }

    /**
     * 能否静默安装：需要 root
     */
    public static boolean isSilentInstallSupported() {
        // The result is whatever RootShell.isAvailable reports.
        return RootShell.isAvailable();
    }

    public static boolean isRooted() {
        try{
            // Root is judged only by whether an su binary exists in /system/bin or /system/xbin.
            // An exception while checking yields false.
            File f =new File("/system/bin/su");
            if(f.exists()){
                return true;
            }
            File f2=new File("/system/xbin/su");
            return f2.exists();
        }catch (Exception e){
            return false;
        }
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

}
