/*
 * Screen listing backed-up application packages, with a selection mode for deleting them and
 * header actions to sort them or open the restore screen. onCreate builds the header, list, error,
 * empty and progress views and wires the listeners. It then either asks about a task still
 * registered as "app" in ThreadRegistry or calls loadBackups, which runs AppLoadRunnable to fill
 * appList through loadAppInfo and signal handler. The appList field, the adapter and the selectAll
 * and sortRequested flags are shared with the listener classes, which read and change them
 * directly.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.appsupport.AssetResourceLoader;
import com.nd.hilauncherdev.appsupport.BackgroundExecutor;
import com.nd.hilauncherdev.appsupport.DeviceUtil;
import com.nd.hilauncherdev.framework.DialogFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderButtonView;
import com.nd.hilauncherdev.myphone.backup.model.AppItem;
import com.nd.hilauncherdev.myphone.backup.model.BackupPaths;
import com.nd.hilauncherdev.myphone.backup.util.ThreadRegistry;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *  功能：备份应用主页面
 *  
 *  当前文件：com.nd.hilauncherdev.myphone.backup.BackupAppMainActivity.java
 */
public class BackupAppMainActivity extends PluginActivity {
    
    /**
     * 标题处理类
     */
    HeaderButtonView titleBar;

    /**
     * Also serves as the list's item click listener; its selectionMode and selectedPositions are
     * changed from several listener classes and from this activity.
     */
    BackupListAdapter adapter;
    
    private View errorView;
    
    /**
     * 进度框
     */
    View progressView;
    
    /**
     * 空视图
     */
    private View emptyView;
    
    /**
     * Filled off the main thread by AppLoadRunnable, which clears it and adds one AppItem per
     * readable backup file; SelectAllClickListener uses its size to select every position.
     */
    List appList;
    
    ProgressDialog loadingDialog;
    
    ListView listView = null;
    
    private RelativeLayout listLayout;

    /**
     * Process-wide registry; the keys "app" and "sysdata" mark a running task and are checked in
     * onCreate and onActivityResult.
     */
    ThreadRegistry backupManager = ThreadRegistry.getInstance();

    /**
     * Receives message 0 from AppLoadRunnable when loading finishes, and message 100 from
     * onActivityResult while a task is still registered.
     */
    Handler handler = new BackupHandler(this);
    
    
    PopupWindow popupWindow;

