/*
 * Runs the junk cleaner screen with three tabs: app cache sizes, system junk and leftover residue.
 * onCreate builds the tab views and footers and starts RubbishScanRunnable and
 * RubbishRefreshRunnable on the background executor. It then picks the starting tab from intent
 * extras and sets the SD check mode, the SD full text and the average size. The static helpers are
 * called by the package's handler and listener classes; they update summaries and flags from
 * results held in scanner and cacheItems. startCalculation runs SizeCalculateRunnable once each
 * time pendingCalculation is set, and onResume calls it when the screen was opened by an SD check.
 * onDestroy drops queued handler messages and resets an unfinished scan.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dynamic.plugin.PluginActivity;
import com.nd.hilauncherdev.appsupport.BackgroundExecutor;
import com.nd.hilauncherdev.framework.DialogFactory;
import com.nd.hilauncherdev.framework.view.PercentBarView;
import com.nd.hilauncherdev.framework.view.commonview.ContentPanelView;
import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.myphone.mycleaner.junk.JunkAdapter;
import com.nd.hilauncherdev.myphone.mycleaner.junk.SizeItemAdapter;
import com.nd.hilauncherdev.myphone.mycleaner.scan.AppCacheItem;
import com.nd.hilauncherdev.myphone.mycleaner.scan.JunkScanner;
import com.nd.hilauncherdev.myphone.mycleaner.scan.NotifyUtil;
import com.nd.hilauncherdev.myphone.mycleaner.scan.CleanCategory;
import com.nd.hilauncherdev.myphone.mycleaner.view.SystemCleanView;

import java.util.ArrayList;
import java.util.List;

/**
 * 垃圾清理
 */
public class MycleanRubbishActivity extends PluginActivity {

    Context context;

    private ContentPanelView contentPanel;

    SystemCleanView cleanView;

    ListView sizeListView;
    TextView sizeSummaryView;
    FooterView sizeFooter;
    View sizeBottomView;
    View sizeEmptyView;
    SizeItemAdapter installedAdapter;

    private ListView junkListView;
    TextView junkSummaryView;
    View junkBottomView;
    View junkEmptyView;
    private FooterView junkFooter;
    JunkAdapter junkAdapter;

    TextView systemSummaryView;
    FooterView systemFooter;

    ProgressDialog progressDialog;

    List cacheItems = new ArrayList();
    boolean junkLoaded = false;
    JunkScanner scanner;
    boolean finished = false;

    long[] sizes = new long[4];
    long cleanedBytes = 0;
    int cleanedCount = 0;
    boolean sizeLoaded = false;

    Dialog confirmDialog;

    boolean sdCheckMode = false;
    /**
     * Set in onCreate and cleared by startCalculation, so the size calculation starts only once
     * until the flag is set again.
     */
    boolean pendingCalculation;

    boolean noJunk = false;
    long totalSize;
    long categorySize;
    TextView percentText;
    TextView percentLabel;
    PercentBarView percentBar;
    boolean stopped;
    boolean refreshed;

    String summaryFormat;
    String emptySummary;
    String tipText;
    String sdFullDesc = null;

    boolean paused;
    boolean cleanCancelled;
    boolean destroyed;

    // 平均标准值
    int aveSize = 6;

    private boolean fromSdCheck = false;

    Handler handler = new MycleanRubbishHandler(this);

    static void clearSdCheckMode(MycleanRubbishActivity activity) {
        activity.sdCheckMode = false;
    }

    static void markLoaded(MycleanRubbishActivity activity) {
        activity.loaded = true;
    }

    static void clearNoJunk(MycleanRubbishActivity activity) {
        activity.noJunk = false;
    }

    static void rescan(MycleanRubbishActivity activity) {
        // Submits a RubbishCleanRunnable for this activity to the background executor and returns
        // at once.
        BackgroundExecutor.execute(new RubbishCleanRunnable(activity));
    }

    final void startCalculation() {
        if (pendingCalculation) {
            pendingCalculation = false;
            // finished goes false before the task is queued, so if the activity is destroyed
            // during the calculation, onDestroy resets the scanner.
            finished = false;
            BackgroundExecutor.execute(new SizeCalculateRunnable(this));
        }
    }

    static void updatePercent(MycleanRubbishActivity activity, int percent, String text) {
        activity.percentText.setText(text);
        // The percent value and its text come from the caller, while the label below them is
        // always the cleaning hint.
        activity.percentLabel.setText(R.string.mycleaner_left_cleaning_hit);
        activity.percentBar.setPercent(percent);
    }

