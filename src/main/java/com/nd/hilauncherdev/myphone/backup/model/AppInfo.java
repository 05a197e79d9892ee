package com.nd.hilauncherdev.myphone.backup.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public final class AppInfo implements Serializable, Comparable {
    public String appName;
    public Drawable icon;
    public String packageName;
    public boolean selected = false;
    public Integer versionCode;
    public String versionName;
    public String apkPath;

    @Override
    public final int compareTo(Object obj) {
        // The cast throws ClassCastException if the argument is not an AppInfo.
        return this.appName.compareTo(((AppInfo) obj).appName);
    }
}
