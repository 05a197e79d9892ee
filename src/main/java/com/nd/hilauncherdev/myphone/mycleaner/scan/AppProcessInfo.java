package com.nd.hilauncherdev.myphone.mycleaner.scan;

import android.graphics.drawable.Drawable;

/**
 * 运行软件描述信息
 */
public final class AppProcessInfo {
    /**
     * 包名
     */
    public String pkgName;
    /**
     * 进程名
     */
    public String processName;
    /**
     * 软件名
     */
    public String label;
    /**
     * 图标
     */
    public Drawable icon;
    /**
     * 占用空间 单位 字节
     */
    public long memory;
    /**
     * 进程等级
     */
    public int importance;
}
