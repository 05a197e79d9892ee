/*
 * Entry screen for phone backup that wires two buttons to OpenBackupAppListener and
 * OpenSysBackupListener, plus a static launchRestore helper. launchRestore starts a named activity
 * either in the requested package or, when that package is absent, in a fixed fallback package.
 * For the fallback it first checks that it is installed and not older than a minimum version kept
 * in this app's string resources. If a check fails, it shows an install or upgrade prompt and
 * returns false; it is synchronized, so concurrent calls run one at a time.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.appsupport.IntentUtil;
import com.nd.hilauncherdev.appsupport.AssetResourceLoader;
import com.nd.hilauncherdev.framework.view.commonview.HeaderButtonView;

/**
 *  当前文件：com.nd.hilauncherdev.myphone.backup.MyBackupActivity.java
 */
public class MyBackupActivity extends PluginActivity {
    private HeaderButtonView titleBar;
    private View contentView;

    /**
     * 启动恢复界面
     * 
     */
    public static synchronized boolean launchRestore(Context context,String packagename, String activityname,String sessionId) {
        
        // The fallback package is looked up only when the requested one is not installed, so ainfo
        // and biinfo are never both set.
        PackageInfo ainfo = null;
        PackageInfo biinfo = null;
        boolean rel = false;
        try {
            ainfo = context.getPackageManager().getPackageInfo(packagename, 0);    
        } catch (PackageManager.NameNotFoundException e) {
            try {
                biinfo = context.getPackageManager().getPackageInfo("com.nd.android.widget.pandahome.flashlight", 0);
            } catch (PackageManager.NameNotFoundException e1) {
                biinfo = null;
                e1.printStackTrace();
            }
        }
        
        
        // Neither package is installed: prompt to install the fallback and return false.
        if(ainfo == null && biinfo == null){
            
            AssetResourceLoader.showAssetPrompt(context
                    , "com.nd.android.widget.pandahome.flashlight"
                    , context.getText(R.string.install_prompt_title)
                    , context.getText(R.string.phone_backup_restore_install_hilauncher));
        
            return rel;
        } 
        
            String bipkgName = "";
            if(ainfo != null){
                bipkgName = ainfo.packageName;
            }else{
                bipkgName = biinfo.packageName;
                int biversion = biinfo.versionCode;
                
                // 当前程序的版本号和xml定义的版本号比较
                Resources resources = context.getResources();
                // The minimum version is a string resource named after the fallback package; a
                // missing resource (id 0) skips the check.
                int versionId = resources.getIdentifier(bipkgName, "string",
                        context.getPackageName());

                // The resource must hold a decimal integer; for example, a stored 120 against an
                // installed versionCode of 100 shows the upgrade prompt and returns false, while a
                // stored value of 100 or lower lets the launch go on.
                if (versionId != 0 && Integer
                            .parseInt(resources.getString(versionId)) > biversion) {
                    AssetResourceLoader.showAssetPrompt(context
                        , "com.nd.android.widget.pandahome.flashlight"
                        , context.getText(R.string.upgrade_prompt_title)
                        , context.getText(R.string.phone_backup_restore_upgrade_hilauncher));
                    
                    return rel;
                }
            }
            ComponentName componetname = new ComponentName(bipkgName
                    , activityname);
    
            Intent intent = new Intent().
                setComponent(componetname);
            intent.putExtra("isRestore", false);
            intent.putExtra("sessionid", sessionId);
            IntentUtil.startActivitySafely(context, intent);
            // rel becomes true once the intent has been handed to startActivitySafely, whatever
            // that call does with it.
            rel = true;
    
        return rel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("MyBackupActivity", "onCreate");

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        titleBar = new HeaderButtonView(this);
        setContentView(titleBar);
        
        contentView = getLayoutInflater().inflate(R.layout.phonebackupoperate,
                null);

        titleBar.setHeaderAndContent(this.getString(R.string.phone_backup_title),
                contentView);
        titleBar.setHeaderClickListener(new MyBackupCloseListener(this));
        
        contentView.findViewById(R.id.apk_backup_btn).setOnClickListener(new OpenBackupAppListener(this));
        contentView.findViewById(R.id.bak_data_btn).setOnClickListener(new OpenSysBackupListener(this));
        
        submitEvent(this, 61101109, "6");
        
    }


    
}
