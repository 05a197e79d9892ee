package com.android.dynamic.plugin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

/**
 * 插件Activity基类：动态模式下转交给宿主的Activity，否则就是普通的Activity
 */
public class PluginActivity extends Activity implements IActivityPlugin {

    private boolean dynamicMode = false;
    private Context pluginContext = null;
    private Activity parentActivity;
    private View pluginView;

    protected String pluginPackageName = "";

    private LayoutInflater cachedInflater;
    private LayoutInflater getPluginInflater(Context context) {
        if (cachedInflater != null)
            return cachedInflater;
        cachedInflater = LayoutInflater.from(context).cloneInContext(this);
        return cachedInflater;
    }

    /**
     * 统计事件，由宿主统计；独立运行时只记日志
     */
    public static void submitEvent(Context context, int eventId, String label) {
        Log.i("PluginActivity", "event " + eventId + " " + label);
    }

    @Override
    public View findViewById(int id) {
        if (pluginView != null && dynamicMode)
            return pluginView.findViewById(id);
        return super.findViewById(id);
    }

    @Override
    public void finish() {
        if (dynamicMode)
            parentActivity.finish();
        else
            super.finish();
    }

    @Override
    public int getChangingConfigurations() {
        if (dynamicMode)
            return parentActivity.getChangingConfigurations();
        else
            return super.getChangingConfigurations();
    }

    @Override
    public View getCurrentFocus() {
        if (dynamicMode)
            return parentActivity.getCurrentFocus();
        else
            return super.getCurrentFocus();
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        if (dynamicMode)
            return getPluginInflater(pluginContext);
        else
            return super.getLayoutInflater();
    }

    @Override
    public MenuInflater getMenuInflater() {
        if (pluginContext != null && dynamicMode)
            return new MenuInflater(pluginContext);
        else
            return super.getMenuInflater();
    }

    @Override
    public String getPluginPackageName() {
        return pluginPackageName;
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        if (dynamicMode)
            return pluginContext.getSharedPreferences(name, mode);
        else
            return super.getSharedPreferences(name, mode);
    }

    @Override
    public Object getSystemService(String name) {
        if (!dynamicMode)
            return super.getSystemService(name);

        if ("window".equals(name) || "search".equals(name))
            return parentActivity.getSystemService(name);
        else if ("layout_inflater".equals(name))
            return getPluginInflater(pluginContext);
        else
            return pluginContext.getSystemService(name);
    }

    @Override
    public Window getWindow() {
        if (dynamicMode)
            return parentActivity.getWindow();
        else
            return super.getWindow();
    }

    @Override
    public WindowManager getWindowManager() {
        if (dynamicMode)
            return parentActivity.getWindowManager();
        else
            return super.getWindowManager();
    }

    @Override
    public void initContext(Context pluginContext) {
        this.pluginContext = pluginContext;
        dynamicMode = true;
        attachBaseContext(pluginContext);
    }

    @Override
    public boolean isDynamicMode() {
        return dynamicMode;
    }

    @Override
    public void onBackPressed() {
        if (dynamicMode)
            parentActivity.finish();
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!dynamicMode)
            super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (!dynamicMode)
            super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (dynamicMode)
            return false;
        else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if (dynamicMode)
            return false;
        else
            return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (dynamicMode)
            return false;
        else
            return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        if (!dynamicMode)
            super.onPause();
    }

    @Override
    protected void onResume() {
        if (!dynamicMode)
            super.onResume();
    }

    @Override
    protected void onStart() {
        if (!dynamicMode)
            super.onStart();
    }

    @Override
    protected void onStop() {
        if (!dynamicMode)
            super.onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        if (dynamicMode) {
            pluginView = getPluginInflater(pluginContext).inflate(layoutResID, null);
            parentActivity.setContentView(pluginView);
        } else
            super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        if (dynamicMode) {
            pluginView = view;
            parentActivity.setContentView(view);
        } else
            super.setContentView(view);
    }

    @Override
    public void setParentContext(Activity parentActivity) {
        this.parentActivity = parentActivity;
    }

    @Override
    public void startActivity(Intent intent) {
        if (dynamicMode) {
            startActivityForResult(intent, -1);
        } else
            super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (dynamicMode) {
            List<ResolveInfo> acts = parentActivity.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (acts == null || acts.size() <= 0) {
                intent.putExtra("plugin_pkg_name", pluginPackageName);
                intent.putExtra("is_explicit_intent", true);
            }

            if (requestCode >= 0)
                parentActivity.startActivityForResult(intent, requestCode);
            else
                parentActivity.startActivity(intent);
        } else
            super.startActivityForResult(intent, requestCode);
    }

    @Override
    public ComponentName startService(Intent intent) {
        if (dynamicMode) {
            List<ResolveInfo> serves = parentActivity.getPackageManager()
                    .queryIntentServices(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (serves == null || serves.size() <= 0) {
                intent.putExtra("plugin_pkg_name", pluginPackageName);
                intent.putExtra("is_explicit_intent", true);
            }
            return parentActivity.startService(intent);
        } else
            return super.startService(intent);
    }

    @Override
    public boolean stopService(Intent name) {
        if (dynamicMode) {
            List<ResolveInfo> serves = parentActivity.getPackageManager()
                    .queryIntentServices(name, PackageManager.MATCH_DEFAULT_ONLY);
            if (serves == null || serves.size() <= 0) {
                name.putExtra("plugin_pkg_name", pluginPackageName);
                name.putExtra("is_explicit_intent", true);
            }
            return parentActivity.stopService(name);
        } else
            return super.stopService(name);
    }
}