    // Shows the count and size of the system junk and updates the clean button while in SD check mode
    static void updateSystemSummary(MycleanRubbishActivity activity) {
        // Counts empty dirs, temp files and log files; for example 2, 3 and 1 give a total of 6,
        // shown through summaryFormat with 6 and totalSize, while 0 of each shows emptySummary.
        // totalSize is not computed here, so the shown size is whatever was stored before.
        int itemCount = activity.scanner.emptyDirs.size() + activity.scanner.tmpFiles.size();
        int total = activity.scanner.logFiles.size() + itemCount;
        activity.systemSummaryView.setVisibility(View.VISIBLE);
        activity.systemSummaryView.setText(total == 0 ? activity.emptySummary
                : String.format(activity.summaryFormat, Integer.valueOf(total),
                        Formatter.formatFileSize(activity.context, activity.totalSize)));
        // The footer changes only in SD check mode: with no junk it offers deep clean and sets
        // noJunk, otherwise it offers clean all and clears noJunk.
        if (activity.sdCheckMode) {
            if (total == 0) {
                activity.systemFooter.setButtonText(activity.getString(R.string.sd_deep_clear));
                activity.noJunk = true;
            } else {
                activity.systemFooter.setButtonText(activity.getString(R.string.myc_clean_summary_cleanall));
                activity.noJunk = false;
            }
        }
    }

    static void markFinished(MycleanRubbishActivity activity) {
        activity.finished = true;
    }

    static void updateCacheSummary(MycleanRubbishActivity activity) {
        if (activity.cacheItems.size() != 0) {
            // Sums cacheSize over cacheItems; for example, three apps with 1, 2 and 4 MB show 3
            // and 7 MB in the summary. With no items the summary is hidden, and the empty view is
            // left as it was.
            long size = 0L;
            for (AppCacheItem item : (List<AppCacheItem>) activity.cacheItems) {
                size += item.cacheSize;
            }
            activity.sizeSummaryView.setVisibility(View.VISIBLE);
            activity.sizeSummaryView.setText(String.format(activity.summaryFormat,
                    Integer.valueOf(activity.cacheItems.size()), Formatter.formatFileSize(activity.context, size)));
            return;
        }
        activity.sizeSummaryView.setVisibility(View.GONE);
    }

    static void markJunkLoaded(MycleanRubbishActivity activity) {
        activity.junkLoaded = true;
    }

    static void updateResidueSummary(MycleanRubbishActivity activity) {
        // Reset before summing so repeated calls start from zero; with no categories the summary
        // is hidden and the residue empty hint is shown.
        activity.categorySize = 0L;
        if (activity.scanner.categories.size() != 0) {
            for (CleanCategory item : (List<CleanCategory>) activity.scanner.categories) {
                activity.categorySize += item.size;
            }
            activity.junkSummaryView.setVisibility(View.VISIBLE);
            activity.junkSummaryView.setText(String.format(activity.summaryFormat,
                    Integer.valueOf(activity.scanner.categories.size()),
                    Formatter.formatFileSize(activity.context, activity.categorySize)));
            return;
        }
        activity.junkSummaryView.setVisibility(View.GONE);
        activity.junkEmptyView.setVisibility(View.VISIBLE);
    }

    static void markSizeLoaded(MycleanRubbishActivity activity) {
        activity.sizeLoaded = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView; Android throws an exception if it
        // is called after.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;

        scanner = new JunkScanner(context, handler);
        scanner.enableProgressReport();

        contentPanel = new ContentPanelView(context);

        installedAdapter = new SizeItemAdapter(context);
        junkAdapter = new JunkAdapter(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.myc_dialog_wait));
        progressDialog.setCancelable(false);
        // Built once here and kept in confirmDialog.
        confirmDialog = new CleanConfirmDialog(this, context);

        summaryFormat = getString(R.string.myc_clean_summary);
        emptySummary = getString(R.string.myc_clean_summary_empty);
        tipText = getString(R.string.myc_clean_calculating);

        // pendingCalculation true lets the first startCalculation run; finished starts true, so
        // onDestroy leaves the scanner alone until startCalculation clears the flag.
        pendingCalculation = true;
        paused = false;
        finished = true;
        loaded = false;

        setContentView(contentPanel);

        contentPanel.setHeaderListener(new ActivityExitClickListener(this));

        LayoutInflater inflater = LayoutInflater.from(this);

        // 空间占用
        View sizeView = inflater.inflate(R.layout.myc_common_list, null);
        sizeListView = (ListView) sizeView.findViewById(R.id.myc_common_list_listview);
        sizeListView.setAdapter(installedAdapter);
        // The summary stays hidden until updateCacheSummary finds cached apps.
        sizeSummaryView = (TextView) sizeView.findViewById(R.id.myc_common_list_summary);
        sizeSummaryView.setVisibility(View.GONE);
        sizeBottomView = DialogFactory.createBottomView(context, sizeView.findViewById(R.id.myc_common_list_bottombtn));
        sizeFooter = (FooterView) sizeView.findViewById(R.id.myc_common_list_footer);

        sizeEmptyView = DialogFactory.createEmptyView(context, sizeView.findViewById(R.id.myc_common_list_bottombtn),
                R.string.myc_clean_appcache_empty_hint, R.string.myc_clean_appcache_empty_tip);
        sizeEmptyView.setVisibility(View.GONE);

        // 一键清理
        View systemView = inflater.inflate(R.layout.myc_clean_system, null);
        // In this layout the bottom-button id resolves to the SystemCleanView.
        cleanView = (SystemCleanView) systemView.findViewById(R.id.myc_common_list_bottombtn);
        systemSummaryView = (TextView) systemView.findViewById(R.id.myc_common_list_summary);
        systemFooter = (FooterView) systemView.findViewById(R.id.myc_common_list_footer);

