/*
 * Lists APK files found by ApkScanner so they can be installed or deleted, sorted by size.
 * onCreate builds a header with a check-button row (install selected, delete, select all) and
 * registers for package add and remove broadcasts. It then clears apkItems and starts
 * ApkRefreshTask in the background. Static helpers called from the listener and handler classes
 * recompute the summary, sort items into the adapter and check the selection before actions. When
 * the screen was opened for a theme download, they also steer the user to the big-file cleaner.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.appsupport.BackgroundExecutor;
import com.nd.hilauncherdev.appsupport.DeviceUtil;
import com.nd.hilauncherdev.framework.DialogFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderButtonView;
import com.nd.hilauncherdev.myphone.mycleaner.junk.InstalledAppAdapter;
import com.nd.hilauncherdev.myphone.mycleaner.scan.ApkInfo;
import com.nd.hilauncherdev.myphone.mycleaner.scan.ApkScanner;
import com.nd.hilauncherdev.myphone.mycleaner.scan.NotifyUtil;
import com.nd.hilauncherdev.myphone.mycleaner.scan.SynchronizedList;
import com.nd.hilauncherdev.myphone.mycleaner.view.ProcessView;

import java.util.Collections;
import java.util.Comparator;

public class MyCleanerApkActivity extends PluginActivity {

    Context context;
    HeaderButtonView contentView;
    View toolbar;
    View emptyView;
    ApkScanner cacheScanner;
    /**
     * Shared list of found APKs, read by updateSummary and sort and pushed into the adapter.
     */
    SynchronizedList apkItems = new SynchronizedList();
    ProcessView processView;
    private ListView listView;
    InstalledAppAdapter apkAdapter;
    ProgressDialog progressDialog;
    /**
     * Set by onPause and cleared by onResume.
     */
    boolean paused;
    boolean cancelled;
    /**
     * Read once from the "clean_for_download_theme" intent extra, and passed on when the big-file
     * cleaner is opened.
     */
    boolean fromDownloadTheme;
    PopupWindow popupWindow;
    Comparator sizeComparator;
    Handler handler = new ApkCleanHandler(this);
    long totalSize;
    /**
     * Once set, onDestroy no longer cancels the scanner.
     */
    boolean scanDone;
    boolean allSelected;
    private BroadcastReceiver packageReceiver = new ApkPackageReceiver(this);

    /**
     * Recomputes totalSize from zero by adding up every item's size. For example, items of 1 MB
     * and 2 MB give a total of 3 MB and a count of 2 in the found text. A null or empty list hides
     * the progress view and shows the empty view.
     */
    static void updateSummary(MyCleanerApkActivity activity) {
        activity.totalSize = 0L;
        if (activity.apkItems != null && activity.apkItems.size() != 0) {
            for (ApkInfo item : (Iterable<ApkInfo>) activity.apkItems) {
                activity.totalSize += item.size;
            }
            activity.processView.setVisibility(View.VISIBLE);
            activity.processView.setText(String.format(activity.getString(R.string.mycleaner_apk_found_info), Integer.valueOf(activity.apkItems.size()),
                    Formatter.formatFileSize(activity.context, activity.totalSize)));
            return;
        }
        activity.processView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
    }

    static void markScanDone(MyCleanerApkActivity activity) {
        activity.scanDone = true;
    }

    /**
     * Redirects only when all of these hold: the screen was opened for a theme download, storage
     * is nearly full, and the adapter list exists but is empty. finish() then removes this screen
     * from the back stack.
     */
    static void openBigFileCleanIfEmpty(MyCleanerApkActivity activity) {
        if (activity.fromDownloadTheme && PhotoAlbumRecommender.isStorageNearlyFull() && activity.apkAdapter.getItems() != null
                && activity.apkAdapter.getItems().size() == 0) {
            Intent intent = new Intent();
            intent.setClass(activity, MyCleanerBigFileActivity.class);
            intent.putExtra("clean_for_download_theme", true);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Has no effect unless the screen was opened for a theme download. If storage is still nearly
     * full, it shows a confirm dialog when APKs remain and a single-choice dialog when none do.
     * Otherwise it shows a finished toast and closes.
     */
    static void showDownloadThemeDialog(MyCleanerApkActivity activity) {
        if (activity.fromDownloadTheme) {
            if (PhotoAlbumRecommender.isStorageNearlyFull()) {
                if (activity.apkAdapter.getItems() != null && activity.apkAdapter.getItems().size() > 0) {
                    DialogFactory.createConfirmDialog(activity, activity.getString(R.string.sd_dialog_title),
                            activity.getString(R.string.sd_clear_continue), activity.getString(R.string.sd_clear_file),
                            activity.getString(R.string.sd_clear_pkg), new OpenBigFileDialogListener(activity),
                            new DismissDialogListener(activity)).show();
                } else {
                    DialogFactory.createDialog(activity, activity.getString(R.string.sd_dialog_title),
                            activity.getString(R.string.sd_clear_continue), activity.getString(R.string.sd_clear_file), null,
                            new ApkOpenBigFileListener(activity), null).show();
                }
            } else {
                DeviceUtil.showToast(activity.context, activity.getString(R.string.sd_clear_finish2));
                activity.finish();
            }
        }
    }

    static void sort(MyCleanerApkActivity activity) {
        // Sorts the shared list in place. The adapter is given that list before it is notified, so
        // the view redraws in the new order.
        Collections.sort(activity.apkItems, activity.sizeComparator);
        activity.apkAdapter.setItems(activity.apkItems);
        activity.apkAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true only when the adapter has items and at least one is selected. Otherwise it
     * shows the matching toast and returns false, so callers can stop before acting.
     */
    static boolean hasSelection(MyCleanerApkActivity activity) {
        boolean hasSelection = false;
        if (activity.apkAdapter.getItems() != null && activity.apkAdapter.getItems().size() != 0) {
            if (activity.apkAdapter.selected.size() == 0) {
                DeviceUtil.showToast(activity.context, activity.getString(R.string.mycleaner_apk_not_selected_text));
            } else {
                hasSelection = true;
            }
        } else {
            DeviceUtil.showToast(activity.context, activity.getString(R.string.clean_apk_no_item));
        }
        return hasSelection;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = new HeaderButtonView(context);
        cacheScanner = new ApkScanner(context, handler);
        apkAdapter = new InstalledAppAdapter(context, handler);
        // Not cancelable, so the user cannot dismiss it while work is running.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.clean_loading));
        progressDialog.setCancelable(false);
        sizeComparator = new ApkSizeComparator(this);
        paused = false;
        cancelled = false;
        fromDownloadTheme = getIntent().getBooleanExtra("clean_for_download_theme", false);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry package: URIs, so without this data scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
        setContentView(contentView);

        View view = LayoutInflater.from(context).inflate(R.layout.mycleaner_clean_list_layout, null);
        this.listView = (ListView) view.findViewById(R.id.applist);
        this.processView = (ProcessView) view.findViewById(R.id.loading);
        this.toolbar = DialogFactory.createToolbar(this.context, view.findViewById(R.id.list_container));
        this.emptyView = DialogFactory.createEmptyView(this.context, view.findViewById(R.id.list_container), 0, R.string.clean_apk_no_item);
        this.emptyView.setVisibility(View.GONE);

        listView.setAdapter(apkAdapter);
        this.contentView.setHeaderAndContent(getString(R.string.clean_apk_header_str), view);
        this.contentView.showHeaderMenu();
        this.contentView.setHeaderSecondListener(new ApkMenuClickListener(this));
        this.contentView.setHeaderClickListener(new ApkFinishListener(this));

        String delete = getString(R.string.mycleaner_install_apk_btn);
        String delete_all = getString(R.string.clean_delete_all);
        this.contentView.addCheckButtonRow(new String[]{
                delete, delete_all
        }, new int[]{
                R.drawable.taskmgr_btn_clean_icon, R.drawable.taskmgr_btn_clean_all_icon
        }, new View.OnClickListener[]{
                new ApkInstallSelectedListener(this), new ApkDeleteClickListener(this)
        }, new ApkSelectAllListener(this));
        contentView.setCheckMode(true);

        // Starts from an empty list so the refresh task does not add to stale entries.
        this.apkItems.clear();
        BackgroundExecutor.execute(new ApkRefreshTask(this));
    }

    protected void onDestroy() {
        super.onDestroy();
        // Stops the scanner only if it has not finished yet.
        if (!scanDone) {
            cacheScanner.cancel();
        }

        // Removes every pending message this screen posts or handles, so none reaches the handler
        // after destroy.
        handler.removeMessages(100);
        handler.removeMessages(18);
        handler.removeMessages(17);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        // Pairs with the registration in onCreate.
        unregisterReceiver(packageReceiver);
    }

    protected void onPause() {
        super.onPause();
        this.paused = true;
    }

    protected void onResume() {
        super.onResume();
        this.paused = false;
        // Each resume removes the notification with this id.
        NotifyUtil.cancelNotification(context, 688808);
    }

}
