/*
 * Host screen that shows a header over an inflated layout and, during onCreate, hands the "title"
 * and "pkgName" intent extras to a new BackupOperator's showInstallDialog. That call opens its
 * confirm dialog over this activity.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.framework.view.commonview.HeaderButtonView;

/**
 *  当前文件：com.nd.hilauncherdev.myphone.backup.ReDirectActivity.java
 */
public class ReDirectActivity extends PluginActivity {
    private HeaderButtonView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
       
        titleBar = new HeaderButtonView(this);
        setContentView(titleBar);

        View contentView = getLayoutInflater().inflate(R.layout.redirectvew, null);
        titleBar.setHeaderAndContent(this.getString(R.string.backup_restore_from)
                + this.getString(R.string.backup_restore_name)
                , contentView);
        //添加事件
        titleBar.setHeaderClickListener(new RedirectCloseListener(this));
        
        BackupOperator operator = new BackupOperator(this);
        // Set because the constructor leaves hostActivity null, so the operator's later steps can
        // reach this activity.
        operator.hostActivity = this;
        operator.showInstallDialog(getIntent().getStringExtra("title") 
                , getIntent().getStringExtra("pkgName"));
        
    }
}
