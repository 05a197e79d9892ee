package com.nd.hilauncherdev.myphone.backup.model;

import android.graphics.drawable.Drawable;

/**
 * One backup row as shown in the list; timeText may be null.
 */
public final class AppItem {
    public String apkPath;
    public String timeText;
    public Drawable icon;
    public String label;
    public String sizeText;
    public long lastModified;
    public String version;
}
