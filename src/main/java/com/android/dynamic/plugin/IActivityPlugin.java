package com.android.dynamic.plugin;

import android.app.Activity;
import android.content.Context;

/**
 * 插件Activity与宿主之间的约定
 */
public interface IActivityPlugin {

    String getPluginPackageName();

    void initContext(Context pluginContext);

    boolean isDynamicMode();

    void setParentContext(Activity parentActivity);
}
