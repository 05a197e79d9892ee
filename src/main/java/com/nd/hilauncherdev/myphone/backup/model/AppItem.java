package com.nd.hilauncherdev.myphone.backup.model;

import android.graphics.drawable.Drawable;

public final class AppItem {
    public String apkPath;
    public String installer;
    public Drawable icon;
    public String label;
    public String packageName;
    public long size;
    public String version;
}
