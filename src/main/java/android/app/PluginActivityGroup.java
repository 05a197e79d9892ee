package android.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.dynamic.plugin.IActivityGroupPlugin;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 可动态加载的PluginActivityGroup
 */
public class PluginActivityGroup extends ActivityGroup implements IActivityGroupPlugin {

    private boolean dynamicMode = false;
    private Context pluginContext = null;
    private Activity parentActivity;
    private View pluginView;

    protected String pluginPackageName = "";

    /**
     * 获得LayoutInflater对象
     */
    private LayoutInflater cachedInflater;
    private LayoutInflater getPluginInflater(Context context) {
        if (cachedInflater != null)
            return cachedInflater;
        cachedInflater = LayoutInflater.from(context).cloneInContext(this);
        return cachedInflater;
    }

    /**
     * Search for a specific view
     * If dynamicMode == true and a content view was set, searches the plugin's content view
     * @param id ID of the view
     * @return view if found, or null
     */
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

    /**
     * Return info about the current configuration
     * @return Configuration mask as defined by Configuration.CONFIG_*
     */
    @Override
    public int getChangingConfigurations() {
        if (dynamicMode)
            return parentActivity.getChangingConfigurations();
        else
            return super.getChangingConfigurations();
    }

    /**
     * A front activity on the stack.
     * @return A front activity on the stack
     */
    @Override
    public Activity getCurrentActivity() {
        return mLocalActivityManager.getCurrentActivity();
    }

    /**
     * Get the current view with focus
     * @return A view with focus, or null
     */
    @Override
    public View getCurrentFocus() {
        if (dynamicMode)
            return parentActivity.getCurrentFocus();
        else
            return super.getCurrentFocus();
    }

    /**
     * Retrieve a LayoutInflater for inflating Views.
     * If dynamicMode == true then it is created from the plugin context
     */
    @Override
    public LayoutInflater getLayoutInflater() {
        if (dynamicMode)
            return getPluginInflater(pluginContext);
        else
            return super.getLayoutInflater();
    }

    /**
     * In dynamic mode returns a MenuInflater for the plugin context.
     */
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

