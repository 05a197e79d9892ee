/*
 * Plain data holder pairing one app's icon, label and package name with its cache size.
 */
package com.nd.hilauncherdev.myphone.mycleaner.scan;

import android.graphics.drawable.Drawable;

/**
 * 软件缓存信息
 */
public final class AppCacheItem {
    public Drawable icon;
    public String appName;
    public long cacheSize;
    public String packageName;
}