        // 垃圾残留
        View junkView = inflater.inflate(R.layout.myc_common_list, null);
        junkListView = (ListView) junkView.findViewById(R.id.myc_common_list_listview);
        junkListView.setAdapter(junkAdapter);

        junkSummaryView = (TextView) junkView.findViewById(R.id.myc_common_list_summary);
        junkFooter = (FooterView) junkView.findViewById(R.id.myc_common_list_footer);
        junkBottomView = DialogFactory.createBottomView(context, junkView.findViewById(R.id.myc_common_list_bottombtn));
        junkEmptyView = DialogFactory.createEmptyView(context, junkView.findViewById(R.id.myc_common_list_bottombtn), 0,
                R.string.myc_clean_residue_empty);
        junkEmptyView.setVisibility(View.GONE);

        // add tabs
        contentPanel.addContent(getString(R.string.myc_clean_label), new View[] { sizeView, systemView, junkView },
                new String[] { getString(R.string.myc_tab_label_size), getString(R.string.myc_tab_label_system),
                        getString(R.string.myc_tab_label_residue) });

        contentPanel.setTitleBarSecondaryBackground();

        sizeFooter.setButtons(new String[] { getString(R.string.myc_clean_summary_cleanall),
                getString(R.string.myc_clean_summary_detailclean) }, 
                new int[] { R.drawable.myc_btn_del, R.drawable.cancel },
                new View.OnClickListener[] { new CleanAllClickListener(this),
                        new AlbumAppClickListener(this) });
        // Item 0 of this footer row starts hidden; the system footer below gets the same
        // treatment.
        sizeFooter.setItemVisibility(0, View.GONE);

        systemFooter.setSingleButton(getString(R.string.myc_clean_summary_cleanall), new CleanButtonClickListener(
                this));
        systemFooter.setItemVisibility(0, View.GONE);

        junkFooter.setSingleButton(getString(R.string.myc_clean_summary_cleanall), new CleanSelectedClickListener(this));

        // The scan and refresh tasks run in the background while UI setup goes on; their results
        // reach the views through the handler.
        BackgroundExecutor.execute(new RubbishScanRunnable(this));
        contentPanel.getContentContainer().setOnPageChangeListener(new PageChangeListener(this));
        BackgroundExecutor.execute(new RubbishRefreshRunnable(this));

        Intent intent = this.getIntent();
        boolean isFromBattery = intent.getBooleanExtra("is_from_battery", false);
        boolean isMiddle = intent.getBooleanExtra("is_middle_tab", false);
        // is_left_tab takes priority and opens index 2. Otherwise is_from_battery, or a missing
        // is_middle_tab, opens 0. Index 1 opens only when is_middle_tab is set and is_from_battery
        // is not. With no extras at all, the first tab opens.
        leftTab = intent.getBooleanExtra("is_left_tab", false);
        if (leftTab){
            contentPanel.getTitleBar().setCurrentTab(2);
            contentPanel.getContentContainer().setCurrentTab(2);
        }
        else if (isFromBattery || !isMiddle) {
            contentPanel.getTitleBar().setCurrentTab(0);
            contentPanel.getContentContainer().setCurrentTab(0);
        } else {
            contentPanel.getTitleBar().setCurrentTab(1);
            contentPanel.getContentContainer().setCurrentTab(1);
        }

        fromSdCheck = intent.getBooleanExtra("FROM_SD_CHECK", false);
        // SD check mode is on when the FROM_SD_CHECK extra is set, or else when
        // PhotoAlbumRecommender reports storage nearly full; fromSdCheck keeps only the extra's
        // value, for onResume.
        sdCheckMode = fromSdCheck;
        if (!sdCheckMode) {
            sdCheckMode = PhotoAlbumRecommender.isStorageNearlyFull();
        }
        // Stays null when the extra is absent, as it is by default.
        sdFullDesc = intent.getStringExtra("SD_FULL_DESC");

        // 接收平均标准值
        aveSize = intent.getIntExtra("COM_AVE_SIZE", aveSize);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;

        // Queued messages with these codes are dropped so the handler does not act on this screen
        // after destroy.
        handler.removeMessages(100);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeMessages(5);
        handler.removeMessages(6);
        handler.removeMessages(7);

        // finished is false only after startCalculation has run and the work has not been marked
        // finished; in that case the scanner is reset.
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
        // Both notifications are cleared each time the screen comes back to the foreground.
        NotifyUtil.cancelNotification(context, 6888011);
        NotifyUtil.cancelNotification(context, 6888010);
        paused = false;

        // Only a screen opened from an SD check starts the size calculation here; because
        // startCalculation clears pendingCalculation, later resumes do not start it again.
        if (fromSdCheck) {
            startCalculation();
        }
    }

    /**
     * Set false in onCreate and true by markLoaded; it is declared after the methods but is an
     * ordinary instance field.
     */
    boolean loaded;
	private boolean leftTab;
}