    /**
     * Retrieve and hold the contents of the preferences file 'name', returning
     * a SharedPreferences through which you can retrieve and modify its
     * values.  Only one instance of the SharedPreferences object is returned
     * to any callers for the same name, meaning they will see each other's
     * edits as soon as they are made.
     *
     * @param name Desired preferences file. If a preferences file by this name
     * @param mode Operating mode.
     *
     * @return SharedPreferencespreferences, or null if there was a problem.
     */
    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        if (dynamicMode)
            return pluginContext.getSharedPreferences(name, mode);
        else
            return super.getSharedPreferences(name, mode);
    }

    /**
     * Get the real path of a file given it's preference name.
     *
     * @param name Desired preferences file.
     * @return The path of a file that contains these preferences.
     */
    @Override
    public File getSharedPrefsFile(String name) {
        if (dynamicMode)
            return pluginContext.getSharedPrefsFile(name);
        else
            return super.getSharedPrefsFile(name);
    }


    /**
     * Return the handle to a system-level service by name. The class of the
     * returned object varies by the requested name. Currently available names
     * are:
     * 
     * WINDOW_SERVICE ("window")* The top-level window manager in which you can
     * place custom windows. The returned object is a {@link
     * android.view.WindowManager}.
     * LAYOUT_INFLATER_SERVICE ("layout_inflater") A {@link
     * android.view.LayoutInflater} for inflating layout resources in this
     * context.
     * ACTIVITY_SERVICE ("activity") A {@link
     * android.app.ActivityManager} for interacting with the global system
     * state.
     * POWER_SERVICE ("power") A {@link
     * android.os.PowerManager} for controlling power management.
     * ALARM_SERVICE ("alarm") A {@link
     * android.app.AlarmManager} for receiving intents at the time of your
     * choosing.
     * NOTIFICATION_SERVICE ("notification") A {@link
     * android.app.NotificationManager} for informing the user of background
     * events.
     * KEYGUARD_SERVICE ("keyguard") A {@link
     * android.app.KeyguardManager} for controlling keyguard.
     * LOCATION_SERVICE ("location") A {@link
     * android.location.LocationManager} for controlling location (e.g., GPS)
     * updates.
     * SEARCH_SERVICE ("search") A {@link
     * android.app.SearchManager} for handling search.
     * VIBRATOR_SERVICE ("vibrator") A {@link
     * android.os.Vibrator} for interacting with the vibrator hardware.
     * CONNECTIVITY_SERVICE ("connectivity") A {@link
     * android.net.ConnectivityManager ConnectivityManager} for handling
     * management of network connections.
     * WIFI_SERVICE ("wifi") A {@link android.net.wifi.WifiManager
     * WifiManager} for management of Wi-Fi connectivity.
     * INPUT_METHOD_SERVICE ("input_method") A {@link
     * android.view.inputmethod.InputMethodManager InputMethodManager} for
     * management of input methods.
     * 
     * * Note: System services obtained via this API may be closely associated
     * with the Context in which they are obtained from. In general, do not
     * share the service objects between various different contexts (Activities,
     * Applications, Services, Providers, etc.)
     * 
     * @param name The name of the desired service.
     * 
     * @return The service or null if the name does not exist.
     * 
     * @see #WINDOW_SERVICE
     * @see android.view.WindowManager
     * @see #LAYOUT_INFLATER_SERVICE
     * @see android.view.LayoutInflater
     */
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

    /**
     * Retrieve the current {@link android.view.Window} for the activity. This can be used to directly access parts of the Window
     * API that are not available through Activity/Screen.
     * If dynamicMode == true then it will return parent activity's window
     * @return Window The current window, or null if the activity is not visual.
     */
    @Override
    public Window getWindow() {
        if (dynamicMode)
            return parentActivity.getWindow();
        else
            return super.getWindow();
    }

    /**
     * Retrieve the window manager for showing custom windows.
     * If dynamicMode == true then it will return parent activity's window manager
     * @return WindowMgr
     */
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

    /**
     * Called when the activity has detected the user's press of the back
     * key. The default implementation simply finishes the current activity,
     * but you can override this to do whatever you want.
     */
    @Override
    public void onBackPressed() {
        if (dynamicMode)
            parentActivity.finish();
        else
            super.onBackPressed();
    }

    /**
     * Called when the activity is starting. 
     * 1.This is where most initialization should go: calling setContentView(int) to inflate the activity's 
     *   UI, using findViewById(int) to programmatically interact with widgets in the UI, calling 
     *   managedQuery(android.net.Uri, String[], String, String[], String) to retrieve cursors for data being 
     *   displayed, etc. 
     * 2.You can call finish() from within this function, in which case onDestroy() will be immediately called 
     *   without any of the rest of the activity lifecycle (onStart(), onResume(), onPause(), etc) executing.
     * 3.Derived classes must call through to the super class's implementation of this method. If they do not, 
     *   an exception will be thrown.
     * 4.Parameters: savedInstanceState - If the activity is being re-initialized after previously being shut 
     *   down then this Bundle contains the data it most recently supplied in onSaveInstanceState(Bundle). Note: 
     *   Otherwise it is null.
     * Skips the super call in dynamic mode; the saved child states are always dispatched
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!dynamicMode)
            super.onCreate(savedInstanceState);

        Bundle states = savedInstanceState != null ? 
                      savedInstanceState.getBundle("android:states") : null;

        mLocalActivityManager.dispatchCreate(states);
    }

    /**
     * Perform any final cleanup before an activity is destroyed. 
     * In dynamic mode only dispatches to the local activity manager
     */
    @Override
    protected void onDestroy() {
        if (dynamicMode)
            mLocalActivityManager.dispatchDestroy(isFinishing());
        else
            super.onDestroy();
    }

    /**
     * @see Activity#onKeyDown
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (dynamicMode)
            return false;
        else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * @see Activity#onKeyMultiple
     */
    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        if (dynamicMode)
            return false;
        else
            return super.onKeyMultiple(keyCode, repeatCount, event);
    }

    /**
     * @see Activity#onKeyUp
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (dynamicMode)
            return false;
        else
            return super.onKeyUp(keyCode, event);
    }

    /**
     * Called as part of the activity lifecycle when an activity is going into the background, but has not (yet)
     * been killed. The counterpart to onResume(). When activity B is launched in front of activity A, this callback 
     * will be invoked on A. B will not be created until A's onPause() returns, so be sure to not do anything 
     * lengthy here. This callback is mostly used for saving any persistent state the activity is editing, to present
     * a "edit in place" model to the user and making sure nothing is lost if there are not enough resources to start 
     * the new activity without first killing this one. This is also a good place to stop things like car scans, 
     * compass readings and so on, which use a lot of CPU, as well as anima. Derived classes must call through to 
     * the super class's implementation of this method. If they do not, an exception will be thrown.
     * In dynamic mode only dispatches to the local activity manager
     */
    @Override
    protected void onPause() {
        if (dynamicMode)
            mLocalActivityManager.dispatchPause(isFinishing());
        else
            super.onPause();
    }

    /**
     * Called after onStop() when the current activity is being re-displayed to the user. (the user has navigated 
     * back to it.) It will be followed by onStart() and then onResume(). For activities that are using raw Cursor 
     * objects (instead of creating them through managedQuery(android.net.Uri, String[], String, String[], String), 
     * this is usually the place where the cursor should be requeried (because you had deactivated it in onStop().)
     * Derived classes must call through to the super class's implementation of this method. If they do not, an exception
     * will be thrown.
     * In dynamic mode only dispatches to the local activity manager
     */
    @Override
    protected void onResume() {
        if (dynamicMode)
            mLocalActivityManager.dispatchResume();
        else
            super.onResume();
    }

    /**
     * Retain all appropriate activity states. Applications don't use
     * this, 
     * the framework uses it (via methods like
     * {@link ActivityGroup#onRetainNonConfigurationInstance}).
     *
     * @hide 
     */
    @Override
    public HashMap onRetainNonConfigurationChildInstances() {
        return mLocalActivityManager.dispatchRetainNonConfigurationInstance();
    }

    /**
     * Called to retrieve per-instance state from an activity before being killed so that the state can be
     * restored in onCreate(Bundle) or onRestoreInstanceState(Bundle) (the Bundle populated by this method 
     * will be passed to both). This method is called before an activity may be killed so that when it comes 
     * back some time in the future it can restore its state. For example, if activity B is launched in front 
     * of activity A, and at some point activity A is killed to reclaim resources, activity A will have a chance 
     * to save the current state of its user interface via this method so that when the user returns to activity 
     * A, the state of the user interface can be restored via onCreate(Bundle) or onRestoreInstanceState(Bundle). 
     * Do not confuse this method with activity lifecycle callbacks such as onPause(), which is always called 
     * when an activity is being placed in the background or on its way to destruction, or onStop() which is 
     * called before destruction. One example of when onPause() and onStop() is called and not this method is 
     * when a user navigates back from activity B to activity A: there is no need to call onSaveInstanceState(Bundle)
     * on B because that particular instance will never be restored, so the system avoids calling it. An example 
     * when onPause() is called and not onSaveInstanceState(Bundle) is when activity B is launched in front of 
     * activity A: the system may avoid calling onSaveInstanceState(Bundle) on activity A if it isn't killed during 
     * the lifetime of B since the state of the user interface of A will stay intact. The default implementation 
     * takes care of most of the UI per-instance state for you by calling onSaveInstanceState() on each view in
     * the hierarchy that has an id, and by saving the id of the currently focused view (all of which is restored 
     * by the default implementation of onRestoreInstanceState(Bundle)). If you override this method to save additional 
     * information not captured by each individual view, you will likely want to call through to the default
     * implementation, otherwise be prepared to save all of the state of each view yourself. If called, this method
     * will occur before onStop(). There are no guarantees about whether it will occur before or after onPause().
     * @param outState Bundle in which to place your saved state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Bundle state = mLocalActivityManager.saveInstanceState();
        if (state != null)
            outState.putBundle("android:states", state);
    }

    /**
     * Called when the activity is becoming visible to the user. Followed by onResume() if the activity 
     * comes to the foreground, or onStop() if it becomes hidden. Must call through to the super class's
     * implementation of this method. If it does not, an exception will be thrown.
     * Will not perform code in dynamic mode
     */
    @Override
    protected void onStart() {
        if (!dynamicMode)
            super.onStart();
    }

    /**
     * Called as part of the activity lifecycle when an activity is no longer visible to the user, because
     * another activity has been resumed and is covering this one. This may happen either because a new
     * activity is being started, an existing one is being brought in front of this one, or this one is 
     * being destroyed.
     * In dynamic mode only dispatches to the local activity manager
     */
    @Override
    protected void onStop() {
        if (dynamicMode)
            mLocalActivityManager.dispatchStop();
        else
            super.onStop();
    }

    @Override
    public void setActivityManager(LocalActivityManager mActivityManager) {
        this.mLocalActivityManager = mActivityManager;
    }

    /**
     * Set the activity content from a layout resource. The resource will be inflated, adding all
     * top-level views to the activity.
     * If dynamicMode == true then it will be in context of parent activity
     * @param layoutResID Resource ID to be inflated.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (dynamicMode) {
            pluginView = getPluginInflater(pluginContext).inflate(layoutResID, null);
            parentActivity.setContentView(pluginView);
        } else
            super.setContentView(layoutResID);
    }

    /**
     * Set the activity content to an explicit view. This view is placed directly into the activity's
     * view hierarchy. It can itself be a complex view hierarhcy.
     * If dynamicMode == true then it will be in context of parent activity
     * @param view The desired content to display.
     */
    @Override
    public void setContentView(android.view.View view) {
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

    /**
     * Same as {@link #startActivity(Intent, Bundle)} with no options
     * specified.
     * 
     * @param intent The intent to start.
     * 
     * @throws android.content.ActivityNotFoundException
     * 
     * @see #startActivity(Intent, Bundle)
     * @see #startActivityForResult
     */
    @Override
    public void startActivity(Intent intent) {
        if (dynamicMode) {
            startActivityForResult(intent, -1);
        } else
            super.startActivity(intent);
    }

    /**
     * Launch an activity for which you would like a result when it finished. When this activity exits, your
     * onActivityResult() method will be called with the given requestCode. Using a negative requestCode is the 
     * same as calling startActivity(android.content.Intent) (the activity is not launched as a sub-activity.)
     * If dynamicMode == true then the parent activity starts it
     * @param intent The intent to start.
     * @param requestCode If >= 0, this code will be returned in onActivityResult() when the activity exits.
     * @throws android.content.ActivityNotFoundException
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (dynamicMode) {
            List<ResolveInfo> acts = parentActivity.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (acts == null || acts.size() <= 0) {
                //将pluginPackageName置入intent中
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
                //将pluginPackageName置入intent中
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
                //将pluginPackageName置入intent中
                name.putExtra("plugin_pkg_name", pluginPackageName);
                name.putExtra("is_explicit_intent", true);
            }
            return parentActivity.stopService(name);
        } else
            return super.stopService(name);
    }
}
