package com.nd.hilauncherdev.webconnect.downloadmanage;

import android.content.Context;

/**
 * 推荐应用的下载地址：下载服务器(系统属性 download.server)上按包名取
 */
public final class DownloadUrlHelper {

    public static String getDownloadUrl(Context context, String packageName, String extra) {
        String server = System.getProperty("download.server", "");
        return server + (server.endsWith("/") ? "" : "/") + packageName + ".apk" + (extra == null ? "" : extra);
    }
}