    /**
     * Set by markSortRequested; the sort-by-name and sort-by-date listeners reorder the adapter
     * items only while it is true.
     */
    boolean sortRequested;
    // 是否勾选全部
    boolean selectAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        titleBar = new HeaderButtonView(this);
        setContentView(titleBar);
        appList = new ArrayList();
        // Resets the shared cancel flag that BackupDataActivity sets when the user cancels, so it
        // does not stay set on this screen.
        BackupPaths.cancelled = false;
        // 载入布局文件
        listLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.backuplistlayout, null);
        // 应用列表
        listView = (ListView)listLayout.findViewById(R.id.lvApps);
        adapter = new BackupListAdapter(appList, this);
        listView.setOnItemClickListener(adapter);

        // Made visible only by showEmptyState, which runs when the SD card is not mounted.
        errorView = DeviceUtil.createNoSdcardView(this,listLayout);
        errorView.setVisibility(RelativeLayout.GONE);

        RelativeLayout parent = (RelativeLayout)listLayout.findViewById(R.id.pbar_holder);
        // The empty view and the progress view are both created inside the pbar_holder layout;
        // setEditMode(true) is what shows the empty view.
        emptyView = DialogFactory.createEmptyView(this, parent, R.string.backup_empty_title, R.string.backup_empty_message);
        emptyView.setVisibility(View.GONE);
        
        progressView = DialogFactory.createProgressView(this,parent);
        progressView.setVisibility(View.GONE);
        
        titleBar.setHeaderAndContent(getString(R.string.backup_restore_name), listLayout);
        titleBar.showHeaderMenu();
        titleBar.setHeaderSecondListener(new SortMenuClickListener(this));
        titleBar.setHeaderClickListener(new FinishClickListener(this));
        
        // Each row is given as parallel arrays: the text, drawable and listener at the same index
        // form one button, so the three arrays must keep the same length and order.
        String[] btn1Texts = new String[] { this.getString(R.string.button_select),
                this.getString(R.string.backup_open_data) };
        int[] btn1Res = new int[] { R.drawable.menutab3_btn_n,
                R.drawable.menutab1_btn_n };

        View.OnClickListener[] btn1Listeners = new View.OnClickListener[] {
                new SelectModeClickListener(this),
                new OpenBackupDataListener(this) };

        titleBar.addButtonRow(btn1Texts, btn1Res, btn1Listeners);
        
        String[] btn2Texts = new String[] { this.getString(R.string.button_cancel),
                this.getString(R.string.button_delete)};
        int[] btn2Res = new int[] { R.drawable.menutab2_btn_n,
                R.drawable.menutab4_btn_n };
        // Second row, shown in check mode: index 0 clears the selection, index 1 asks to delete,
        // and the extra SelectAllClickListener toggles select-all.
        View.OnClickListener[] btn2Listeners = new View.OnClickListener[2];
        btn2Listeners[0] = new ClearSelectionListener(this);
        btn2Listeners[1] = new DeleteClickListener(this);
        
        titleBar.addCheckButtonRow(btn2Texts, btn2Res, btn2Listeners,
                new SelectAllClickListener(this));

        // 载入应用列表
        if (backupManager.containsThread("app")) {
            // A task is still registered, so the user must pick between leaving
            // (ExitDialogListener) and stopping that task, which then reloads the list
            // (StopBackupListener); setCancelable(false) removes the back-key way out.
            Dialog dialog = DialogFactory.createConfirmDialog(this,getString(R.string.prompt_title)
                    , getString(R.string.backup_restore_doing)+"\n"+getString(R.string.query_backups_again)
                    , new ExitDialogListener(this)
                    , new StopBackupListener(this));
            dialog.setCancelable(false);
            dialog.show();
        } else {
            loadBackups();
        }
           
    }

    /**
     * 标记可以排序
     */
    static void markSortRequested(BackupAppMainActivity activity) {
        activity.sortRequested = true;
    }

    /**
     * 显示删除确认对话框
     */
    static void showDeleteConfirmDialog(BackupAppMainActivity activity) {
        DeleteBackupsListener confirmListener = new DeleteBackupsListener(activity);
        DismissDialogListener cancelListener = new DismissDialogListener(activity);
        DialogFactory.createConfirmDialog(activity, activity.getString(R.string.button_delete),
                activity.getString(R.string.delete_backup_confirm), confirmListener, cancelListener).show();
    }

    /**
     * 在新线程中删除选中的备份
     */
    static void deleteSelectedBackups(BackupAppMainActivity activity) {
        if (DeviceUtil.isSdcardMounted()) {
            // The dialog is stored in loadingDialog so showEmptyState can close it; the deletion
            // itself runs as DeleteRunnable on the background executor.
            activity.loadingDialog = ProgressDialog.show(activity, "", activity.getString(R.string.deleting_backups));
            BackgroundExecutor.execute(new DeleteRunnable(activity));
        } else {
            activity.showEmptyState();
        }
    }

    /**
     * 加载应用备份列表信息
     */
    final void loadBackups() {
        // Without a mounted SD card nothing is loaded and the error view is shown instead.
        if (DeviceUtil.isSdcardMounted()) {
            progressView.setVisibility(RelativeLayout.VISIBLE);
            // 在新线程中加载备份列表
            BackgroundExecutor.execute(new AppLoadRunnable(this));
        } else {
            showEmptyState();
        }
    }

    /**
     * Parses one backup APK under BackupPaths.appDir and returns an AppItem with icon, label,
     * version, size, time and path, or null when the archive can't be parsed or any step throws.
     * The label comes from the APK's own label resource when it has one, else from PackageManager,
     * else the package name. Size is in megabytes with two decimals: a 3,670,016-byte file gives
     * 3670016 / 1024 / 1024 = 3.5, formatted as "3.50M". AppLoadRunnable passes the same
     * formatter, date format and PackageManager for every file.
     */
    final AppItem loadAppInfo(String dstAppname, DecimalFormat formatter,
            SimpleDateFormat sdf, PackageManager pm) {
        
        AppItem appItem = new AppItem();
        
        Resources resources = null;
        
        String filepath = BackupPaths.appDir + dstAppname;
            
        try {
            // Resources are loaded from the archive file itself, so the icon and label ids of an
            // APK that is not installed can be resolved.
            resources = AssetResourceLoader.loadResourcesFromPath(filepath, this);
            
            PackageInfo pkginfo = pm.getPackageArchiveInfo(filepath,
                    PackageManager.GET_ACTIVITIES);
            if (pkginfo == null) {
                return null;
            }
            ApplicationInfo applicationInfo = pkginfo.applicationInfo;
            // An id of 0 means the manifest names no icon or label resource, so those lookups are
            // skipped.
            if (applicationInfo.icon > 0) {
                appItem.icon = resources.getDrawable(applicationInfo.icon);
            }
            if (applicationInfo.labelRes > 0) {
                appItem.label = resources.getText(applicationInfo.labelRes)
                        .toString();
            } else {
                CharSequence charSequence = applicationInfo.loadLabel(pm);
                if (charSequence == null) {
                    appItem.label = applicationInfo.packageName;
                } else {
                    appItem.label = charSequence.toString();
                }
            }
            appItem.version = pkginfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        
        // Size and time are read only after parsing succeeded, outside the try block.
        File file = new File(filepath);
        appItem.sizeText = formatter.format(file.length() / 1024f / 1024f);
        appItem.lastModified = file.lastModified();
        // The raw lastModified value is kept alongside the formatted year-month-day
        // hour:minute:second text.
        appItem.timeText = sdf.format(new Date(appItem.lastModified));
        appItem.apkPath = filepath;
        
        return appItem;
        
    }

    /**
     * 显示空窗口
     */
    public final void showEmptyState() {
        // Used when the SD card is missing: it closes any delete progress dialog, hides the list,
        // progress and empty views, shows the error view and leaves selection mode, keeping the
        // header's check mode in step.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
                
        listView.setVisibility(View.GONE);
        adapter.selectionMode = false;
        titleBar.setCheckMode(adapter.selectionMode);
    }

    /**
     * 设置编辑模式的状态
     * 
     * @param state
     *            true为开启编辑模式，否则为关闭
     */
    public final void setEditMode(boolean state) {
        // With true the screen switches to the empty layout: selection mode and select-all are
        // cleared, the first header button is disabled and the empty view is shown. With false the
        // empty view is hidden if it is shown, and the button is enabled again.
        if (state) {
            adapter.selectionMode = false;
            titleBar.setCheckMode(adapter.selectionMode);
            titleBar.setFirstButtonEnabled(false);
            selectAll = false;
            titleBar.setSelected(false);
            emptyView.setVisibility(RelativeLayout.VISIBLE);
        } else {
            if( emptyView != null && emptyView.isShown() )
                emptyView.setVisibility(RelativeLayout.GONE);
            titleBar.setFirstButtonEnabled(true);
        }
    }

    /**
     * 设置是否全选
     * 
     * @param state
     *            true为全选
     */
    public final void setSelectAll(boolean state) {
        selectAll = state;
        titleBar.setSelected(state);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Runs for any returning activity, without checking the request code. While an app or
        // system data task is registered, the user gets a non-cancelable notice and message 100
        // goes to the handler; otherwise the list views are hidden and loadBackups reads the
        // backups again.
        if (backupManager.containsThread("app")||backupManager.containsThread("sysdata")) {

            BackupBusyExitListener listener = new BackupBusyExitListener(this);
            if (backupManager.containsThread("app")||backupManager.containsThread("sysdata")) {
                Dialog dialog = DialogFactory.createAlertDialog(this,getString(R.string.prompt_title)
                        , getString(R.string.backup_restore_doing), listener);
                dialog.setCancelable(false);
                dialog.show();
            }
            handler.sendEmptyMessage(100);
        } else {
            // 没有正在进行的恢复，重新加载备份列表
            emptyView.setVisibility(RelativeLayout.GONE);
            listView.setVisibility(RelativeLayout.GONE);
            adapter.selectionMode = false;
            loadBackups();
        }
    }

}
