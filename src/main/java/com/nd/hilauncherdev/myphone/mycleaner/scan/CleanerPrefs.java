/*
 * Thin wrapper over the private preferences file "mycleaner_sp". JunkScanner uses the long
 * accessors to store and reset the time of its last full storage walk. This class can only switch
 * the boolean flag on.
 */
package com.nd.hilauncherdev.myphone.mycleaner.scan;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 清理工具设置文件访问类
 */
public final class CleanerPrefs {

    private SharedPreferences prefs;

    public CleanerPrefs(Context context) {
        this.prefs = context.getSharedPreferences("mycleaner_sp", Context.MODE_PRIVATE);
    }

    public final void putLong(String key, long value) {
        // commit writes synchronously, so the caller waits until the value is on disk.
        this.prefs.edit().putLong(key, value).commit();
    }

    public final long getLong(String key) {
        // A missing key reads as 0, which scanJunk treats as an overdue walk.
        return this.prefs.getLong(key, 0L);
    }

    public final boolean isBaiduGuardEnabled() {
        return this.prefs.getBoolean("use_baidushoujiweishi", false);
    }

    public final void enableBaiduGuard() {
        this.prefs.edit().putBoolean("use_baidushoujiweishi", true).commit();
    }
}
