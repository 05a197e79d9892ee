/*
 * Scans storage for large files on a background thread and lists them with a delete button and a
 * select-all check box. onCreate builds the header and the list. It also creates a JunkScanner
 * that reports progress and large files to the shared handler, clears items, then starts the scan
 * through BackgroundExecutor. The static helpers let the handler and listener classes in the
 * package change this activity: updateSummary turns the found files into the header text, and
 * showDownloadThemeHint decides, after a clean for a theme download, whether to prompt again or
 * close. onDestroy resets the scanner unless the scan was marked finished.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.appsupport.BackgroundExecutor;
import com.nd.hilauncherdev.appsupport.DeviceUtil;
import com.nd.hilauncherdev.framework.DialogFactory;
import com.nd.hilauncherdev.framework.view.commonview.HeaderButtonView;
import com.nd.hilauncherdev.myphone.mycleaner.junk.BigFileAdapter;
import com.nd.hilauncherdev.myphone.mycleaner.scan.FileInfo;
import com.nd.hilauncherdev.myphone.mycleaner.scan.JunkScanner;
import com.nd.hilauncherdev.myphone.mycleaner.scan.NotifyUtil;
import com.nd.hilauncherdev.myphone.mycleaner.scan.SynchronizedList;
import com.nd.hilauncherdev.myphone.mycleaner.view.ProcessView;

public class MyCleanerBigFileActivity extends PluginActivity {

    Context context;
    HeaderButtonView header;
    JunkScanner scanner;
    ProcessView processView;

    /**
     * Found files, read by updateSummary as FileInfo entries; cleared in onCreate before the scan
     * starts filling it.
     */
    SynchronizedList items = new SynchronizedList();
    BigFileAdapter adapter;
    private ListView listView;
    ProgressDialog progressDialog;
    View bottomView;
    View noDataView;
    /**
     * In this class only markFinished sets it true; while it is false, onDestroy stops the running
     * scan with resetScan(true).
     */
    boolean finished;
    Handler handler = new BigFileHandler(this);
    long totalSize;
    boolean pending;
    boolean allSelected;
    boolean paused;
    /**
     * Read from the clean_for_download_theme intent extra; showDownloadThemeHint does nothing
     * unless it is true.
     */
    boolean fromDownloadTheme;

    static void markFinished(MyCleanerBigFileActivity activity) {
        activity.finished = true;
    }

    // Sums up the found files and shows either the summary or the empty hint
    static void updateSummary(MyCleanerBigFileActivity activity) {
        // Reset before summing so a repeated call doesn't add onto an old total; for example,
        // files of 3 MB and 5 MB give 8 MB, shown through Formatter.formatFileSize together with
        // the item count and the big-file label.
        activity.totalSize = 0L;
        if (activity.items.size() != 0) {
            for (FileInfo item : (Iterable<FileInfo>) activity.items) {
                activity.totalSize += item.size;
            }
            activity.processView.setVisibility(View.VISIBLE);
            String summary = String.format(activity.getString(R.string.mycleaner_sdcommon_clean_desc), Integer.valueOf(activity.items.size()),
                    activity.getString(R.string.mycleaner_clean_scaning_bigfile), Formatter.formatFileSize(activity.context, activity.totalSize));
            activity.processView.setText(summary);
            return;
        }
        // With no items the progress line is hidden and the empty hint is shown in its place.
        activity.processView.setVisibility(View.GONE);
        activity.noDataView.setVisibility(View.VISIBLE);
    }

    static void showDownloadThemeHint(MyCleanerBigFileActivity activity) {
        if (activity.fromDownloadTheme) {
            // If storage is still nearly full after cleaning, a confirm dialog asks whether to go
            // on; otherwise the done toast appears and this screen closes.
            if (PhotoAlbumRecommender.isStorageNearlyFull()) {
                DialogFactory.createConfirmDialog(activity, activity.getString(R.string.sd_dialog_title),
                        activity.getString(R.string.sd_clear_continue2), activity.getString(R.string.sd_experience_now), activity.getString(R.string.myphone_btn_cancel),
                        new BigFileExitConfirmListener(activity), new DialogDismissListener(activity)).show();
            } else {
                DeviceUtil.showToast(activity.context, activity.getString(R.string.sd_clear_finish2));
                activity.finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;
        header = new HeaderButtonView(context);
        // The scanner posts to the same handler the adapter uses, and both reports must be enabled
        // before the scan starts at the end of onCreate.
        scanner = new JunkScanner(context, handler);
        scanner.enableProgressReport();
        scanner.enableLargeFileReport();

        adapter = new BigFileAdapter(context, handler);
        progressDialog = DeviceUtil.createMessageProgressDialog(context, getString(R.string.myc_dialog_wait));
        allSelected = false;
        paused = false;
        finished = false;

        fromDownloadTheme = getIntent().getBooleanExtra("clean_for_download_theme", false);

        this.setContentView(header);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.myc_common_list, null);
        listView = (ListView) contentView.findViewById(R.id.myc_common_list_listview);
        processView = (ProcessView) contentView.findViewById(R.id.myc_common_list_processview);
        bottomView = DialogFactory.createBottomView(context, contentView.findViewById(R.id.myc_common_list_bottombtn));
        // The empty hint shares the bottom button area and stays hidden until updateSummary finds
        // no items.
        noDataView = DialogFactory.createEmptyView(context, contentView.findViewById(R.id.myc_common_list_bottombtn), 0,
                R.string.myc_common_list_empty);
        noDataView.setVisibility(View.GONE);
        listView.setAdapter(adapter);
        header.setHeaderAndContent(getString(R.string.myc_big_file_title), contentView);
        // One delete button plus a check-box row whose listener selects all files; check mode is
        // switched on just below.
        header.addCheckButtonRow(new String[] { getString(R.string.myc_big_file_delbtn) }, new int[] { R.drawable.myc_btn_del }, new View.OnClickListener[] { new BigFileDeleteClickListener(
                this) }, new BigFileSelectAllListener(this));
        header.setHeaderClickListener(new BigFileCloseListener(this));
        header.setCheckMode(true);

        // Cleared on the UI thread before the background scan begins filling it.
        items.clear();
        BackgroundExecutor.execute(new BigFileScanStarter(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (!finished) {
            scanner.resetScan(true);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Removes the notification posted under this id each time the screen comes back to the
        // foreground.
        NotifyUtil.cancelNotification(context, 688809);
    }

}
