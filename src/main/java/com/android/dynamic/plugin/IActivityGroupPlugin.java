package com.android.dynamic.plugin;

import android.app.LocalActivityManager;

/**
 * 插件ActivityGroup与宿主之间的约定
 */
public interface IActivityGroupPlugin extends IActivityPlugin {

    void setActivityManager(LocalActivityManager activityManager);
}
