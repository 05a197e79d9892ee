package com.nd.hilauncherdev.myphone.mycleaner.scan;

import android.graphics.drawable.Drawable;

/**
 * 扫描到的APK文件
 */
public final class ApkInfo {
    public Drawable icon;
    public String name;
    public String packageName;
    public String path;
    public String versionName;
    public int versionCode;
    /** 与已安装版本相比的状态，见 ApkScanner 的常量 */
    public int status;
    public long size;
    public long lastModified;
}
